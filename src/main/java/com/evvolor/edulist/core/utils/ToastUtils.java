package com.evvolor.edulist.core.utils;

import android.text.TextUtils;
import android.widget.Toast;

/**
 * Short toasts on the application context; empty text shows nothing.
 */
public class ToastUtils {

    public static void showToast(String msg) {
        if (!TextUtils.isEmpty(msg)) {
            Toast.makeText(AppUtils.getApp(), msg, Toast.LENGTH_SHORT).show();
        }
    }
}
