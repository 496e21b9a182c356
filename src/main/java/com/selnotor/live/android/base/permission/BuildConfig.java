package com.selnotor.live.android.base.permission;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.selnotor.live.android.base.permission";
  public static final String BUILD_TYPE = "release";
}
