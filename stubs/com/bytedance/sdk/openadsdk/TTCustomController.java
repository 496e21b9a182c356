// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.TTCustomController (not available here): which device data the SDK may read (defaults allow all).
package com.bytedance.sdk.openadsdk;

public abstract class TTCustomController {
    public boolean isCanUseLocation() {
        return true;
    }

    public LocationProvider getTTLocation() {
        return null;
    }

    public boolean isCanUsePhoneState() {
        return true;
    }

    public String getDevImei() {
        return null;
    }

    public boolean alist() {
        return true;
    }

    public boolean isCanUseWriteExternal() {
        return true;
    }

    public String getMacAddress() {
        return null;
    }

    public String getDevOaid() {
        return null;
    }

    public boolean isCanUseWifiState() {
        return true;
    }
}
