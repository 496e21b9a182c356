/*
 * Interstitial callbacks for a failure message, close, show and readiness.
 */
package com.yd.saas.base.base.listener;

public interface InnerInterstitialListener {
    void onAdFailed(String errMsg);

    void onAdClosed();

    void onAdShow();

    void onAdReady();
}
