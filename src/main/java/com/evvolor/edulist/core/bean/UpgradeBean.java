package com.evvolor.edulist.core.bean;

/**
 * One release offered by the version check. upgradeType 0 means no upgrade, 2 a forced one.
 */
public class UpgradeBean {
    private String url;
    private int versionCode;
    private String versionName;
    private String apkSize;
    private String upgradeDesc;
    private int upgradeType;

    public String getUrl() {
        return url;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public String getApkSize() {
        return apkSize;
    }

    public String getUpgradeDesc() {
        return upgradeDesc;
    }

    public int getUpgradeType() {
        return upgradeType;
    }
}
