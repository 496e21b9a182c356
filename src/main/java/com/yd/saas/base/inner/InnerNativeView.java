package com.yd.saas.base.inner;

import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.api.mixNative.NativeAdView;

/**
 * A self-rendered ad view. The network registers the NativeAdView with the root layout and the
 * click views.
 */
public interface InnerNativeView {

    NativeAdView getNativeAdView();

    ViewGroup getRootLayout();

    /**
     * The call-to-action view, or null.
     */
    View getCustomClickView();

    View[] getClickViews();
}
