package com.yd.saas.api.mixNative;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * The container a native ad is registered with; the ad's own views go inside it.
 */
public class NativeAdView extends FrameLayout {

    public NativeAdView(Context context) {
        super(context);
    }

    public NativeAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
