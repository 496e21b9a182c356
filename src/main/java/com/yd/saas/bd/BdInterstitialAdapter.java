/*
 * Wraps a Baidu express interstitial ad for bidding, loading and showing. bid creates the SDK ad
 * and stores its bidding token on the AdSource. startLoad reuses that object for SDK-bid loads or
 * creates a new one, attaches a load listener and starts either a bidding load or a normal load.
 * The listener records the C2S price, reports load end, and turns exposure failure, SDK failure
 * and no-fill into YdError values for disposeError. doShowAd, isValid and destroy all work on the
 * one held ad object.
 */
package com.yd.saas.bd;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.ExpressInterstitialAd;
import com.baidu.mobads.sdk.api.ExpressInterstitialListener;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.spi.SPI;

@Advertiser(value = 6, keyClass = ExpressInterstitialAd.class)
@SPI({AdapterAPI.class, Bidding.class})
public class BdInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingHandle, BiddingResult, AdValid {

    // Created in bid or startLoad, used by doShowAd, isValid and reportResult, and released by
    // destroy unless the ad is cached.
    private ExpressInterstitialAd expressInterstitialAd;

    @Override
    public void bid(Context context, AdSource adSource) {
        expressInterstitialAd = new ExpressInterstitialAd(context, adSource.tagId);
        // The SDK bidding token is handed back in sourceGroup for the bid request.
        adSource.sourceGroup = expressInterstitialAd.getBiddingToken();
    }

    @Override
    public void startLoad(final Activity context) {
        BdAdManagerHolder.initSdk(getContext(), getAdSource().appId);

        // 非竞价请求或竞价时尚未创建广告对象，则新建
        if (!getAdSource().isSdkBidAd || expressInterstitialAd == null) {
            expressInterstitialAd = new ExpressInterstitialAd(context, getAdSource().tagId);
        }
        // The listener is set after the object is chosen and before any load call, so the load's
        // callbacks reach this adapter.
        expressInterstitialAd.setLoadListener(new ExpressInterstitialListener() {

            @Override
            public void onADLoaded() {
                if (getAdSource().isC2SBidAd && expressInterstitialAd != null) {
                    try {
                        // The SDK's eCPM level string becomes the C2S price, for example "500"
                        // becomes 500. A non-numeric value leaves customPrice unchanged and
                        // loading still completes.
                        getAdSource().customPrice = Integer.parseInt(expressInterstitialAd.getECPMLevel());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                reportLoadEnd();
            }

            @Override
            public void onAdCacheSuccess() {

            }

            @Override
            public void onAdCacheFailed() {
            }

            @Override
            public void onADExposed() {
                reportClose();
            }

            @Override
            public void onADExposureFailed() {
                // Exposure failure has no SDK code, so a fixed code of -1 with a fixed message is
                // used.
                disposeError(new YdError(-1, "Baidu AD Exposure Failed"));
            }

            @Override
            public void onAdClick() {
                reportImpression();
            }

            @Override
            public void onAdClose() {
                notifyAdClosed();
            }

            @Override
            public void onLpClosed() {

            }

            @Override
            public void onAdFailed(int frequencyCode, String s) {
                disposeError(new YdError(-1, s));
            }

            @Override
            public void onNoAd(int errorCode, String errorMessage) {
                // No-fill keeps the SDK's own code, while onAdFailed above always uses -1.
                disposeError(new YdError(errorCode, errorMessage));
            }


            @Override
            public void onVideoDownloadSuccess() {
            }

            @Override
            public void onVideoDownloadFailed() {
            }
        });

        // An SDK-bid request loads with the bid response in sourceTag; any other request uses a
        // plain load.
        if (getAdSource().isSdkBidAd) {
            expressInterstitialAd.loadBiddingAd(getAdSource().sourceTag);
        } else {
            expressInterstitialAd.load();
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (expressInterstitialAd != null) {
            // A cached ad stays alive for a later show; otherwise the SDK object is destroyed and
            // the reference cleared, which also makes isValid false.
            if (!isCached()) {
                expressInterstitialAd.destroy();
                expressInterstitialAd = null;
            }
        }
    }

    @Override
    public boolean isValid() {
        return expressInterstitialAd != null && expressInterstitialAd.isReady();
    }

    @Override
    protected void doShowAd(Activity activity) {
        // Showing does nothing when no ad object is held.
        if (expressInterstitialAd != null) {
            expressInterstitialAd.show(activity);
        }
    }

    @Override
    public void reportResult(boolean isSuccess, int win, int lossLevelPrice, int slotId) {
        // Only C2S bids are reported. A win sends lossLevelPrice as text, for example 80 becomes
        // "80", and a loss sends the fixed code "203".
        if (getAdSource().isC2SBidAd && expressInterstitialAd != null) {
            if (isSuccess) {
                expressInterstitialAd.biddingSuccess(lossLevelPrice + "");
            } else {
                expressInterstitialAd.biddingFail("203");
            }
        }
    }

}
