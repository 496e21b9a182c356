package com.yd.saas.baidu;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yd.saas.baidu";
  public static final String BUILD_TYPE = "release";
}
