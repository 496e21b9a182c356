package com.yd.saas.base;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yd.saas.base";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "2.7.2";
}
