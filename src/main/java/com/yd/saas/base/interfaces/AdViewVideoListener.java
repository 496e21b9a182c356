package com.yd.saas.base.interfaces;

import com.yd.saas.base.base.listener.InnerVideoListener;
import com.yd.saas.config.exception.YdError;

/**
 * 激励视频广告监听。The adapters speak the InnerVideoListener names; the defaults below hand them
 * to the app's callbacks.
 */
public interface AdViewVideoListener extends InnerVideoListener, AdViewListener {

    void onVideoPrepared();

    void onAdClick(String msg);

    void onAdFailed(YdError error);

    void onSkipVideo();

    void onVideoReward(double percent);

    @Override
    default void onAdLoaded() {
        onVideoPrepared();
    }

    @Override
    default void onAdReady() {
        onVideoPrepared();
    }

    /**
     * The adapters report a click through this name.
     */
    @Override
    default void onAdFailed(String msg) {
        onAdClick(msg);
    }

    @Override
    default void onRewardProgress(double percent) {
        onVideoReward(percent);
    }

    @Override
    default void onAdError(YdError error) {
        onAdFailed(error);
    }
}
