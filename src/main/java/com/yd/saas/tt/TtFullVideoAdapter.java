/*
 * Loads one TT full-screen video ad and shows it when the framework asks to play. startLoad
 * initialises the shared TTAdManagerHolder and requests a single ad. On load it stores the ad in
 * fullScreenAd, binds a lazy bid price, and attaches interaction listeners, plus empty download
 * listeners for download ads. The framework's load end waits for the no-argument cached callback,
 * and resetPlaying later shows the stored ad on the current activity if one is available.
 */
package com.yd.saas.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

@SPI(AdapterAPI.class)
@Advertiser(keyClass = {TTAdManager.class}, value = 1)
public class TtFullVideoAdapter extends AdViewFullVideoAdapter implements BiddingResult {

    // Set in onFullScreenVideoAdLoad and not cleared after showing; only a non-cached destroy
    // drops it.
    private TTFullScreenVideoAd fullScreenAd;

    private final static String TAG = "YdSDK-TT-FullVideo";

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked(TAG, "handle");
        //step1: 初始化sdk
        if (!TTAdManagerHolder.getInstance().initWithAppId(getContext(), getAdSource().appId)) {
            disposeError(new YdError("TtFullVideoAdapter not init."));
            return;
        }
        TTAdManager adManager = TTAdManagerHolder.getAdManager();
        if (adManager == null) {
            // A missing manager after a successful init gets its own error message.
            disposeError(new YdError("TTAdManager is null"));
            return;
        }
        //step2: 创建TTAdNative对象,用于调用广告请求接口
        TTAdNative mTTAdNative = adManager.createAdNative(activity);

        //加载全屏视频广告
        AdSlot mAdSlot = new AdSlot.Builder()
                .setCodeId(getAdSource().tagId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setOrientation(1)//设置期望视频播放的方向
                .build();
        // The request is asynchronous, so the "load" log below is written before any of these
        // callbacks run.
        mTTAdNative.loadFullScreenVideoAd(mAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {
                disposeError(new YdError(code, message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                fullScreenAd = ad;
                // The price is read lazily from the stored ad's media extra info when the
                // framework asks for it.
                bindC2SBidPrice(() -> TTAdManagerHolder.getPrice(fullScreenAd.getMediaExtraInfo()));
                bindFullScreenListeners(ad);
            }

            @Override
            public void onFullScreenVideoCached(TTFullScreenVideoAd ad) {

            }

            @Override
            public void onFullScreenVideoCached() {
                reportLoadEnd();
            }
        });
        LogcatUtil.logChunked(TAG, "load");
    }

    private void bindFullScreenListeners(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                LogcatUtil.logChunked(TAG, "onAdShow");
                reportClose();
            }

            @Override
            public void onAdVideoBarClick() {
                LogcatUtil.logChunked(TAG, "onAdVideoBarClick");
                reportImpression();
            }

            @Override
            public void onAdClose() {
                LogcatUtil.logChunked(TAG, "onAdClose");
                // Closing the full-screen page is the only callback here that notifies the
                // framework that the page was dismissed; completion and skip are only logged.
                notifyPageDismiss();
            }

            @Override
            public void onVideoComplete() {
                LogcatUtil.logChunked(TAG, "onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                LogcatUtil.logChunked(TAG, "onSkippedVideo");
            }
        });
        // 4: 下载类广告
        if (ad.getInteractionType() != 4) {
            // Non-download ads stop here; download ads get a listener whose callbacks are all
            // empty.
            LogcatUtil.logChunked(TAG, "is't download ad");
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {

            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {

            }

            @Override
            public void onInstalled(String fileName, String appName) {

            }
        });
    }

    @Override
    public void destroy() {
        // super.destroy() always runs; after it, only the reference is dropped with no SDK destroy
        // call, and a cached adapter keeps its ad.
        super.destroy();
        if (fullScreenAd != null && !isCached()) {
            fullScreenAd = null;
        }
    }

    @Override
    public void resetPlaying() {
        // After the base reset, the ad is shown only if an activity is currently available; with
        // no activity nothing happens.
        super.resetPlaying();
        //adapter显示广告
        LogcatUtil.logChunked(TAG, "showInterstitialAd");
        getActivityOptional().ifPresent(this::showFullScreenAd);
    }

    private void showFullScreenAd(Activity activity) {
        // A call before loading, or after a non-cached destroy, finds null and does nothing.
        if (fullScreenAd != null) {
            fullScreenAd.showFullScreenVideoAd(activity);
        }
    }


    @Override
    public void reportResult(boolean isWinner, final int ecpm, int winEcpm, int errorReason) {
        // Passes fullScreenAd, as it is at call time, to the holder's bidding-result factory.
        TTAdManagerHolder.createBiddingResult(fullScreenAd).reportResult(isWinner, ecpm, winEcpm, errorReason);
    }
}
