package com.yd.saas.ks;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yd.saas.ks";
  public static final String BUILD_TYPE = "release";
}
