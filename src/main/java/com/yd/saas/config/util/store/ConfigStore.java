package com.yd.saas.config.util.store;

import android.content.Context;

/**
 * The device-side config store that Core starts on allowed devices. The code base names no
 * endpoint or content for it, so starting it has nothing to fetch yet.
 */
public class ConfigStore {

    private static ConfigStore instance;

    private ConfigStore() {
    }

    public static synchronized ConfigStore getInstance(Context context) {
        if (instance == null) {
            instance = new ConfigStore();
        }
        return instance;
    }

    public void start() {
    }
}
