/*
 * Loads one banner express ad from the TT ad SDK and hands its view to the surrounding adapter
 * framework. startLoad first makes the shared TTAdManagerHolder initialise with the ad source's
 * app id and return a manager, then requests a single ad sized by getWidth and getHeight. The load
 * callback stores the ad in expressAd, binds a lazy bid price, applies the refresh interval, hands
 * over the view, attaches listeners and calls render(). expressAd is the state read later by
 * bindAdListeners, destroy and reportResult.
 */
package com.yd.saas.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

import java.util.List;

@SPI(AdapterAPI.class)
@Advertiser(keyClass = {TTAdManager.class}, value = 1)
public class TtBannerAdapter extends AdViewBannerAdapter implements BiddingResult {

    // Holds the ad from the latest successful load; it is null until onNativeExpressAdLoad runs,
    // and each later load replaces it.
    private TTNativeExpressAd expressAd;

    private final static String TAG = "YdSDK-TT-Banner";

    // Set on the first onDownloadActive callback so the downloading log is written once instead of
    // on every progress tick; nothing here resets it.
    private boolean downloadActive = false;


    @Override
    public void startLoad(Activity activity) {
        // An init failure ends the load with an error before any SDK object is created; the app id
        // comes from this adapter's ad source.
        if (!TTAdManagerHolder.getInstance().initWithAppId(getContext(), getAdSource().appId)) {
            disposeError(new YdError("TtBannerAdapter not init."));
            return;
        }
        TTAdManager adManager = TTAdManagerHolder.getAdManager();
        // Even after a successful init the holder can return no manager, and that case is reported
        // as no fill rather than as an init error.
        if (adManager == null) {
            disposeError(new YdError("no ad fill"));
            return;
        }

        TTAdNative adNative = adManager.createAdNative(getContext());

        // The adapter's configured width and height become the accepted express view size, and
        // only one ad is requested.
        int height = getHeight();
        int width = getWidth();

        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdSource().tagId)
                .setSupportDeepLink(true)
                .setAdCount(1)
                .setExpressViewAcceptedSize(width, height)
                .build();

        // The request is asynchronous: startLoad returns without waiting, and the outcome arrives
        // in onError or onNativeExpressAdLoad.
        adNative.loadBannerExpressAd(adSlot, new TTAdNative.NativeExpressAdListener() {
            @Override
            public void onError(int i, String s) {
                // The SDK error code and message are forwarded unchanged.
                disposeError(new YdError(i, s));
            }

            @Override
            public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {

                LogcatUtil.logChunked(TAG, "onNativeExpressAdLoad");

                // A null or empty list is reported as no fill.
                if (list == null || list.size() == 0) {
                    disposeError(new YdError("no ad fill"));
                    return;
                }
                // Only the first ad is used, which matches setAdCount(1).
                expressAd = list.get(0);
                // The price is supplied lazily: the lambda reads expressAd's media extra info only
                // when the framework asks and passes it to TTAdManagerHolder.getPrice.
                bindC2SBidPrice(() -> TTAdManagerHolder.getPrice(expressAd.getMediaExtraInfo()));

                //设置刷新间隔
                int interval = 0;
                // A zero or negative refresh interval leaves interval at 0, so no slide interval
                // is set on the ad.
                int realInterval = getRefreshInterval();
                if (realInterval > 0) {
                    // Positive values are clamped to 30..120 seconds: 10 becomes 30, 60 stays 60,
                    // and 200 becomes 120.
                    interval = realInterval < 30 ? 30 : Math.min(realInterval, 120);
                }
                if (interval != 0) {
                    // Seconds are multiplied by 1000 for the SDK call, so 45 becomes 45000.
                    expressAd.setSlideIntervalTime(interval * 1000);
                }

                View expressAdView = expressAd.getExpressAdView();
                // The view goes to the framework and the listeners are attached before render(),
                // so the render callbacks already have a listener to reach.
                setAdView(expressAdView);
                bindAdListeners(activity);
                expressAd.render();
            }
        });
    }

    // Attaches the dislike and interaction listeners to the current expressAd, plus a download
    // listener for download ads only; it returns silently when no ad has been loaded.
    private void bindAdListeners(Activity activity) {
        if (expressAd == null) {
            return;
        }
        expressAd.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                // When the user picks a dislike reason, the ad view is detached from whatever
                // parent holds it; an exception during removal is printed, and the finally block
                // still notifies the framework.
                try {
                    View expressAdView = expressAd.getExpressAdView();
                    if (expressAdView != null && expressAdView.getParent() != null) {
                        ViewGroup parent = (ViewGroup) expressAdView.getParent();
                        parent.removeView(expressAdView);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                } finally {
                    onAdExpose();
                }
            }

            @Override
            public void onCancel() {

            }
        });

        expressAd.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int type) {
                LogcatUtil.logChunked(TAG, "onAdClicked:type:" + type);
                reportImpression();
            }

            @Override
            public void onAdShow(View view, int type) {
                LogcatUtil.logChunked(TAG, "onAdShow:type:" + type);
                reportClose();
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {
                // A render failure is only logged, so no error reaches the framework from this
                // callback.
                LogcatUtil.logChunked(TAG, "onRenderFail:code:" + code + "msg:" + msg);
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {
                LogcatUtil.logChunked(TAG, "onRenderSuccess");
            }
        });

        // 4: 下载类广告
        if (expressAd.getInteractionType() != 4) {
            return;
        }
        //设置下载监听
        expressAd.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
                LogcatUtil.logError("点击开始下载");
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                if (!downloadActive) {
                    downloadActive = true;
                    LogcatUtil.logError("下载中，点击暂停");
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
                LogcatUtil.logError("下载暂停，点击继续");
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
                LogcatUtil.logError("下载失败，点击重新下载");
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
                LogcatUtil.logError("点击安装");
            }

            @Override
            public void onInstalled(String fileName, String appName) {
                LogcatUtil.logError("安装完成，点击图片打开");
            }
        });

    }


    // The SDK ad is destroyed only when the adapter is not cached, so a cached ad stays usable;
    // the expressAd reference itself is not cleared.
    @Override
    public void destroy() {
        if (expressAd != null && !isCached()) {
            expressAd.destroy();
        }
    }

    @Override
    public void reportResult(boolean isWinner, final int ecpm, int winEcpm, int errorReason) {
        // The auction outcome for expressAd is forwarded through a bidding-result object built by
        // TTAdManagerHolder.
        TTAdManagerHolder.createBiddingResult(expressAd).reportResult(isWinner, ecpm, winEcpm, errorReason);
    }
}
