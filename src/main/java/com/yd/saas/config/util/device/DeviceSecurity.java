/*
 * Two device checks: whether USB debugging is switched on and whether an HTTP proxy is configured.
 */
package com.yd.saas.config.util.device;

import android.content.Context;
import android.net.Proxy;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

/**
 * 异常设备识别
 */
public class DeviceSecurity {

	/**
	 * 设备USB调试是否打开
	 */
	public static boolean isAdbEnabled(Context context) {
		// A null context counts as debugging enabled, while any failure reading the setting counts
		// as disabled.
		try {
			if (context == null) {
				return true;
			}
			return Settings.Secure.getInt(context.getContentResolver(), "adb_enabled", 0) > 0;
		} catch (Throwable e) {
			return false;
		}
	}

	/**
	 * 设备是否使用代理的方式上网
	 */
	@SuppressWarnings("deprecation")
	public static boolean isProxyEnabled(Context context) {
		String proxyAddress;
		int proxyPort;
		boolean isProxy = false;

		// A proxy is reported only when both a non-empty host and a port other than -1 are found;
		// a non-numeric port property throws NumberFormatException.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
			proxyAddress = System.getProperty("http.proxyHost");
			String portStr = System.getProperty("http.proxyPort");
			proxyPort = Integer.parseInt((portStr != null ? portStr : "-1"));
		} else {
			proxyAddress = Proxy.getHost(context);
			proxyPort = Proxy.getPort(context);
		}
		if (!(TextUtils.isEmpty(proxyAddress)) && proxyPort != -1) {
			isProxy = true;
		}

		return isProxy;
	}
}
