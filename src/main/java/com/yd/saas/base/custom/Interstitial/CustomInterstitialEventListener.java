package com.yd.saas.base.custom.Interstitial;

/**
 * 广告事件监听
 */

public interface CustomInterstitialEventListener {

    /**
     * Called by the subclass; each is forwarded to the matching notify method.
     */
    void onAdExposure();
    void onAdClicked();
    void onAdClosed();
}
