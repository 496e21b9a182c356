// Stand-in for com.baidu.mobads.sdk.api.ExpressInterstitialListener (Baidu Mobads SDK interstitial callbacks).
package com.baidu.mobads.sdk.api;

/**
 * Of the failure callbacks, this stub's interstitial calls only onNoAd.
 */
public interface ExpressInterstitialListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onADExposed();

    void onADExposureFailed();

    void onAdClick();

    void onAdClose();

    void onLpClosed();

    void onAdFailed(int code, String message);

    void onNoAd(int code, String message);

    void onVideoDownloadSuccess();

    void onVideoDownloadFailed();
}
