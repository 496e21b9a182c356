/*
 * Contract for a registry of live activities set up through register with an Application: it looks
 * activities up by class, takes lifecycle listeners, reports foreground or background state, and
 * finishes one class or all.
 */
package com.evvolor.edulist.core.utils;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedHashMap;

public interface IActivityCache {
    Activity getCurrentActivity();

    void register(Application context);

    void addLifecycle(IActivityLifecycle lifecycle);

    boolean containsActivity(Class<? extends Activity> pClass);

    void removeLifecycle(IActivityLifecycle lifecycle);

    boolean containsAnyActivity(Class<? extends Activity>[] pClass);

    LinkedHashMap<Class<? extends Activity>, Activity> getActivityMap();

    <T> T getActivity(Class<T> cls);

    void finishActivity(Class<? extends Activity> pClass);

    boolean isAppOnForeground();

    boolean isAppInBackground();

    void finishAllActivities();
}
