package com.selnotor.live.android.base.json;

import com.google.gson.Gson;

/**
 * Gson based JSON conversion used by the disk caches.
 */
public class JsonUtils {

    private static final Gson gson = new Gson();

    public static String toJson(Object object) {
        return gson.toJson(object);
    }

    /**
     * Malformed JSON throws, so callers report it through onError.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return gson.fromJson(json, clazz);
    }
}
