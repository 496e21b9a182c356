/*
 * Converts dp sizes to pixels and resolves colour resources against a given context.
 */
package com.evvolor.edulist.core.utils;

import android.content.Context;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

public class ResUtils {

    /**
     * dp to pixels at the context's display density, rounded.
     */
    public static int dp2px(Context context, int dp) {
        // E.g. 16 dp at density 2.75 gives 44 px, and 3 dp at density 1.5 gives 4.5, rounded to 5.
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }

    public static int getColor(Context context, @ColorRes int resId) {
        return ContextCompat.getColor(context, resId);
    }
}
