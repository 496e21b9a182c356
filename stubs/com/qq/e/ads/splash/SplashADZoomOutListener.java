// Stand-in for Tencent GDT SDK com.qq.e.ads.splash.SplashADZoomOutListener (not available here).
package com.qq.e.ads.splash;

import com.qq.e.comm.util.AdError;

public interface SplashADZoomOutListener {
    void onADLoaded(long expireTimestamp);

    void onNoAD(AdError error);

    void onADPresent();

    void onADExposure();

    void onADClicked();

    void onADTick(long millisUntilFinished);

    void onADDismissed();

    boolean isSupportZoomOut();

    void onZoomOut();

    void onZoomOutPlayFinish();
}
