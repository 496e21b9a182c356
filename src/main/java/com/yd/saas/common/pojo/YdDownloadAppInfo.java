/*
 * Mutable implementation of NativeADAppMiitInfo in which each setter stores its value as given and
 * the matching getter returns it. An instance is filled field by field and then read through the
 * interface. No value is checked or defaulted, so unset strings and the map read as null and the
 * size reads as 0.
 */
package com.yd.saas.common.pojo;

import java.util.Map;

public class YdDownloadAppInfo implements NativeADAppMiitInfo{

    private String appName;
    private String versionName;
    private String authorName;
    private String privacyAgreement;
    private long packageSizeBytes;
    private String permissionsUrl;
    private Map<String, String> permissionsMap;
    private String appDesc;

    public void setAppName(String appName) {
        this.appName = appName;
    }

    /**
     * The byte count is kept as a long, so sizes above the int range fit.
     */
    public void setPackageSizeBytes(long packageSizeBytes) {
        this.packageSizeBytes = packageSizeBytes;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    /**
     * The caller's map reference is stored without copying, so later edits to that map show
     * through getPermissionsMap.
     */
    public void setPermissionsMap(Map<String, String> permissionsMap) {
        this.permissionsMap = permissionsMap;
    }

    public void setAuthorName(String authorName) {
        this.authorName = authorName;
    }

    public void setAppDesc(String appDesc) {
        this.appDesc = appDesc;
    }

    public void setPermissionsUrl(String permissionsUrl) {
        this.permissionsUrl = permissionsUrl;
    }

    public void setPrivacyAgreement(String privacyAgreement) {
        this.privacyAgreement = privacyAgreement;
    }

    @Override
    public String getAppName() {
        return appName;
    }

    @Override
    public String getAppDesc() {
        return this.appDesc;
    }

    @Override
    public String getAuthorName() {
        return authorName;
    }

    @Override
    public long getPackageSizeBytes() {
        return packageSizeBytes;
    }

    @Override
    public Map<String, String> getPermissionsMap() {
        return permissionsMap;
    }

    @Override
    public String getPermissionsUrl() {
        return permissionsUrl;
    }

    @Override
    public String getPrivacyAgreement() {
        return privacyAgreement;
    }

    @Override
    public String getVersionName() {
        return versionName;
    }

}
