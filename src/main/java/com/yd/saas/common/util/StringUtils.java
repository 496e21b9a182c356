package com.yd.saas.common.util;

import android.text.TextUtils;

import com.yd.saas.common.util.feature.Supplier;

public final class StringUtils {

    /**
     * The text itself, or the supplier's value when it is null or empty.
     */
    public static String orDefault(String text, Supplier<String> defaultValue) {
        return TextUtils.isEmpty(text) ? defaultValue.get() : text;
    }
}
