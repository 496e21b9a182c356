/*
 * Loads a rewarded video ad through KsAdSDK, keeps the first ad returned, and plays it when the
 * base adapter calls doShowVideo. startLoad clears the previous ad and builds the scene. On a
 * non-empty result it stores the ad, records its eCPM for client-side bidding, and calls
 * reportLoadEnd. doShowVideo attaches a listener that forwards playback and reward events to
 * base-class callbacks, then shows the ad on the current activity. destroy drops the ad unless the
 * adapter is cached, and reportResult sends the bid outcome to the stored ad.
 */
package com.yd.saas.ks;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.spi.SPI;

import java.util.List;

/**
 * KS 激励视频
 *
 */
@Advertiser(keyClass = KsRewardVideoAd.class, value = 3)
@SPI(AdapterAPI.class)
public class KSVideoAdapter extends AdViewVideoAdapter implements BiddingResult {

    /**
     * Null before a load finishes, after an empty result, and after destroy on an adapter that is
     * not cached. doShowVideo and reportResult check for null.
     */
    private KsRewardVideoAd rewardVideoAd;

    @Override
    public void startLoad(Activity activity) {
        KSAdManagerHolder.initSdk(getContext(), getAdSource().appId);
        // Cleared at the start so that a failed load cannot leave the previous ad to be shown or
        // priced.
        rewardVideoAd = null;
        long posId = 0;
        try {
            // A tagId that is not a valid long is logged, and the scene is built with id 0.
            posId = Long.parseLong(getAdSource().tagId);
        } catch (NumberFormatException e) {
            LogcatUtil.logChunked("YdSDK-KS-Video", "广告位ID解析异常：" + getAdSource().tagId);
        }
        KsScene.Builder builder = new KsScene.Builder(posId);
        // For SDK-side bidding, the sourceTag is passed as the bid response for this scene.
        if (getAdSource().isSdkBidAd) {
            builder.setBidResponseV2(getAdSource().sourceTag);
        }
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int i, String s) {
                // Load errors keep the SDK's code and wrap the message with a fixed prefix.
                KSVideoAdapter.this.disposeError(new YdError(i, "loadRewardVideoAd，onError，" + s));
            }

            public void onRequestResult(int i) {
            }

            @Override
            public void onRewardVideoResult(@Nullable List<KsRewardVideoAd> list) {

            }

            @Override
            public void onRewardVideoAdLoad(@Nullable List<KsRewardVideoAd> list) {
                LogcatUtil.logChunked("YdSDK-KS-Video", "loadRewardVideoAd，onRewardVideoAdLoad，adList.size: " + (list == null ? 0 : list.size()));
                // A null or empty list is reported as an error. Only the first
                // ad is kept and the rest are dropped.
                if (list != null && list.size() > 0) {
                    rewardVideoAd = list.get(0);

                    // customPrice is written only in C2S mode, using the first ad's eCPM.
                    if (getAdSource().isC2SBidAd) {
                        if (rewardVideoAd != null) {
                            getAdSource().customPrice = rewardVideoAd.getECPM();
                        }
                    }
                    LogcatUtil.logChunked("YdSDK-KS-Video", "onRewardVideoAdLoad");

                    // Load completion is signalled only after the ad has been stored and priced.
                    reportLoadEnd();
                } else {
                    // A null or empty list is reported as error 110.
                    KSVideoAdapter.this.disposeError(new YdError(110, "未能获取到广告信息"));
                }
            }
        });
        LogcatUtil.logChunked("YdSDK-KS-Video", "load");
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad so that it can still be shown after destroy.
        if (!isCached()) {
            rewardVideoAd = null;
        }
    }

    @Override
    protected void doShowVideo() {
        // Plays only when an ad is stored and isAdEnable reports true. Otherwise error 400 is
        // raised.
        if (rewardVideoAd != null && rewardVideoAd.isAdEnable()) {
            rewardVideoAd.setRewardAdInteractionListener(new KsRewardVideoAd.RewardAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogcatUtil.logChunked("YdSDK-KS-Video", "onAdClicked");
                    KSVideoAdapter.this.reportImpression();
                }

                @Override
                public void onPageDismiss() {
                    LogcatUtil.logChunked("YdSDK-KS-Video", "onPageDismiss");
                    // Closing the reward page ends the ad through notifyAdClose.
                    notifyAdClose();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogcatUtil.logChunked("YdSDK-KS-Video", "onVideoPlayError: " + code + ", extra: " + extra);
                    disposeError(new YdError(code, "extra: " + extra));
                }

                @Override
                public void onVideoPlayEnd() {
                    LogcatUtil.logChunked("YdSDK-KS-Video", "onVideoPlayEnd");
                    // The end of playback is reported as video completion.
                    notifyVideoCompleted();
                }

                @Override
                public void onVideoPlayStart() {
                    LogcatUtil.logChunked("YdSDK-KS-Video", "onVideoPlayStart");
                    KSVideoAdapter.this.reportClose();
                }

                @Override
                public void onVideoSkipToEnd(long l) {
                }

                @Override
                public void onRewardVerify() {
                    LogcatUtil.logChunked("YdSDK-KS-Video", "onRewardVerify");
                    // The SDK's reward check is passed on through notifyRewardProgress.
                    notifyRewardProgress();
                }

                @Override
                public void onExtraRewardVerify(int i) {
                }

                @Override
                public void onRewardStepVerify(int taskType, int currentTaskStatus) {

                }
            });
            // Sound is the inverse of the video builder's isMuted. For example, isMuted true gives
            // videoSoundEnable(false).
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder()
                    .videoSoundEnable(!mapBuilder(InnerVideoBuilder::isMuted))
                    .build();
            // The ad is shown only if an activity is present. If none is present, nothing is shown
            // and no error is raised.
            getActivityOptional().ifPresent(activity -> showRewardVideo(config, activity));
        } else {
            disposeError(new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    private void showRewardVideo(KsVideoPlayConfig config, Activity activity) {
        rewardVideoAd.showRewardVideoAd(activity, config);
    }

    /**
     * Acts only in C2S mode with a stored ad. A win sets onlyPrice as the bid eCPM. A loss reports
     * an exposure failure with reason 2 and onlyPrice as winEcpm.
     */
    @Override
    public void reportResult(boolean isWin, int onlyPrice, int secondPrice, int adnCode) {
        if (getAdSource().isC2SBidAd) {
            if (rewardVideoAd != null) {
                if (isWin) {
                    rewardVideoAd.setBidEcpm(onlyPrice);
                } else {
                    AdExposureFailedReason obj = new AdExposureFailedReason();
                    obj.winEcpm = onlyPrice;
                    rewardVideoAd.reportAdExposureFailed(2, obj);
                }
            }
        }
    }
}
