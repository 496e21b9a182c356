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

    public static void setWidth(View view, int width) {
        setSize(view, width, view.getLayoutParams() == null ? ViewGroup.LayoutParams.WRAP_CONTENT : view.getLayoutParams().height);
    }

    /**
     * Width in pixels, height = width / ratio (ratio = width : height).
     */
    public static void setSizeByRatio(View view, int width, float ratio) {
        setSize(view, width, Math.round(width / ratio));
    }

    private static void setSize(View view, int width, int height) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.LayoutParams(width, height);
        }
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }
}
