package com.yd.saas.config.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

/**
 * App, device and screen facts the SDK sends with its requests, plus the state YdConfig sets up.
 */
public class DeviceUtil {

    /** The media's app id (the key YdConfig.init gets). */
    public static String appId = "";
    /** Media-defined values sent as user_defined. */
    public static Map<String, String> cache;
    /** Packages the server asked about ({"bundle": ...}); sent once as app_list, then cleared. */
    public static JSONArray appListQuery;
    public static Activity currentActivity;
    public static boolean personalizedEnabled = true;
    /** Baidu and Qumeng SDK switches their adapters read: init the network's SDK, let it read device ids / location. */
    public static boolean isInitializeBD = true;
    public static boolean isInitializeQtt = true;
    public static boolean isLimitReadDeviceInfos;
    public static boolean isLimitLocation;
    /** The same switch for the GDT, Kuaishou and Pangle SDKs. */
    public static boolean isInitializeGdt = true;
    public static boolean isInitializeKs = true;
    public static boolean isInitializeTt = true;
    /** The Android id the media allows the Qumeng SDK to use ("" = none). */
    public static String androidId = "";

    private static Context context;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Keeps the application context and follows the resumed activity.
     */
    public static void init(Context appContext) {
        context = appContext.getApplicationContext();
        if (context instanceof Application) {
            ((Application) context).registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    currentActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    if (currentActivity == activity) {
                        currentActivity = null;
                    }
                }
            });
        }
    }

    public static Context getContext() {
        return context;
    }

    public static JSONObject getAppInfo() {
        JSONObject app = new JSONObject();
        try {
            app.put("app_id", appId);
            if (context != null) {
                app.put("bundle", context.getPackageName());
                app.put("name", String.valueOf(context.getApplicationInfo().loadLabel(context.getPackageManager())));
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                app.put("ver", info.versionName);
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return app;
    }

    public static JSONObject getDeviceInfo() {
        JSONObject device = new JSONObject();
        try {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            device.put("os", "android");
            device.put("osv", Build.VERSION.RELEASE);
            device.put("make", Build.MANUFACTURER);
            device.put("brand", Build.BRAND);
            device.put("model", Build.MODEL);
            device.put("w", metrics.widthPixels);
            device.put("h", metrics.heightPixels);
            device.put("density", metrics.density);
            device.put("language", Locale.getDefault().getLanguage());
            device.put("oaid", OaidUtils.getOaid());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return device;
    }

    /**
     * 1 while today's app list has not been sent yet (SPUtil.appDateKey holds the day it was), else 0.
     */
    public static int getAppListFlag() {
        String sent = context == null ? null : SPUtil.getInstance().getStringOrDefault(SPUtil.appDateKey, "");
        return TextUtils.equals(sent, getCurrentDate()) ? 0 : 1;
    }

    public static String getCurrentDate() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
    }

    public static boolean isInstalled(String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * A new id for one request of the place: 32 hex digits.
     */
    public static String createRequestId(String placeId) {
        return MD5Utils.getMd5(placeId + ":" + UUID.randomUUID());
    }

    public static long currentTimeMillis() {
        return System.currentTimeMillis();
    }

    /**
     * Milliseconds since boot; the ad cache measures ages with it, so clock changes don't matter.
     */
    public static long elapsedRealtime() {
        return SystemClock.elapsedRealtime();
    }

    public static int dp2px(float dp) {
        return Math.round(dp * Resources.getSystem().getDisplayMetrics().density);
    }

    public static int px2dp(float px) {
        return Math.round(px / Resources.getSystem().getDisplayMetrics().density);
    }

    public static int getScreenWidth() {
        return Resources.getSystem().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight() {
        return Resources.getSystem().getDisplayMetrics().heightPixels;
    }

    /**
     * Every view below the given one (children, their children, ...), depth first.
     */
    public static ArrayList<View> getAllChildViews(View view) {
        ArrayList<View> views = new ArrayList<>();
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View child = ((ViewGroup) view).getChildAt(i);
                views.add(child);
                views.addAll(getAllChildViews(child));
            }
        }
        return views;
    }

    /**
     * Runs on the main thread after delayMillis, unless cancelDelayed takes it back first.
     */
    public static void runDelayed(long delayMillis, Runnable runnable) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    public static void cancelDelayed(Runnable runnable) {
        mainHandler.removeCallbacks(runnable);
    }

    /**
     * Runs now when called on the main thread, else posts it there.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }
}
