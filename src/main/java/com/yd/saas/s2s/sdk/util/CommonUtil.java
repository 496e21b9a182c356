/*
 * Two static checks: a process-wide throttle that lets a click through at most once per 500 ms,
 * and a connectivity test through the context held by DeviceUtil.
 */
package com.yd.saas.s2s.sdk.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.yd.saas.config.utils.DeviceUtil;

public class CommonUtil {

    private static final long CLICK_INTERVAL = 500L;
    /**
     * Time of the last allowed click, shared by all callers; starting at 0 lets the first call
     * pass.
     */
    private static long lastClickTime;

    /**
     * 防重复点击：距上次放行的点击不足 500 ms 时返回 false。
     */
    public static synchronized boolean isClickAllowed() {
        long now = System.currentTimeMillis();
        // Example: a click allowed at 1000 makes a call at 1300 return false without moving
        // lastClickTime, so the next one passes at 1500 or later.
        if (now - lastClickTime < CLICK_INTERVAL) {
            return false;
        }
        lastClickTime = now;
        return true;
    }

    public static boolean isNetworkAvailable() {
        Context context = DeviceUtil.getContext();
        // With no context there is nothing to ask, so the network counts as unavailable.
        if (context == null) {
            return false;
        }
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }
}
