package com.yd.saas.config.util.device;

import android.content.Context;

/**
 * Whether the device looks like a normal user's: no USB debugging and no HTTP proxy (see
 * DeviceSecurity).
 */
public class DeviceCheck {

    public static boolean isAllowed(Context context) {
        return !DeviceSecurity.isAdbEnabled(context) && !DeviceSecurity.isProxyEnabled(context);
    }
}
