package com.yd.saas.common.util;

import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.common.util.feature.Consumer;

public final class LayoutUtil {

    /**
     * Lets the consumer change the view's layout params and applies them. A view without params
     * is left alone.
     */
    public static void updateLayoutParams(View view, Consumer<ViewGroup.LayoutParams> consumer) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            return;
        }
        consumer.accept(params);
        view.setLayoutParams(params);
    }
}
