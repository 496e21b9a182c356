package com.yd.saas.base.inner;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;

/**
 * Views shared by the self-rendered layouts.
 */
public class InnerNativeViewHelper {

    /**
     * The download app's details (name, version, publisher), as the rules for download ads ask.
     * Null when the material has no app info.
     */
    public static TextView createBottomTextView(Context context, NativeMaterial material) {
        NativeAdAppInfo appInfo = material.getAdAppInfo();
        if (appInfo == null) {
            return null;
        }
        StringBuilder text = new StringBuilder();
        append(text, "应用名称：", appInfo.getAppName());
        append(text, "版本：", appInfo.getAppVersion());
        append(text, "开发者：", appInfo.getPublisher());
        if (text.length() == 0) {
            return null;
        }
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextSize(10);
        textView.setTextColor(Color.WHITE);
        return textView;
    }

    private static void append(StringBuilder text, String label, String value) {
        if (TextUtils.isEmpty(value)) {
            return;
        }
        if (text.length() > 0) {
            text.append(" | ");
        }
        text.append(label).append(value);
    }
}
