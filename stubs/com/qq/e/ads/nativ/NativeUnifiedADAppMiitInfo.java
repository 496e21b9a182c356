// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo (not available here): download-app details.
package com.qq.e.ads.nativ;

/**
 * Every getter gives an empty string or zero.
 */
public class NativeUnifiedADAppMiitInfo {
    public String getAppName() {
        return "";
    }

    public String getAuthorName() {
        return "";
    }

    public String getVersionName() {
        return "";
    }

    public String getPermissionsUrl() {
        return "";
    }

    public String getPrivacyAgreement() {
        return "";
    }

    public long getPackageSizeBytes() {
        return 0;
    }

    public String getDescriptionUrl() {
        return "";
    }
}
