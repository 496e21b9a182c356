// Stand-in for com.jd.ad.sdk.splash.JADSplashListener (JD ad SDK splash callbacks).
package com.jd.ad.sdk.splash;

import android.view.View;

public interface JADSplashListener {
    void onLoadSuccess();

    void onLoadFailure(int code, String message);

    void onRenderSuccess(View view);

    void onRenderFailure(int code, String message);

    void onExposure();

    void onClick();

    void onClose();
}
