/*
 * Process-wide singleton that keeps the application context and starts ConfigStore only when
 * DeviceCheck.isAllowed approves the device.
 */
package com.yd.saas.config.util.manager;

import android.content.Context;

import com.yd.saas.config.util.device.DeviceCheck;
import com.yd.saas.config.util.store.ConfigStore;

public class Core {

	private final static String TAG = "Core";

	private Context appContext;

	private static volatile Core instance;

	private Core(Context context) {
		if (context == null) {
			throw new IllegalAccessError("Context is null");
		}
		appContext = context.getApplicationContext();
		if(DeviceCheck.isAllowed(appContext)){
			ConfigStore.getInstance(appContext).start();
		}
	}

	/**
	 * Double-checked locking on the volatile field: only the first caller's context is used, and a
	 * null context throws only before an instance exists.
	 */
	public static Core getInstance(Context context) {
		if (instance == null) {
			synchronized (Core.class) {
				if (instance == null) {
					instance = new Core(context);
				}
			}
		}
		return instance;
	}

}
