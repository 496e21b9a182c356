/*
 * Loads a rewarded video from the TT SDK and shows it for the base video adapter. startLoad first
 * asks the shared TTAdManagerHolder state to get the SDK ready, then builds an AdSlot and requests
 * one ad. The load callback stores the ad in rewardVideoAd, binds a price that is read lazily, and
 * attaches the interaction and download listeners. Load completion is reported only from the cache
 * callback. doShowVideo later shows the stored ad on the main thread and drops the reference, and
 * reportResult passes bidding outcomes for whatever ad is still held.
 */
package com.yd.saas.tt;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTRewardVideoAd;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = {TTRewardVideoAd.class}, value = 1)
@SPI(AdapterAPI.class)
public class TtVideoAdapter extends AdViewVideoAdapter implements BiddingResult {
    // The loaded ad. It is set in onRewardVideoAdLoad, cleared after a show or by destroy when the
    // adapter is not cached, and is null until the first load callback arrives.
    private TTRewardVideoAd rewardVideoAd;
    // Becomes true on the first onDownloadActive callback and false again on onIdle.
    private boolean downloadActive = false;

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-TT-Video", "handle tt isConfigDataReady:");
        // Initialization is attempted again on every load with the source's app id. A false
        // result, for example when no app id is known or the id has changed in this process, ends
        // the load here.
        boolean initializeResult = TTAdManagerHolder.getInstance().initWithAppId(getContext(), getAdSource().appId);
        if (!initializeResult) {
            disposeError(new YdError("TtVideoAdapter not init."));
            return;
        }
        // The holder has reported success by now, so a null here comes from TTAdSdk.getAdManager
        // itself.
        TTAdManager ttAdManager = TTAdManagerHolder.getAdManager();
        if (ttAdManager == null) {
            disposeError(new YdError("tt_ad is not initialize"));
            return;
        }
        // The AdNative is created from the activity passed to startLoad, not from getContext().
        TTAdNative ttAdNative = ttAdManager.createAdNative(activity);
        AdSlot slot;
        // Closeable builders get an express view size equal to the full screen, converted to dp by
        // DeviceUtil.px2dp. Otherwise the slot is built without any express size.
        if (mapBuilder(InnerVideoBuilder::isCloseable)) {
            int widthInt = DeviceUtil.px2dp(DeviceUtil.getScreenWidth());
            int heightInt = DeviceUtil.px2dp(DeviceUtil.getScreenHeight());
            LogcatUtil.logChunked("YdSDK-TT-Video", "widthDp: " + widthInt + ", heightDp: " + heightInt);
            slot = new AdSlot.Builder()
                    .setCodeId(getAdSource().tagId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setExpressViewAcceptedSize(widthInt, heightInt)
                    .setOrientation(1)
                    .build();
        } else {
            slot = new AdSlot.Builder()
                    .setCodeId(getAdSource().tagId)
                    .setSupportDeepLink(true)
                    .setAdCount(1)
                    .setOrientation(1)
                    .build();
        }
        // A failed request ends in disposeError. Success reaches the base class only through the
        // no-argument onRewardVideoCached, not through onRewardVideoAdLoad.
        ttAdNative.loadRewardVideoAd(slot, new TTAdNative.RewardVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                // The SDK's numeric code and message are both kept in the YdError.
                disposeError(new YdError(code, message));
            }


            @Override
            public void onRewardVideoAdLoad(TTRewardVideoAd ad) {
                LogcatUtil.logChunked("YdSDK-TT-Video", "onRewardVideoAdLoad");
                rewardVideoAd = ad;
                // The price is bound as a supplier, so it is read from the ad's media extra info
                // each time the base class asks for it.
                bindC2SBidPrice(() -> getPrice());
                rewardVideoAd.setRewardAdInteractionListener(new TTRewardVideoAd.RewardAdInteractionListener() {
                    @Override
                    public void onAdShow() {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onAdShow");
                        reportClose();
                    }

                    @Override
                    public void onAdVideoBarClick() {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onAdVideoBarClick");
                        reportImpression();
                    }

                    @Override
                    public void onAdClose() {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onAdClose");
                        TtVideoAdapter.this.notifyAdClose();
                    }

                    @Override
                    public void onVideoComplete() {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onVideoComplete");
                        TtVideoAdapter.this.notifyVideoCompleted();
                    }

                    @Override
                    public void onVideoError() {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onVideoError");
                        // A playback error after loading goes through the same disposeError path
                        // as a load failure.
                        disposeError(new YdError("获取广告失败-TT"));
                    }

                    @Override
                    public void onRewardVerify(boolean rewardVerify, int rewardAmount, String rewardName, int errorCode, String errorMsg) {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onRewardVerify");
                        // Progress is notified on every reward-verify callback, whatever
                        // rewardVerify, rewardAmount or the error fields hold.
                        TtVideoAdapter.this.notifyRewardProgress();
                    }

                    @Override
                    public void onSkippedVideo() {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onSkippedVideo");
                    }

                    @Override
                    public void onRewardArrived(boolean isRewardValid, int rewardType, Bundle extraInfo) {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onRewardArrived");
                    }

                });
                rewardVideoAd.setDownloadListener(new TTAppDownloadListener() {
                    @Override
                    public void onIdle() {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onIdle");
                        downloadActive = false;
                    }

                    @Override
                    public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onDownloadActive");
                        if (!downloadActive) {
                            downloadActive = true;
                        }
                    }

                    @Override
                    public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onDownloadPaused");
                    }

                    @Override
                    public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onDownloadFailed");
                    }

                    @Override
                    public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onDownloadFinished");
                    }

                    @Override
                    public void onInstalled(String fileName, String appName) {
                        LogcatUtil.logChunked("YdSDK-TT-Video", "onInstalled");
                    }
                });
            }

            @Override
            public void onRewardVideoCached(TTRewardVideoAd ad) {

            }

            @Override
            public void onRewardVideoCached() {
                LogcatUtil.logChunked("YdSDK-TT-Video", "onRewardVideoCached");
                // Completion is signalled here, after the video is cached, so the base class
                // learns of a ready ad only at this point.
                reportLoadEnd();
            }

            private Integer getPrice() {
                // Reads the adapter's field rather than the callback argument, so the price comes
                // from whichever ad the adapter holds when it is requested.
                return TTAdManagerHolder.getPrice(rewardVideoAd.getMediaExtraInfo());
            }
        });
        LogcatUtil.logChunked("YdSDK-TT-Video", "load");
    }

    @Override
    public void destroy() {
        // Skipped while isCached() is true, so a retained adapter keeps its loaded ad through
        // destroy.
        if (!isCached() && rewardVideoAd != null) {
            rewardVideoAd = null;
        }
    }

    @Override
    protected void doShowVideo() {
        LogcatUtil.logChunked("YdSDK-TT-Video", "show video, thread:" + Thread.currentThread().getName());
        // The ad must be shown on the main thread. Calls from other threads are posted to the main
        // looper, so the show may happen after doShowVideo returns.
        if (Looper.getMainLooper() == Looper.myLooper()) {
            showRewardVideo();
        } else {
            new Handler(Looper.getMainLooper()).post(this::showRewardVideo);
        }
    }

    // Needs both a loaded ad and a live activity. The reference is cleared right after showing, so
    // one ad is shown at most once, and a second call ends in disposeError.
    private void showRewardVideo() {

        Activity activity = getActivity();
        if (rewardVideoAd != null && activity != null) {
            rewardVideoAd.showRewardVideoAd(activity);
            rewardVideoAd = null;
        } else {
            disposeError(new YdError("rewardvideo show error"));
        }
    }

    @Override
    public void reportResult(boolean isWin, int myPrice, int secondPrice, int reason) {
        // After a show or a destroy the field is null, and the bidding result built from it then
        // does nothing.
        TTAdManagerHolder.createBiddingResult(rewardVideoAd).reportResult(isWin, myPrice, secondPrice, reason);
    }
}
