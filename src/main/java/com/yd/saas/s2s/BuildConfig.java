package com.yd.saas.s2s;

public final class BuildConfig {
    public static final boolean DEBUG = false;
    public static final String APPLICATION_ID = "com.yd.saas.s2s";
    public static final String BUILD_TYPE = "release";
}
