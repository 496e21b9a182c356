/*
 * Loads one splash-screen ad through KsAdSDK and shows it full size through the base spread
 * adapter. startLoad sets up the SDK and builds a KsScene from the ad source's tag and bid data.
 * On load it stores the ad, records its eCPM when client-side bidding is on, and hands the SDK
 * view to showAdView. An inner listener sends the ad's playback events back to base-class
 * callbacks. reportResult and getMaterialData read the stored ads, so they only have an effect
 * after a load has finished.
 */
package com.yd.saas.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsSplashScreenAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.kwad.sdk.core.response.model.AdResultData;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.spi.SPI;

/**
 * KS 开屏
 *
 */
@Advertiser(keyClass = KsLoadManager.class, value = 3)
@SPI(AdapterAPI.class)
public class KSSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {

    /**
     * Last loaded splash ad, stored whatever the bidding mode. It stays null until
     * onSplashScreenAdLoad runs, and getMaterialData reads it.
     */
    private KsSplashScreenAd splashAd;
    /**
     * Set only when the source is a C2S bid ad. reportResult does nothing while it is still null.
     */
    private KsSplashScreenAd biddingSplashAd;

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-KS-Spread", "handle");
        // Sets up the SDK with the source's appId before the load manager is fetched from KsAdSDK
        // below.
        KSAdManagerHolder.initSdk(getContext(), getAdSource().appId);

        // A tagId that is not a valid long, such as "abc" or null, makes parseLong throw. The
        // exception is printed, sceneId stays 0, and the load still goes ahead with scene 0.
        long sceneId = 0;
        try {
            sceneId = Long.parseLong(getAdSource().tagId);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        KsScene.Builder builder = new KsScene.Builder(sceneId);
        // For SDK-side bidding, the source's sourceTag is passed as the bid response, so the scene
        // loads the ad of that bid.
        if (getAdSource().isSdkBidAd) {
            builder.setBidResponseV2(getAdSource().sourceTag);
        }
        KsScene scene = builder.build();
        KsAdSDK.getLoadManager().loadSplashScreenAd(scene, new KsLoadManager.SplashScreenAdListener() {
            @Override
            public void onError(int code, String msg) {
                LogcatUtil.logChunked("YdSDK-KS-Spread", "loadSplashError: " + new YdError(code, msg));
                // Load failures keep the SDK's own code, and the message gets a "loadSplashError:"
                // prefix.
                KSSpreadAdapter.this.disposeError(new YdError(code, "loadSplashError:" + msg));
            }

            @Override
            public void onSplashScreenAdLoad(KsSplashScreenAd ksSplashScreenAd) {
                LogcatUtil.logChunked("YdSDK-KS-Spread", "onSplashScreenAdLoad");
                splashAd = ksSplashScreenAd;

                // In C2S mode the same ad is also kept for reportResult, and its eCPM becomes the
                // adapter's bid price.
                if (getAdSource().isC2SBidAd) {
                    biddingSplashAd  = ksSplashScreenAd;
                    setBidPrice(ksSplashScreenAd.getECPM());
                }

                // The view is created with the inner listener, so its show, skip and end events
                // reach this adapter.
                View splashAdView = ksSplashScreenAd.getView(getContext(), new KSSplashScreenAdInteractionListener());
                // If the SDK returns no view, nothing is shown and no error is reported from here.
                if (splashAdView != null) {
                    splashAdView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                    KSSpreadAdapter.this.showAdView(splashAdView);
                }
            }

            @Override
            public void onRequestResult(int count) {
                LogcatUtil.logChunked("YdSDK-KS-Spread", "onRequestResult: " + count);
            }
        });

    }

    /**
     * Forwards the shown splash's events to the adapter. The three download-tip dialog events are
     * ignored. onAdShowEnd and onSkippedAd both end in notifyAdClose.
     */
    class KSSplashScreenAdInteractionListener implements KsSplashScreenAd.SplashScreenAdInteractionListener {
        @Override
        public void onAdClicked() {
            LogcatUtil.logChunked("YdSDK-KS-Spread", "onAdClicked");
            KSSpreadAdapter.this.reportImpression();
        }

        @Override
        public void onAdShowError(int code, String msg) {
            LogcatUtil.logChunked("YdSDK-KS-Spread", "onAdShowError:code:" + code + ",msg:" + msg);
            // Show errors pass the SDK's code and message through unchanged, with no prefix.
            KSSpreadAdapter.this.disposeError(new YdError(code, msg));
        }

        @Override
        public void onAdShowStart() {
            LogcatUtil.logChunked("YdSDK-KS-Spread", "onAdShowStart");
            KSSpreadAdapter.this.reportClose();
        }

        @Override
        public void onAdShowEnd() {
            LogcatUtil.logChunked("YdSDK-KS-Spread", "onAdShowEnd");
            KSSpreadAdapter.this.notifyAdClose();
        }

        @Override
        public void onDownloadTipsDialogShow() {
            
        }

        @Override
        public void onDownloadTipsDialogDismiss() {
            
        }

        @Override
        public void onDownloadTipsDialogCancel() {
            
        }

        @Override
        public void onSkippedAd() {
            LogcatUtil.logChunked("YdSDK-KS-Spread", "onSkippedAd");
            KSSpreadAdapter.this.notifyAdClose();
        }
    }

    /**
     * Acts only for a C2S source that has a loaded ad. On a win, onlyPrice is set as the ad's bid
     * eCPM. On a loss, an exposure failure with reason 2 is reported, carrying onlyPrice as
     * winEcpm.
     */
    @Override
    public void reportResult(boolean isWin, int onlyPrice, int secondPrice, int adnCode) {
        if (getAdSource().isC2SBidAd) {
            if (biddingSplashAd != null) {
                if (isWin) {
                    biddingSplashAd.setBidEcpm(onlyPrice);
                } else {
                    AdExposureFailedReason obj = new AdExposureFailedReason();
                    obj.winEcpm = onlyPrice;
                    biddingSplashAd.reportAdExposureFailed(2, obj);
                }
            }
        }
    }

    /**
     * Reaches the ad's AdResultData field by reflection, looking it up by type name. It passes the
     * template list to Check.firstNonNull and returns that template's mOriginJString. An absent
     * value at any step of the Optional chain ends in orElse(""), which also covers the case where
     * splashAd is null.
     */
    @Override
    public AdMaterial.AdMaterialData getMaterialData() {
        return AdMaterial.AdMaterialData.of(3, Optional.ofNullable(splashAd)
                .map(o -> (AdResultData) ReflectUtils.getFieldValueByTypeName(o, AdResultData.class.getSimpleName()))
                .map(AdResultData::getAdTemplateList)
                .map(Check::firstNonNull)
                .map(adTemplate -> adTemplate.mOriginJString)
                .orElse(""));
    }
}
