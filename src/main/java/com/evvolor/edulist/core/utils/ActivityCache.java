/*
 * Keeps a process-wide record of live activities by listening to Application activity lifecycle
 * callbacks, and offers queries and finish operations over that record. The singleton must be
 * registered with the application once. From then on, onActivityCreated and onActivityDestroyed
 * add and remove map entries, onActivityResumed updates the current activity, and
 * onActivityStarted and onActivityStopped keep a started count that drives the background flag.
 * Each lifecycle event is then forwarded to every IActivityLifecycle listener added through
 * addLifecycle. The two process-state checks query ActivityManager directly and do not read the
 * tracked state.
 */
package com.evvolor.edulist.core.utils;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ActivityCache implements IActivityCache, Application.ActivityLifecycleCallbacks {

    /**
     * Created lazily by the double-checked getInstance; volatile ensures that a thread seeing a
     * non-null instance also sees it fully constructed.
     */
    @SuppressLint("StaticFieldLeak")
    private static volatile ActivityCache instance;

    /**
     * Last activity passed to onActivityResumed; nothing resets it on pause or destroy, so it can
     * refer to an activity that is no longer shown.
     */
    private Activity currentActivity;
    /**
     * Number of activities started and not yet stopped, leaving out stops and restarts caused by
     * configuration changes.
     */
    private int startedCount = 0;
    /**
     * Goes negative when an activity stops for a configuration change, and the next start brings
     * it back toward zero instead of counting a new start. Example: one visible activity rotates;
     * the stop gives configChangeCount -1 with startedCount still 1, and the recreated activity's
     * start returns it to 0, so startedCount never reaches 0 and inBackground stays false.
     */
    private int configChangeCount = 0;
    private boolean inBackground = false;
    /**
     * One entry per activity class, in creation order; a newer instance of the same class replaces
     * the older one, and destroying any instance of that class removes the entry.
     */
    private final LinkedHashMap<Class<? extends Activity>, Activity> activityMap = new LinkedHashMap<>();
    private final List<IActivityLifecycle> lifecycleCallbacks = new ArrayList<>();

    public static ActivityCache getInstance() {
        if (instance == null) {
            synchronized (ActivityCache.class) {
                if (instance == null) {
                    instance = new ActivityCache();
                }
            }
        }
        return instance;
    }

    @Override
    public Activity getCurrentActivity() {
        return currentActivity;
    }

    @Override
    public void register(Application application) {
        application.registerActivityLifecycleCallbacks(this);
    }

    @Override
    public void addLifecycle(final IActivityLifecycle callback) {
        // Listeners that are equal to one already added are ignored, so each listener is notified
        // once per event.
        if (!lifecycleCallbacks.contains(callback)) {
            lifecycleCallbacks.add(callback);
        }
    }

    @Override
    public final boolean containsActivity(Class<? extends Activity> cls) {
        return activityMap.containsKey(cls);
    }

    @Override
    public final boolean containsAnyActivity(Class<? extends Activity>[] cls) {
        // An empty array gives false, and null classes in it are skipped.
        return CollectionUtils.anyMatch(Arrays.asList(cls), aClass -> {
            if (activityMap.containsKey(aClass)) {
                return true;
            } else {
                return false;
            }
        });
    }

    @Override
    public void removeLifecycle(final IActivityLifecycle callback) {
        lifecycleCallbacks.remove(callback);
    }

    @Override
    public LinkedHashMap<Class<? extends Activity>, Activity> getActivityMap() {
        // Returns the live map, not a copy, so changes made by callers alter the cache itself.
        return activityMap;
    }

    @Override
    public <T> T getActivity(Class<T> cls) {
        // Unchecked cast; the result is null when no activity of exactly that class is recorded.
        return (T) activityMap.get(cls);
    }

    @Override
    public void finishActivity(Class<? extends Activity> cls) {
        if (activityMap.containsKey(cls)) {
            Activity activity = activityMap.get(cls);
            if (activity != null) {
                // finish only requests closing; the entry leaves the map when onActivityDestroyed
                // runs later.
                activity.finish();
            }
        }
    }

    @Override
    public boolean isAppOnForeground() {
        ActivityManager activityManager = (ActivityManager) AppUtils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        String packageName = AppUtils.getApp().getPackageName();
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        if (appProcesses == null)
            return false;
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            // Only a process whose name equals the package name and whose importance is
            // IMPORTANCE_FOREGROUND counts; a process that is merely visible gives false.
            if (appProcess.processName.equals(packageName) && appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }


    @Override
    public boolean isAppInBackground() {
        ActivityManager manager = (ActivityManager) AppUtils.getApp().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> taskList = manager.getRunningAppProcesses();
        // the last process entry of this package decides the result
        boolean isBackground = true;
        for (ActivityManager.RunningAppProcessInfo task : taskList) {
            if (task.processName.equals(AppUtils.getApp().getPackageName())) {
                // The condition reduces to "background unless importance is IMPORTANCE_FOREGROUND
                // or IMPORTANCE_VISIBLE"; with no process of this package in the list, the initial
                // true is returned.
                if (task.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_BACKGROUND ||
                        task.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND && task.importance != ActivityManager.RunningAppProcessInfo.IMPORTANCE_VISIBLE) {
                    isBackground = true;
                } else {
                    isBackground = false;
                }
            }
        }
        return isBackground;
    }


    @Override
    public void finishAllActivities() {
        try {
            // Closing is requested for every recorded activity; an exception thrown inside the
            // loop is printed, and the remaining entries are then skipped.
            for (Map.Entry<Class<? extends Activity>, Activity> entry : activityMap.entrySet()) {
                Activity activity = entry.getValue();
                if (activity != null) {
                    activity.finish();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 排除 结束所有activity
     */
    public void finishAllActivitiesExcept(Class cls) {
        for (Map.Entry<Class<? extends Activity>, Activity> entry : activityMap.entrySet()) {
            // Keys are compared by identity, so only that exact class is spared; a subclass of cls
            // is still finished.
            if (entry.getKey() != cls) {
                Activity activity = entry.getValue();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }

    public void finishAllActivitiesExcept(Class cls, Class cls2) {
        for (Map.Entry<Class<? extends Activity>, Activity> entry : activityMap.entrySet()) {
            if (entry.getKey() != cls && entry.getKey() != cls2) {
                Activity activity = entry.getValue();
                if (activity != null) {
                    activity.finish();
                }
            }
        }
    }


    public boolean isInBackground() {
        return inBackground;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        // The map is updated before listeners run, so a listener that queries the cache already
        // sees this activity.
        getActivityMap().put(activity.getClass(), activity);
        for (IActivityLifecycle callback : lifecycleCallbacks) {
            callback.onCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        // Removal happens before listeners run, so during onDestroyed the cache no longer lists
        // this activity's class.
        getActivityMap().remove(activity.getClass());
        for (IActivityLifecycle callback : lifecycleCallbacks) {
            callback.onDestroyed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (IActivityLifecycle callback : lifecycleCallbacks) {
            callback.onPaused(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        currentActivity = activity;
        // The background flag clears on resume, not on start.
        if (inBackground) {
            inBackground = false;
        }
        for (IActivityLifecycle callback : lifecycleCallbacks) {
            callback.onResumed(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        for (IActivityLifecycle callback : lifecycleCallbacks) {
            callback.onSaveInstanceState(activity, outState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // A negative count means this start follows a configuration-change stop, so it cancels
        // that stop instead of raising startedCount.
        if (configChangeCount < 0) {
            configChangeCount++;
        } else {
            startedCount++;
        }
        for (IActivityLifecycle callback : lifecycleCallbacks) {
            callback.onStarted(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (activity.isChangingConfigurations()) {
            configChangeCount--;
        } else {
            startedCount--;
            // Reaching zero means no activity is started apart from configuration changes, so the
            // app counts as backgrounded until the next resume.
            if (startedCount <= 0) {
                inBackground = true;
            }
        }
        for (IActivityLifecycle callback : lifecycleCallbacks) {
            callback.onStopped(activity);
        }
    }
}
