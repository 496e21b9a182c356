// Stand-in for com.umeng.commonsdk.UMConfigure (Umeng common SDK): analytics start-up; records the settings and sends nothing.
package com.umeng.commonsdk;

import android.content.Context;

import com.umeng.commonsdk.listener.OnGetOaidListener;

public class UMConfigure {
    public static final int DEVICE_TYPE_PHONE = 1;
    private static String appKey;
    private static String channel;
    private static boolean policyGranted;

    public static void preInit(Context context, String appkey, String channel) {
        UMConfigure.appKey = appkey;
        UMConfigure.channel = channel;
    }

    public static void init(Context context, String appkey, String channel, int deviceType, String pushSecret) {
        preInit(context, appkey, channel);
    }

    public static void submitPolicyGrantResult(Context context, boolean granted) {
        policyGranted = granted;
    }

    /**
     * There is no OAID provider here, so the answer is the empty id, as on devices without one.
     */
    public static void getOaid(Context context, OnGetOaidListener listener) {
        if (listener != null) {
            listener.onGetOaid("");
        }
    }
}
