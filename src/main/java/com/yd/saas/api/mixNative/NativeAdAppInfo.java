/*
 * Describes the advertised app: name, description, version, publisher, privacy and permission
 * URLs, and click callbacks for privacy, permission and description.
 */
package com.yd.saas.api.mixNative;

public interface NativeAdAppInfo {

    String getAppName();
    String getAppDesc();
    String getAppVersion();
    String getPublisher();
    ClickEvent getPrivacyClick();
    String getAppPrivacyUrl();
    ClickEvent getPermissionClick();
    String getAppPermissionUrl();

    ClickEvent getDescClick();

   interface ClickEvent{
        void onClick();
    }
}
