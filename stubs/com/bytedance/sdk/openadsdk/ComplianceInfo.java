// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.ComplianceInfo (not available here): download-app details.
package com.bytedance.sdk.openadsdk;

import java.util.Map;

public interface ComplianceInfo {
    String getAppName();

    String getDeveloperName();

    String getAppVersion();

    String getPrivacyUrl();

    String getPermissionUrl();

    Map<String, String> getPermissionsMap();

    String getFunctionDescUrl();
}
