// Stand-in for Tencent GDT SDK com.qq.e.comm.managers.GDTAdSdk (not available here): SDK start and the bidding info of its manager.
package com.qq.e.comm.managers;

import android.content.Context;

import java.util.Map;

public class GDTAdSdk {
    private static final AdManager MANAGER = new AdManager();
    private static String appId = "";

    public static void init(Context context, String appId) {
        GDTAdSdk.appId = appId;
    }

    public static AdManager getGDTAdManger() {
        return MANAGER;
    }

    public static class AdManager {
        public String getBuyerId(Map<String, Object> params) {
            return "gdt-buyer-" + appId;
        }

        public String getSDKInfo(String placementId) {
            return "gdt-sdk-info:" + placementId;
        }
    }
}
