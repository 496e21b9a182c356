/*
 * Contract for a loaded native ad: pause, resume and destroy, validity and eCPM, its material, and
 * registration of the views and prepare info used for display.
 */
package com.yd.saas.api.mixNative;

import android.view.View;

public interface NativeAd {

    void setEventListener(NativeEventListener listener);

    void onPause();

    void onResume();

    void destroy();

    boolean isValid2();

    NativeMaterial getMaterial();

    void registerView(NativeAdView nativeView,View loadAdView);

    void registerPrepareInfo(NativePrepareInfo prepareInfo);

    int getECPM();

}
