/*
 * Receives display events of a native ad, each tagged with the NativeAdView it concerns: show,
 * expose, click, close, video progress, video end, and errors as YdError.
 */
package com.yd.saas.api.mixNative;

import com.yd.saas.config.exception.YdError;

public interface NativeEventListener {

    void onAdShow(NativeAdView nativeView);

    void onAdProgress(NativeAdView nativeView,long progress);

    void onAdClick(NativeAdView nativeView);

    void onAdError(NativeAdView nativeView, YdError error);
    void onAdClose(NativeAdView nativeView);

    void onAdExpose(NativeAdView nativeView);
    void onAdVideoEnd(NativeAdView nativeView);
}
