package com.yd.saas.base.inner;

import android.graphics.Bitmap;

/**
 * A material layout with its own place for the ad logo.
 */
public interface InnerNativeAdLogo {
    void showAdLogo(Bitmap logo);
}
