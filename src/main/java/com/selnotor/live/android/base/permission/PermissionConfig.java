/*
 * Keeps the Application and a stack of live activities, filled by lifecycle callbacks registered
 * in init. init must run before the library shows toasts, checks notifications or opens settings.
 */
package com.selnotor.live.android.base.permission;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.NoSuchElementException;
import java.util.Stack;

public class PermissionConfig {
  static Application application;

  private static Stack<Activity> activityStack = new Stack<>();

  /**
   * Returns the most recently created activity not yet destroyed, which need not be the one in
   * front; it returns null when the stack is empty.
   */
  static Activity getTopActivity() {
    Activity activity = null;
    if (activityStack != null && activityStack.size() > 0) {
      try {
        activity = activityStack.lastElement();
      } catch (NoSuchElementException e) {
      }
    }
    return activity;
  }


  public static void init(Application application) {
    PermissionConfig.application = application;
    application.registerActivityLifecycleCallbacks(
        new Application.ActivityLifecycleCallbacks() {
          @Override
          public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            // Pushed on creation and removed on destruction wherever it sits, so stack order
            // follows creation time.
            activityStack.add(activity);
          }

          @Override
          public void onActivityStarted(Activity activity) {

          }

          @Override
          public void onActivityResumed(Activity activity) {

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
            activityStack.remove(activity);
          }
        });
  }
}
