/*
 * Starts the Baidu ad SDK from the flags in DeviceUtil, either as a one-shot call through initSdk
 * or through initWithCallback, which queues callers until it treats the SDK as ready. The static
 * initialized flag, the initializing latch and the initCallbacks list are shared state, guarded by
 * the class lock because initWithCallback and dispatchInitCallbacks are both static synchronized.
 * initWithCallback runs the SDK init, then posts a task to the main looper that after 1500 ms sets
 * initialized and calls dispatchInitCallbacks. initSdk never touches that state, so calling it
 * does not make later initWithCallback calls return early.
 */
package com.yd.saas.bd.config;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mobads.sdk.api.BDAdConfig;
import com.baidu.mobads.sdk.api.BDDialogParams;
import com.baidu.mobads.sdk.api.MobadsPermissionSettings;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class BdAdManagerHolder {

    /**
     * Set to true only by the delayed main-thread task and back to false in the catch block; once
     * true, initWithCallback answers onSuccess at once.
     */
    private static boolean initialized;
    /**
     * True from the start of an initWithCallback run until dispatchInitCallbacks or the catch
     * block clears it; while true, new callers are queued instead of starting a second init.
     */
    private static AtomicBoolean initializing = new AtomicBoolean(false);

    private static List<InitCallback> initCallbacks;

    /**
     * Runs the queued callbacks in order on the caller's thread, which is the main thread when
     * reached from the delayed task. Clearing the list and dropping initializing afterwards makes
     * each queue fire once.
     */
    public static synchronized void dispatchInitCallbacks() {
        LogcatUtil.logChunked("YdSDK-BD", "init finish dispose call back");
        if (initCallbacks == null) return;
        final int len = initCallbacks.size();
        for (int i = 0; i < len; i++) {
            final InitCallback callback = initCallbacks.get(i);
            if (callback != null) callback.onSuccess();
        }
        initCallbacks.clear();
        initializing.set(false);
    }

    public static void initSdk(Context application, String id) {
        try {
            // When DeviceUtil.isInitializeBD is false the SDK is skipped entirely and nothing is
            // logged as finished.
            if (!DeviceUtil.isInitializeBD) {
                LogcatUtil.logChunked("YdSDK-BD-Manager", "isInitializeBD:" + DeviceUtil.isInitializeBD);
                return;
            }

            BDAdConfig config = new BDAdConfig.Builder().setAppsid(id)
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0)
                            .setDlDialogAnimStyle(0)
                            .build())
                    .build(application);
            config.init();

            // Permissions are applied after config.init() here, whereas initWithCallback sets them
            // before building the config.
            MobadsPermissionSettings.setLimitPersonalAds(!DeviceUtil.personalizedEnabled);
            MobadsPermissionSettings.setPermissionReadDeviceID(DeviceUtil.isLimitReadDeviceInfos);
            MobadsPermissionSettings.setPermissionLocation(DeviceUtil.isLimitLocation);
            MobadsPermissionSettings.setPermissionStorage(true);
            MobadsPermissionSettings.setPermissionAppList(true);
            LogcatUtil.logChunked("YdSDK-BD", "init finish");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static synchronized void initWithCallback(Context application, String id, InitCallback callback) {
        try {
            // With Baidu disabled the callback still gets onSuccess, so a waiting load goes on
            // without the SDK.
            if (!DeviceUtil.isInitializeBD) {
                LogcatUtil.logChunked("YdSDK-BD-Manager", "isInitializeBD:" + DeviceUtil.isInitializeBD);
                callback.onSuccess();
                return;
            }
            if (initialized) {
                LogcatUtil.logChunked("YdSDK-BD-Manager", "Baidu it's already initialized");
                callback.onSuccess();
                return;
            }
            if (initializing.get()) {
                // initCallbacks is created before initializing is set to true, so in this branch
                // the list exists and the caller just waits for the pending dispatch.
                if (callback != null && initCallbacks != null) initCallbacks.add(callback);
                return;
            }
            if (initCallbacks == null) initCallbacks = new ArrayList<>();
            initializing.set(true);
            if (callback != null) initCallbacks.add(callback);

            MobadsPermissionSettings.setLimitPersonalAds(!DeviceUtil.personalizedEnabled);
            MobadsPermissionSettings.setPermissionReadDeviceID(DeviceUtil.isLimitReadDeviceInfos);
            MobadsPermissionSettings.setPermissionLocation(DeviceUtil.isLimitLocation);
            MobadsPermissionSettings.setPermissionStorage(true);
            MobadsPermissionSettings.setPermissionAppList(true);

            BDAdConfig config = new BDAdConfig.Builder().setAppsid(id).setHttps(false)
                    .setDialogParams(new BDDialogParams.Builder()
                            .setDlDialogType(0)
                            .setDlDialogAnimStyle(0)
                            .build())
                    .build(application);
            config.init();
            Handler handler = new Handler(Looper.getMainLooper());
            // mark as initialized after a fixed delay, then notify the waiting callbacks
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    initialized = true;
                    LogcatUtil.logChunked("YdSDK-BD", "init finish");
                    dispatchInitCallbacks();
                }
            }, 1500);
            LogcatUtil.logChunked("YdSDK-BD", "init execute");
        } catch (Exception e) {
            // Queued callers are cleared and only the current callback receives onError; the flags
            // are reset so the next call starts a fresh init.
            e.printStackTrace();
            initialized = false;
            if (initCallbacks != null) initCallbacks.clear();
            initializing.set(false);
            callback.onError(e.getMessage());
        }
    }


    public interface InitCallback {
        void onSuccess();

        void onError(String msg);
    }
}
