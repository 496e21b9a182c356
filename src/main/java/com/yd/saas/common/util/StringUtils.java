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

    /**
     * The decimal number in text, or 0 when it is empty or not a number (network eCPM strings).
     */
    public static int toIntOrZero(String text) {
        try {
            return TextUtils.isEmpty(text) ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
