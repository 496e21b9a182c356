/*
 * Serves interstitial placements with a TT full-screen video ad. startLoad initialises the shared
 * TTAdManagerHolder with the application context and requests one ad sized from the interstitial
 * builder's width and height. On load it binds a lazy bid price, stores the ad in fullScreenAd and
 * attaches listeners, while the framework's load end is reported only from the no-argument cached
 * callback. doShowAd shows the stored ad and then clears it, so destroy and reportResult see null
 * after a show.
 */
package com.yd.saas.tt;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTFullScreenVideoAd;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerInterstitialBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

@SPI(AdapterAPI.class)
@Advertiser(keyClass = {TTAdManager.class}, value = 1)
public class TtInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {

    // The loaded ad waiting to be shown; doShowAd clears it right after showing, so each loaded ad
    // is shown at most once.
    private TTFullScreenVideoAd fullScreenAd;

    private final static String TAG = "YdSDK-TT-Interstitial";

    @Override
    public void startLoad(Activity activity) {
        logEvent("handle");
        //step1: 初始化sdk
        if (!TTAdManagerHolder.getInstance().initWithAppId(getContext().getApplicationContext(), getAdSource().appId)) {
            disposeError(new YdError("TtInterstitialAdapter not init."));
            return;
        }
        TTAdManager adManager = TTAdManagerHolder.getAdManager();
        if (adManager == null) {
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
                .setExpressViewAcceptedSize(mapBuilder(InnerInterstitialBuilder::getWidth), mapBuilder(InnerInterstitialBuilder::getHeight))
                .setOrientation(1)//设置期望视频播放的方向
                .build();
        // The accepted size comes from mapBuilder applied to the interstitial builder's width and
        // height getters; the request runs asynchronously and its outcome arrives in this
        // listener.
        mTTAdNative.loadFullScreenVideoAd(mAdSlot, new TTAdNative.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String message) {

                disposeError(new YdError(code, message));
            }

            @Override
            public void onFullScreenVideoAdLoad(TTFullScreenVideoAd ad) {

                // The price lambda captures the ad parameter, not the field, so it still reads the
                // right ad after doShowAd has cleared fullScreenAd.
                bindC2SBidPrice(() -> TTAdManagerHolder.getPrice(ad.getMediaExtraInfo()));
                fullScreenAd = ad;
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
    }

    private void bindFullScreenListeners(TTFullScreenVideoAd ad) {
        ad.setFullScreenVideoAdInteractionListener(new TTFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
            @Override
            public void onAdShow() {
                logEvent("onAdShow");
                reportClose();
            }

            @Override
            public void onAdVideoBarClick() {
                logEvent("onAdVideoBarClick");
                reportImpression();
            }

            @Override
            public void onAdClose() {
                logEvent("onAdClose");
                // Closing reports the ad as closed to the framework; play-through and skip are
                // only logged.
                notifyAdClosed();
            }

            @Override
            public void onVideoComplete() {
                logEvent("onVideoComplete");
            }

            @Override
            public void onSkippedVideo() {
                logEvent("onSkippedVideo");
            }
        });
        // 4: 下载类广告
        if (ad.getInteractionType() != 4) {
            // Non-download ads stop here; download ads get a listener whose callbacks are all
            // empty.
            logEvent("is't download ad");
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
    protected void doShowAd(Activity activity) {
        //adapter显示广告
        logEvent("showInterstitialAd activity");
        // Nothing is shown when no ad is stored, for example before a load completes or after an
        // earlier show.
        if (fullScreenAd == null) {
            return;
        }
        fullScreenAd.showFullScreenVideoAd(activity);
        // Clearing after the show makes a second doShowAd a no-op and leaves destroy nothing to
        // drop.
        fullScreenAd = null;
    }


    @Override
    public void destroy() {
        // Only the reference is dropped, and only when the adapter is not cached.
        if (fullScreenAd != null && !isCached()) {
            fullScreenAd = null;
        }
    }

    // Every log line in this adapter goes through here under the interstitial tag.
    private void logEvent(String msg) {
        LogcatUtil.logChunked(TAG, msg);
    }

    @Override
    public void reportResult(boolean isWinner, final int ecpm, int winEcpm, int errorReason) {
        // Reports the outcome for whatever fullScreenAd holds at call time.
        TTAdManagerHolder.createBiddingResult(fullScreenAd).reportResult(isWinner, ecpm, winEcpm, errorReason);
    }
}
