/*
 * Starts the BeiZis SDK with a context and app id, then logs the start. Any exception from init is
 * printed and swallowed, so callers never see it.
 */
package com.yd.saas.adhub.config;

import android.content.Context;

import com.beizi.fusion.BeiZis;
import com.yd.saas.config.utils.LogcatUtil;

public class AdhubAdManagerHolder {

    public static void setDebug(boolean debug) {
    }

    public static void init(Context context, String appId) {
        try {
            BeiZis.init(context,appId);
            LogcatUtil.logChunked( "YdSDK-ADHUB", "init");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
