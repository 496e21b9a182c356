package com.evvolor.edulist.core;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evvolor.edulist.core";
  public static final String BUILD_TYPE = "release";
  public static final String buildTime = "2023/12/04 12:07:02";
  public static final Boolean enabled = Boolean.valueOf(true);
}
