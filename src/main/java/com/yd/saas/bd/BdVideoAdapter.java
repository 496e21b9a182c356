/*
 * Wraps the Baidu reward video SDK as a video adapter with bidding support. bid() creates a
 * RewardVideoAd with the shared rewardListener and stores its bidding token in the AdSource.
 * startLoad() initialises the SDK and either loads the bid result into that instance or creates
 * and loads a new one. doShowVideo() plays the ad, while the listener forwards load, play, reward,
 * close and error events to the base class. rewardVideoAd is the state every method shares, and
 * destroy() clears it unless the adapter is cached.
 */
package com.yd.saas.bd;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.RewardVideoAd;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

@Advertiser(keyClass = RewardVideoAd.class, value = 6)
@SPI({AdapterAPI.class, Bidding.class})
public class BdVideoAdapter extends AdViewVideoAdapter implements BiddingHandle, BiddingResult, AdValid {

    // Null before bid() or a load, and after destroy() on an uncached adapter; doShowVideo() and
    // isValid() check for that.
    private RewardVideoAd rewardVideoAd;

    @Override
    public void bid(Context context, AdSource config) {
        // Built with the same listener and flag as the non-bid load, so both paths deliver their
        // events to rewardListener.
        rewardVideoAd = new RewardVideoAd(context, config.tagId, rewardListener, false);
        config.sourceGroup = rewardVideoAd.getBiddingToken();
    }

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-BD-Video", "load");
        // 使用sdk初始化
        BdAdManagerHolder.initSdk(getContext(), getAdSource().appId);
        // Reuses the instance from bid() to load the ad named by sourceTag; if bid() never ran, a
        // new ad is created and loaded normally.
        if (getAdSource().isSdkBidAd && rewardVideoAd != null) {
            // sdk内部竞价
            rewardVideoAd.loadBiddingAd(getAdSource().sourceTag);
        } else {
            rewardVideoAd = new RewardVideoAd(getContext(), getAdSource().tagId, rewardListener, false);
            rewardVideoAd.load();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad so it can still be validated and shown later.
        if (!isCached()) {
            rewardVideoAd = null;
        }
    }

    @Override
    protected void doShowVideo() {
        // With no ad (no load yet, or dropped by destroy), showing reports error 400 through
        // disposeError instead of calling show().
        if (rewardVideoAd != null) {
            rewardVideoAd.show();
        } else {
            disposeError(new YdError(400,
                    "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    private final RewardVideoAd.RewardVideoAdListener rewardListener = new RewardVideoAd.RewardVideoAdListener() {

        @Override
        public void onAdLoaded() {
            LogcatUtil.logChunked("YdSDK-BD-Video", "loadRewardVideoAd，onRewardVideoAdLoad");
            LogcatUtil.logChunked("YdSDK-BD-Video", "onRewardVideoAdLoad");
            // For client-side bidding the ECPM level string sets customPrice, for example "120"
            // gives 120; a non-numeric value prints the stack trace and leaves the old price.
            if (getAdSource().isC2SBidAd && rewardVideoAd != null) {
                try {
                    getAdSource().customPrice = Integer.parseInt(rewardVideoAd.getECPMLevel());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // The end of loading is reported whether or not a price was parsed.
            reportLoadEnd();
        }

        @Override
        public void onAdShow() {
            LogcatUtil.logChunked("YdSDK-BD-Video", "onVideoPlayStart");
            reportClose();
        }

        @Override
        public void onAdClick() {
            LogcatUtil.logChunked("YdSDK-BD-Video", "onAdClicked");
            reportImpression();
        }

        @Override
        public void playCompletion() {
            LogcatUtil.logChunked("YdSDK-BD-Video", "onVideoPlayEnd");
            notifyVideoCompleted();
        }

        @Override
        public void onAdClose(float playScale) {
            LogcatUtil.logChunked("YdSDK-BD-Video", "onPageDismiss");
            notifyAdClose();
        }

        @Override
        public void onAdFailed(String reason) {
            LogcatUtil.logChunked("YdSDK-BD-Video", "onVideoPlayError: " + reason);
            disposeError(new YdError(reason));
        }

        @Override
        public void onRewardVerify(boolean verify) {
            LogcatUtil.logChunked("YdSDK-BD-Video", "onRewardVerify");
            notifyRewardProgress();
        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {
            LogcatUtil.logChunked("YdSDK-BD-Video", "VideoDownloadFailed");
            disposeError(new YdError("VideoDownloadFailed"));
        }

        @Override
        public void onAdSkip(float playScale) {
        }
    };

    @Override
    public boolean isValid() {
        // False whenever there is no instance, otherwise whatever the SDK reports as ready.
        return rewardVideoAd != null && rewardVideoAd.isReady();
    }

    @Override
    public void reportResult(boolean isSuccess, int secondPrice, int lossReason, int winAdId) {
        // Results go only to client-side bid sources that hold an ad; a loss always sends the
        // fixed code "203".
        if (getAdSource().isC2SBidAd && rewardVideoAd != null) {
            if (isSuccess) {
                rewardVideoAd.biddingSuccess(lossReason + "");
            } else {
                rewardVideoAd.biddingFail("203");
            }
        }
    }
}
