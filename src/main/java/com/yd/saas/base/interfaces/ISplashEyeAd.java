/*
 * Contract for a splash eye ad: it reports its on-screen location, is set up with an eye rectangle
 * and listener, and is attached, shown and destroyed.
 */
package com.yd.saas.base.interfaces;

import android.content.Context;
import android.graphics.Rect;
import android.view.ViewGroup;

public interface ISplashEyeAd {
    int[] getEyeLocation(Context context);
    void attachTo(ViewGroup container);
    void setup(Context context, Rect eyeRect, SplashEyeAdListener splashEyeAdListener);
    void show();
    void destroy();
}
