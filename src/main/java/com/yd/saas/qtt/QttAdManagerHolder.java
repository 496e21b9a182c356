/*
 * Initializes the ad SDK singleton with the device's Android ID, but only when
 * DeviceUtil.isInitializeQtt is set; otherwise it only logs the flag. Every adapter calls it
 * before loading, and any exception is printed and swallowed so the load still goes on.
 */
package com.yd.saas.qtt;

import android.content.Context;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.QMConfig;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

public class QttAdManagerHolder {

    public static void init(Context context) {
        try {
            if (DeviceUtil.isInitializeQtt) {
                AiClkAdManager.getInstance().init(
                        new QMConfig.Builder().androidId(DeviceUtil.androidId).build(context)
                );
                LogcatUtil.logTagged("YdSDK-QTT", "init finish");
            } else {
                LogcatUtil.logTagged("YdSDK-QTT-Manager", "isInitializeQTT:" + DeviceUtil.isInitializeQtt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

}
