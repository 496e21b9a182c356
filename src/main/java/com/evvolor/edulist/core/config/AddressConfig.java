package com.evvolor.edulist.core.config;

import com.evvolor.edulist.core.utils.KVUtils;

/**
 * Server address and build switches. BASE_URL is read once per process, when this class is first
 * used after KVUtils.init: the host chosen in the main screen's environment switch (saved under
 * "save_base_url"), else the default host of this build.
 */
public class AddressConfig {
    /** Release builds hide the environment switch. */
    public static final boolean IS_RELEASE = false;
    /** Crash reporting runs in debug mode unless this is set. */
    public static final boolean IS_XIAOXI = false;

    private static final String RELEASE_URL = "http://api.idiom-app.example:8080";
    private static final String TEST_URL = "http://203.0.113.10:8080";

    public static final String BASE_URL = KVUtils.getStringWithDefault("save_base_url", IS_RELEASE ? RELEASE_URL : TEST_URL);
}
