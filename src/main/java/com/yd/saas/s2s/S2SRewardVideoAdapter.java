/*
 * Connects the S2S reward video ad to the base video adapter flow. startLoad creates an
 * S2SRewardVideoAD with this class as its listener and loads it from the ad source. onAdReady
 * keeps the manager that doShowVideo needs and reports the load end. The listener callbacks turn
 * playback completion, click, close and errors into the base adapter's reports and notifications,
 * and both load and play errors become a YdError passed to disposeError.
 */
package com.yd.saas.s2s;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.s2s.sdk.ad.video.reward.OnS2SRewardVideoADListener;
import com.yd.saas.s2s.sdk.ad.video.reward.S2SRewardVideoAD;
import com.yd.saas.s2s.sdk.ad.video.reward.S2SRewardVideoADManager;
import com.yd.saas.s2s.sdk.comm.S2SADError;
import com.yd.spi.SPI;

/**
 * Registered as an AdapterAPI service for advertiser 5; loads through S2SRewardVideoAD, which also
 * sets the ad's price on the source, and plays through its manager's S2SRewardVideoActivity.
 */
@SPI(AdapterAPI.class)
@Advertiser(5)
public class S2SRewardVideoAdapter extends AdViewVideoAdapter implements OnS2SRewardVideoADListener {

    /**
     * Null until onAdReady; a show before then fails with an error.
     */
    private S2SRewardVideoADManager adManager;

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-S2S-Video", "load");
        // The base adapter's isCached check is handed to the loader as a callback.
        new S2SRewardVideoAD(activity, getBuilderKey(), this, this::isCached).loadAd(getAdSource());
    }

    @Override
    protected void doShowVideo() {
        Activity activity = getActivity();
        // Showing before onAdReady, or without an activity, reports "rewardvideo show error"
        // instead of playing.
        if (adManager == null || activity == null) {
            disposeError(new YdError("rewardvideo show error"));
            return;
        }
        adManager.showVideo(activity);
        // The manager's listener has no show call; starting its activity is the show.
        reportClose();
    }

    @Override
    public void onAdReady(S2SRewardVideoADManager adManager) {
        LogcatUtil.logChunked("YdSDK-S2S-Video", "onAdReady");
        this.adManager = adManager;
        reportLoadEnd();
    }

    @Override
    public void onVideoComplete(double price) {
        LogcatUtil.logChunked("YdSDK-S2S-Video", "onVideoComplete");
        // Completion is notified first, then reward progress.
        notifyVideoCompleted();
        notifyRewardProgress();
    }

    @Override
    public void onAdClick(String customData) {
        LogcatUtil.logChunked("YdSDK-S2S-Video", "onAdClick");
        reportImpression();
    }

    @Override
    public void onClose() {
        LogcatUtil.logChunked("YdSDK-S2S-Video", "onClose");
        notifyAdClose();
    }

    @Override
    public void onPlayError(S2SADError error) {
        // The S2S error's code and message carry over unchanged into YdError.
        disposeError(new YdError(error.getCode(), error.getMessage()));
    }

    @Override
    public void onLoadError(S2SADError error) {
        // Load errors map the same way as play errors.
        disposeError(new YdError(error.getCode(), error.getMessage()));
    }
}
