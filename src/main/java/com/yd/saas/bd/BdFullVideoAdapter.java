/*
 * Wraps a Baidu full-screen video ad so the aggregation layer can bid on it, load it, check it and
 * show it. bid creates the SDK ad object early and stores its bidding token on the AdSource.
 * startLoad then either loads that same object with the bid result or creates and loads a fresh
 * one. A single listener field receives every SDK event for whichever ad object is current,
 * records the C2S price and forwards load, close and error events to the base adapter.
 * reportResult later tells the SDK whether the C2S bid won.
 */
package com.yd.saas.bd;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.FullScreenVideoAd;
import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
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

@Advertiser(value = 6, keyClass = FullScreenVideoAd.class)
@SPI({AdapterAPI.class, Bidding.class})
public class BdFullVideoAdapter extends AdViewFullVideoAdapter implements BiddingHandle, BiddingResult, AdValid {

    // Shared by the ad built in bid and the one built in startLoad, so callbacks from either
    // object reach this adapter.
    private final FullScreenVideoAd.FullScreenVideoAdListener adListener = new FullScreenVideoAd.FullScreenVideoAdListener() {

        @Override
        public void onAdClick() {
            LogcatUtil.logChunked("YdSDK-BD-FullVideo", "onAdClicked");
            reportImpression();
        }

        @Override
        public void onAdClose(float v) {
            LogcatUtil.logChunked("YdSDK-BD-FullVideo", "onPageDismiss");
            notifyPageDismiss();
        }

        @Override
        public void onAdFailed(String s) {
            disposeError(new YdError(-1, s));
        }

        @Override
        public void onAdLoaded() {
            // Load completion is reported only while an ad object is still held, so a load that
            // finishes after destroy has cleared it is ignored.
            if (fullScreenVideoAd != null) {
                if (getAdSource().isC2SBidAd) {
                    try {
                        // For a C2S bid the SDK's eCPM level string becomes the price, for example
                        // "350" becomes customPrice 350. An unparsable string leaves customPrice
                        // at its previous value.
                        getAdSource().customPrice = Integer.parseInt(fullScreenVideoAd.getECPMLevel());
                    } catch (NumberFormatException e) {
                        e.printStackTrace();
                    }
                }
                reportLoadEnd();
            }
        }

        @Override
        public void onAdShow() {
            LogcatUtil.logChunked("YdSDK-BD-FullVideo", "onVideoPlayStart");
            reportClose();
        }

        @Override
        public void onAdSkip(float v) {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }

        @Override
        public void playCompletion() {

        }
    };

    // Set by bid or by startLoad, and cleared by destroy only when the ad is not cached.
    public FullScreenVideoAd fullScreenVideoAd;

    @Override
    public void bid(Context context, AdSource adSource) {
        fullScreenVideoAd = new FullScreenVideoAd(context, adSource.tagId, adListener, false);
        // The SDK bidding token travels back to the caller in sourceGroup and is used for the bid
        // request.
        adSource.sourceGroup = fullScreenVideoAd.getBiddingToken();
    }

    @Override
    public void startLoad(Activity activity) {
        BdAdManagerHolder.initSdk(getContext(), getAdSource().appId);

        // An SDK-bid load reuses the object created in bid and passes the bid response from
        // sourceTag. Without a prior bid object, or for a plain request, a new ad is built with
        // the activity and loaded normally.
        if (getAdSource().isSdkBidAd && fullScreenVideoAd != null) {
            fullScreenVideoAd.loadBiddingAd(getAdSource().sourceTag);
        } else {
            fullScreenVideoAd = new FullScreenVideoAd(activity, getAdSource().tagId, adListener, false);
            fullScreenVideoAd.load();
        }
        LogcatUtil.logChunked("YdSDK-BD-FullVideo", "load");
    }

    @Override
    public void destroy() {
        super.destroy();
        if (fullScreenVideoAd != null && !isCached()) {
            // Only the reference is dropped; a cached ad keeps its object so it can still be
            // shown.
            fullScreenVideoAd = null;
        }
    }

    @Override
    public void resetPlaying() {
        super.resetPlaying();
        if (fullScreenVideoAd != null) {
            // Showing needs a loaded ad object; without one the caller gets error 400 instead of a
            // show.
            fullScreenVideoAd.show();
        } else {
            disposeError(new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
        }
    }

    @Override
    public boolean isValid() {
        // Valid only while an ad object exists and the SDK reports it ready to show.
        return fullScreenVideoAd != null && fullScreenVideoAd.isReady();
    }

    @Override
    public void reportResult(boolean isSuccess, int win, int lossLevelPrice, int slotId) {
        // Win or loss is reported only for C2S bids. A win sends lossLevelPrice as a string, for
        // example 120 becomes "120". A loss always sends the fixed code "203".
        if (getAdSource().isC2SBidAd && fullScreenVideoAd != null) {
            if (isSuccess) {
                fullScreenVideoAd.biddingSuccess(lossLevelPrice + "");
            } else {
                fullScreenVideoAd.biddingFail("203");
            }
        }
    }
}
