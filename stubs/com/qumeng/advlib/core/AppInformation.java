// Stand-in for com.qumeng.advlib.core.AppInformation (Qumeng ad SDK download-app details); the stand-in's ads are not downloads, so none is made.
package com.qumeng.advlib.core;

public class AppInformation {
    public String appVersion;
    public String developers;
    public String privacyProtocolUrl;
    public String permissionProtocolUrl;
    public String functionDescUrl;

    public String getAppVersion() {
        return appVersion;
    }

    public String getDevelopers() {
        return developers;
    }

    public String getPrivacyProtocolUrl() {
        return privacyProtocolUrl;
    }

    public String getPermissionProtocolUrl() {
        return permissionProtocolUrl;
    }

    public String getFunctionDescUrl() {
        return functionDescUrl;
    }
}
