package com.yd.saas.tt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yd.saas.tt";
  public static final String BUILD_TYPE = "release";
}
