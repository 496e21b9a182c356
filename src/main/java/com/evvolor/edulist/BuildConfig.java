package com.evvolor.edulist;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.evvolor.edulist";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "yingyongbao";
  public static final int VERSION_CODE = 10003;
  public static final String VERSION_NAME = "1.0.3";
  public static final Boolean flagDisabled = Boolean.valueOf(false);
  public static final Boolean flagCopyDisabled = Boolean.valueOf(false);
  public static final Boolean flagChainDisabled = Boolean.valueOf(false);
  public static final Boolean flagChainDisabledTwo = Boolean.valueOf(false);
  public static final Boolean flagChainDisabledThree = Boolean.valueOf(false);
  public static final Boolean flagEnabled = Boolean.valueOf(true);
}
