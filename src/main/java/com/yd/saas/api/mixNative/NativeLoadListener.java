/*
 * Extends AdViewListener with a callback that delivers the loaded NativeAd.
 */
package com.yd.saas.api.mixNative;

import com.yd.saas.base.interfaces.AdViewListener;

public interface NativeLoadListener extends AdViewListener {

    void onAdLoaded(NativeAd nativeAd);
}
