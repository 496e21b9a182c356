/*
 * Seven callbacks, one for each stage from creation to destruction, each given the activity.
 * Creation and state saving also receive the Bundle in play.
 */
package com.evvolor.edulist.core.utils;

import android.app.Activity;
import android.os.Bundle;

/**
 * Listener that ActivityCache calls on each activity lifecycle event.
 */
public interface IActivityLifecycle {
    void onCreated(Activity activity, Bundle savedInstanceState);

    void onStarted(Activity activity);

    void onResumed(Activity activity);

    void onPaused(Activity activity);

    void onStopped(Activity activity);

    void onSaveInstanceState(Activity activity, Bundle outState);

    void onDestroyed(Activity activity);
}
