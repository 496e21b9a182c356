/*
 * Loads one interstitial ad through the KsAdSDK and shows it from doShowAd. startLoad initializes
 * the SDK and requests an ad with a scene built from the tag id and optional bid response. On
 * success the first ad is stored, its eCPM becomes the custom price for C2S bids, its interaction
 * listener is attached, and reportLoadEnd tells the base adapter loading ended. doShowAd shows the
 * stored ad with sound off, destroy keeps it only for a cached adapter, and reportResult sends the
 * C2S outcome to it.
 */
package com.yd.saas.ks;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsInterstitialAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.spi.SPI;

import java.util.List;

@Advertiser(keyClass = KsLoadManager.class, value = 3)
@SPI(AdapterAPI.class)
public class KSInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {

    /**
     * Holds the first ad of the last successful load. startLoad does not clear it, so a load that
     * fails leaves any earlier ad in place for doShowAd and reportResult.
     */
    private KsInterstitialAd interstitialAd;

    @Override
    public void startLoad(Activity activity) {
        KSAdManagerHolder.initSdk(getContext(), getAdSource().appId);

        // An unparsable tag id is logged, and the request still goes ahead with position 0.
        long posId = 0;
        try {
            posId = Long.parseLong(getAdSource().tagId);
        } catch (NumberFormatException e) {
            LogcatUtil.logChunked("YdSDK-KS-Video", "广告位ID解析异常：" + getAdSource().tagId);
        }

        // No ad count is set on the scene, and only the first returned ad is used.
        final KsScene.Builder builder = new KsScene.Builder(posId);
        if (getAdSource().isSdkBidAd) {
            builder.setBidResponseV2(getAdSource().sourceTag);
        }
        final KsScene scene = builder.build();

        KsAdSDK.getLoadManager().loadInterstitialAd(scene, new KsLoadManager.InterstitialAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onError, code:" + code + "msg:" + msg);
                // The SDK code and message are passed on unchanged.
                KSInterstitialAdapter.this.disposeError(new YdError(code, msg));
            }

            @Override
            public void onInterstitialAdLoad(@Nullable List<KsInterstitialAd> list) {
                LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onInterstitialAdLoad, ad size:" +
                        (list == null ? "null" : list.size()));
                // A null or empty list is reported as a load error.
                if (list == null || list.size() <= 0) {
                    KSInterstitialAdapter.this.disposeError(new YdError(110, "未能获取到广告信息"));
                    return;
                }

                // Any further ads in the list are ignored.
                interstitialAd = list.get(0);

                // For C2S bids, the stored ad's eCPM becomes the source's custom price before load
                // end is reported.
                if (getAdSource().isC2SBidAd && interstitialAd != null) {
                    getAdSource().customPrice = interstitialAd.getECPM();
                }

                // The listener is attached before reportLoadEnd, so it is in place before any show
                // can happen.
                interstitialAd.setAdInteractionListener(new KsInterstitialAd.AdInteractionListener() {
                    @Override
                    public void onAdClicked() {
                        LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onAdClicked");
                        KSInterstitialAdapter.this.reportImpression();
                    }

                    @Override
                    public void onAdShow() {
                        LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onAdShow");
                        KSInterstitialAdapter.this.reportClose();
                    }

                    @Override
                    public void onAdClosed() {
                        LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onAdClosed");
                    }

                    @Override
                    public void onPageDismiss() {
                        LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onPageDismiss");
                        // Closing reaches the base adapter through onPageDismiss; onAdClosed only
                        // logs.
                        KSInterstitialAdapter.this.notifyAdClosed();
                    }

                    @Override
                    public void onVideoPlayError(int code, int extra) {
                        LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onVideoPlayError, code:" + code + ", extra:" + extra);
                    }

                    @Override
                    public void onVideoPlayEnd() {
                        LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onVideoPlayEnd");
                    }

                    @Override
                    public void onVideoPlayStart() {
                        LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onVideoPlayStart");
                    }

                    @Override
                    public void onSkippedAd() {
                        LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onSkippedAd");
                    }

                });
                reportLoadEnd();
            }

            @Override
            public void onRequestResult(int i) {
                // Only logs the code it receives; it does not change the adapter's state.
                LogcatUtil.logChunked("YdSDK-KS-Interstitial", "onRequestResult, code:" + i);
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad across destroy; otherwise the reference is dropped.
        if (!isCached()) {
            interstitialAd = null;
        }
    }

    @Override
    protected void doShowAd(Activity activity) {
        LogcatUtil.logChunked("YdSDK-KS-Interstitial", "showInterstitialAd activity");
        // With no stored ad, doShowAd does nothing and reports no error, unlike the full-video
        // adapter's error 400.
        if (interstitialAd != null) {
            // Sound is always off for the interstitial video; the mute setting is not consulted.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(false).build();
            interstitialAd.showInterstitialAd(activity, config);
        }
    }

    @Override
    public void reportResult(boolean isWin, int winEcpm, int maxEcpm, int failedStatus) {
        // Only C2S sources with a stored ad report anything. A win sets winEcpm as the bid price,
        // and a loss reports exposure failure code 2 with winEcpm. maxEcpm and failedStatus are
        // ignored.
        if (getAdSource().isC2SBidAd && interstitialAd != null) {
            if (isWin) {
                interstitialAd.setBidEcpm(winEcpm);
            } else {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = winEcpm;
                interstitialAd.reportAdExposureFailed(2, reason);
            }
        }
    }

}
