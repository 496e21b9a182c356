/*
 * Initializes the JD ad SDK at most once per process with the given app id. SDK logging follows
 * LogcatUtil.enabled, and a privacy controller allows phone-state use and supplies the OAID from
 * OaidUtils. The public static flag is the only guard against repeated setup.
 */
package com.yd.saas.jd.config;

import android.content.Context;

import com.jd.ad.sdk.bl.initsdk.JADPrivateController;
import com.jd.ad.sdk.bl.initsdk.JADYunSdk;
import com.jd.ad.sdk.bl.initsdk.JADYunSdkConfig;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.OaidUtils;

public class JDAdManagerHolder {

    public static boolean initialized;

    public static void init(Context context, String appId) {
        if (initialized) {
            return;
        }

        JADYunSdk.init(context, new JADYunSdkConfig.Builder()
                .setAppId(appId)
                .setEnableLog(LogcatUtil.enabled)
                .setPrivateController(new JADPrivateController() {

                    @Override
                    public boolean isCanUsePhoneState() {
                        return true;
                    }

                    @Override
                    public String getOaid() {
                        return OaidUtils.getOaid();
                    }
                })
                .build());

        // Set only after JADYunSdk.init returns, so if init throws, the next call tries again.
        initialized = true;
        LogcatUtil.logChunked("YdSDK-JD", "init finish, appId: " + appId + "，oaid:" + OaidUtils.getOaid());
    }
}
