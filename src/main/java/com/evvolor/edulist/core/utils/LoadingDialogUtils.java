package com.evvolor.edulist.core.utils;

import android.app.Activity;
import android.app.Dialog;

import com.evvolor.edulist.core.R;
import com.evvolor.edulist.core.databinding.DialogLoadingBinding;

/**
 * One loading spinner for the whole app. Showing it again replaces the one still up.
 */
public class LoadingDialogUtils {

    private static Dialog loadingDialog;

    /**
     * Does nothing for a missing or finishing activity.
     */
    public static void showLoading(Activity activity, boolean cancelable) {
        if (activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }
        dismissLoading();
        loadingDialog = new Dialog(activity, R.style.dialog);
        loadingDialog.setContentView(DialogLoadingBinding.inflate(activity.getLayoutInflater()).getRoot());
        loadingDialog.setCancelable(cancelable);
        loadingDialog.setCanceledOnTouchOutside(false);
        loadingDialog.show();
    }

    public static void dismissLoading() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
        loadingDialog = null;
    }
}
