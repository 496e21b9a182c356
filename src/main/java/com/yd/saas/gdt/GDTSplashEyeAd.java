/*
 * Wraps an SDK splash ad so the base splash-eye flow can drive its zoom-out ending. renderAd tells
 * the listener that the animation started for the view, and show tells the SDK that the zoom-out
 * animation finished. releaseResources drops the ad, so later show calls do nothing.
 */
package com.yd.saas.gdt;

import android.content.Context;
import android.graphics.Rect;

import com.qq.e.ads.splash.SplashAD;
import com.yd.saas.base.interfaces.SplashEyeAdListener;
import com.yd.saas.base.manager.CustomSplashEyeAd;

public class GDTSplashEyeAd extends CustomSplashEyeAd {

    SplashAD splashAd;

    public GDTSplashEyeAd(GdtSpreadAdapter gdtSpreadAdapter, SplashAD splashADEye) {
        super(gdtSpreadAdapter);
        adapter = gdtSpreadAdapter;
        splashAd = splashADEye;

    }

    @Override
    public int[] getEyeLocation(Context context) {
        // No eye position is given; callers receive null.
        return null;
    }

    @Override
    public void show() {
        if (splashAd != null) {
            splashAd.zoomOutAnimationFinish();
        }
    }

    @Override
    protected void renderAd(Context context, Rect crop) {
        try {
            // Read once into a local so the null check and the call use the same listener.
            SplashEyeAdListener listener = this.listener;
            if (listener!=null){
                listener.onAnimationStart(view);
            }
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    @Override
    public void releaseResources() {
        splashAd = null;
    }


}
