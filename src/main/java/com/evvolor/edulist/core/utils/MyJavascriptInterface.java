package com.evvolor.edulist.core.utils;

import android.app.Activity;

/**
 * The object the in-app browser exposes to its pages as "object", bound to the hosting activity.
 * The app's code defines no page-callable method on it.
 */
public class MyJavascriptInterface {

    private final Activity activity;

    public MyJavascriptInterface(Activity activity) {
        this.activity = activity;
    }
}
