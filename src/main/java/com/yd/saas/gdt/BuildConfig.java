package com.yd.saas.gdt;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.yd.saas.gdt";
  public static final String BUILD_TYPE = "release";
}
