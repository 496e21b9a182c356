/*
 * Single entry point for app-wide setup. init stores the application context, then initializes
 * AppUtils, ARouter, AutoSize screen adaptation and the activity cache, in that order. exitApp
 * ends the session by finishing the tracked activities and resetting the user.
 */
package com.evvolor.edulist.core.utils;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import me.jessyan.autosize.AutoSize;
import me.jessyan.autosize.AutoSizeConfig;
import me.jessyan.autosize.onAdaptListener;
import me.jessyan.autosize.utils.ScreenUtils;

public class AppEngine {
    private static volatile AppEngine instance;
    private Context context;

    public static AppEngine getInstance() {
        if (instance == null) {
            synchronized (AppEngine.class) {
                if (null == instance) {
                    instance = new AppEngine();
                }
            }
        }
        return instance;
    }

    /**
     * Reads context, so it must run only after init has set it.
     */
    private void initAutoSize(){
        AutoSize.initCompatMultiProcess(context);
        // Adaptation is based on screen width using the full device size, ignores the system font
        // scale, and also applies to fragments.
        AutoSizeConfig.getInstance().setCustomFragment(true).
                setExcludeFontScale(true).
                setUseDeviceSize(true).
                setBaseOnWidth(true).
                setLog(true).
                setOnAdaptListener(new onAdaptListener() {
                    @Override
                    public void onAdaptBefore(Object target, Activity activity) {
                        // Before each adaptation the configured width is refreshed from the
                        // activity's current screen size, taking the first element as the width,
                        // so a rotated or resized screen adapts to its current width.
                        int[] size = ScreenUtils.getScreenSize(activity);
                        AutoSizeConfig.getInstance().setScreenWidth(size[0]);
                    }
                    @Override
                    public void onAdaptAfter(Object target, Activity activity) {
                    }
                });
    }


    public void exitApp(){
        ActivityCache.getInstance().finishAllActivities();
        UserUtils.resetUserBean();
    }

    public void init(Application application) {
        context = application.getApplicationContext();
        AppUtils.init(application);
        ArouterUtils.initRouter(application);
        initAutoSize();
        ActivityCache.getInstance().register(application);
    }


    public Context getContext() {
        return context;
    }
}
