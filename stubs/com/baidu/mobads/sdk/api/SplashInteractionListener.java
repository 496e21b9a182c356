// Stand-in for com.baidu.mobads.sdk.api.SplashInteractionListener (Baidu Mobads SDK splash callbacks).
package com.baidu.mobads.sdk.api;

public interface SplashInteractionListener {
    void onADLoaded();

    void onAdCacheSuccess();

    void onAdCacheFailed();

    void onAdPresent();

    void onAdClick();

    void onAdDismissed();

    void onAdFailed(String message);

    void onLpClosed();
}
