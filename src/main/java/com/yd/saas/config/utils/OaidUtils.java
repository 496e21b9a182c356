/*
 * Keeps the device OAID in a static field. init first loads the value last saved through SPUtil,
 * so getOaid has something at once, then asks DeviceID for a fresh value through a callback, which
 * overwrites the field and saves it under "oaid" when it differs from the cached one or the cache
 * is empty. SPUtil must be initialised beforehand, or the read gives "" and the write is skipped.
 */
package com.yd.saas.config.utils;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.config.oaid.DeviceID;
import com.yd.saas.config.oaid.IGetter;
import com.yd.saas.config.util.manager.Core;

public class OaidUtils {
    /**
     * The field starts empty, so getOaid returns "" until a stored or received value arrives.
     */
    private static String oaid = "";

    public static String getOaid() {
        return oaid;
    }

    public static void init(Context context) {
        try {
            oaid = SPUtil.getInstance().getStringOrDefault("oaid", "");
            requestOaid(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private static void requestOaid(Context context) {
        try {
            // getOaid keeps returning the stored value until this callback has run.
            DeviceID.getOaid(context, new IGetter() {
                @Override
                public void onOaidReceived(String result) {
                    if (TextUtils.isEmpty(oaid) || !oaid.equals(result)) {
                        oaid = result;
                        SPUtil.getInstance().putString("oaid", oaid);
                    }
                    LogcatUtil.logChunked("YdSDK", "oaid: " + oaid);
                }

                @Override
                public void onOaidError(Exception e) {
                    LogcatUtil.logChunked("YdSDK", "oaidGetError: " + e.getMessage());
                }
            });
            // Runs after the request is issued; any Throwable from either call is printed and
            // swallowed.
            Core.getInstance(context);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
