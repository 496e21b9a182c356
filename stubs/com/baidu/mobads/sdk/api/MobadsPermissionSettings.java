// Stand-in for com.baidu.mobads.sdk.api.MobadsPermissionSettings (Baidu Mobads SDK privacy switches): the stand-in reads no device data, so they change nothing.
package com.baidu.mobads.sdk.api;

public class MobadsPermissionSettings {

    public static void setLimitPersonalAds(boolean limit) {
    }

    public static void setPermissionReadDeviceID(boolean allowed) {
    }

    public static void setPermissionLocation(boolean allowed) {
    }

    public static void setPermissionStorage(boolean allowed) {
    }

    public static void setPermissionAppList(boolean allowed) {
    }
}
