/*
 * Loads template (native express) ads from the ad SDK, renders each returned view and hands the
 * list to the base adapter, then relays clicks, exposure and bidding outcomes for those views.
 * startLoad builds a NativeExpressAD with this adapter as its listener. onADLoaded fills adViews,
 * which the click, exposure, bidding and destroy paths read by index or by iteration. adViews
 * stays null until the first non-empty load, and until then reportResult sends nothing.
 */
package com.yd.saas.gdt;

import android.app.Activity;
import android.view.View;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

/**
 * The same instance is both the SDK listener and the bidding result receiver, so load, click and
 * bidding callbacks all reach the state kept here.
 */
@Advertiser(keyClass = NativeExpressADView.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtTemplateAdapter extends AdViewTemplateAdapter implements NativeExpressAD.NativeExpressADListener, BiddingResult {
    public static final String TAG="GdtTemplateAdapter";
    /**
     * Views from the latest non-empty load, in the order the SDK returned them. A view's position
     * here is the index handed to the base adapter's notify calls.
     */
    private List<View> adViews;

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-GDT-Template","handle");
        // -1 and -2 request full width and automatic height
        int width = getImageWidth() <= 0 ? -1 : getImageWidth();
        // For example, an image width of 0 and a height of 180 give ADSize(-1, 180).
        int height = getImageHeight() <= 0 ? -2 : getImageHeight();
        // Initialises the SDK with the ad source's app id on every load, before the ad object is
        // built.
        GDTManagerHolder.initSdk(getContext(),getAdSource().appId);
        NativeExpressAD expressAD;
        // Only SDK-bid sources use the constructor that also takes sourceTag.
        if(getAdSource().isSdkBidAd){
            expressAD = new NativeExpressAD(activity, new ADSize(width, height), getAdSource().tagId, this,getAdSource().sourceTag);
        }else{
            expressAD = new NativeExpressAD(activity, new ADSize(width, height), getAdSource().tagId, this);
        }
        VideoOption option = new VideoOption.Builder()
                .setAutoPlayPolicy(0)
                .setAutoPlayMuted(true)
                .build();
        expressAD.setVideoOption(option);
        // The requested count falls back to 1 when getAdNum is zero or negative: 3 requests 3, and
        // 0 requests 1.
        expressAD.loadAD(getAdNum() > 0 ? getAdNum() : 1);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Views are destroyed and the list emptied only when isCached() is false. A cached adapter
        // keeps its views alive, and after clearing the field stays non-null but empty.
        if (adViews != null && !isCached()){
            for (View view : adViews){
                // The list is typed as View, so each element is checked before the SDK-specific
                // destroy is called.
                if (view instanceof NativeExpressADView) {
                    ((NativeExpressADView) view).destroy();
                }
            }
            adViews.clear();
        }
    }

    public void closeOverlay(NativeExpressADView nativeExpressADView) {
        LogcatUtil.logChunked("YdSDK-GDT-Template","onADCloseOverlay");
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        LogcatUtil.logChunked("YdSDK-GDT-Template","onADClicked");
        // The click is reported by the view's position in adViews. indexOf gives -1 for a view not
        // in the list.
        notifyAdClick(adViews.indexOf(nativeExpressADView));
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        LogcatUtil.logChunked("YdSDK-GDT-Template","onADClosed");
        notifyAdShown(nativeExpressADView);
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        LogcatUtil.logChunked("YdSDK-GDT-Template","onADExposure");
        notifyLoadError(adViews.indexOf(nativeExpressADView));
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {
        LogcatUtil.logChunked("YdSDK-GDT-Template","onADLeftApplication");
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> ads) {
        LogcatUtil.logChunked("YdSDK-GDT-Template","onADLoaded");
        // A null or empty result is turned into a YdError with code 0 and passed to disposeError.
        if (ads != null && ads.size() != 0){
            // A fresh list replaces any earlier one, so indices always refer to the current load.
            adViews = new ArrayList<>();
            // For client-side bidding, only the first view's ECPM is read and stored as the
            // source's customPrice.
            if (getAdSource().isC2SBidAd){
                getAdSource().customPrice = ads.get(0).getECPM();
            }
            for (NativeExpressADView view : ads){
                // For SDK bidding, every view gets the ad source's price as its bid ECPM before it
                // is rendered.
                if (getAdSource().isSdkBidAd){
                    view.setBidECPM(getAdSource().price);
                }
                if (view.getBoundData().getAdPatternType() == 2) {
                    // The single shared mediaListener is attached only to views whose bound data
                    // reports pattern type 2.
                    view.setMediaListener(mediaListener);
                }
                // onAdsLoaded runs right after the render() calls and does not wait for
                // onRenderSuccess or onRenderFail, which only log.
                view.render();
                // Views are added in loop order, which keeps the list aligned with the SDK's
                // order.
                adViews.add(view);
            }
            // The base adapter receives the same list object that adViews holds.
            onAdsLoaded(adViews);
        }else {
            disposeError(new YdError(0, "无模板广告"));
        }
    }

    @Override
    public void onNoAD(AdError adError) {
        // The SDK's error code and message are passed through unchanged.
        disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogcatUtil.logChunked("YdSDK-GDT-Template","onRenderFail");
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {
        LogcatUtil.logChunked("YdSDK-GDT-Template","onRenderSuccess");
    }

    public void openOverlay(NativeExpressADView nativeExpressADView) {
        LogcatUtil.logChunked("YdSDK-GDT-Template", "onADOpenOverlay");
    }

    private final NativeExpressMediaListener mediaListener = new NativeExpressMediaListener() {
        @Override
        public void onVideoCached(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoComplete(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoError(NativeExpressADView nativeExpressADView, AdError adError) {

        }

        @Override
        public void onVideoInit(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoLoading(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageClose(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPageOpen(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoPause(NativeExpressADView nativeExpressADView) {

        }

        @Override
        public void onVideoReady(NativeExpressADView nativeExpressADView, long l) {

        }

        @Override
        public void onVideoStart(NativeExpressADView nativeExpressADView) {

        }
    };

    /**
     * Sends a loss notice to every loaded view, with the winner's ECPM, a fixed 1 and the given
     * reason. Does nothing when no views are loaded.
     */
    private void sendLossToViews(int winnerEcpm, String reason) {
        if (adViews == null || adViews.size() == 0) {
            return;
        }
        for (View adView : adViews) {
            if (adView instanceof NativeExpressADView) {
                ((NativeExpressADView) adView).sendLossNotification(winnerEcpm, 1, reason);
            }
        }
    }

    @Override
    public void reportResult(boolean isWinner, int winnerEcpm, int loserEcpm, int failureCode) {
        // Only client-side bid sources that have at least one loaded view report anything. In
        // every other case the method returns without notifying the SDK.
        if (getAdSource().isC2SBidAd && adViews != null && adViews.size() > 0) {
            if (isWinner) {
                // On a win, each view receives the winning ECPM.
                for (View adView : adViews) {
                    if (adView instanceof NativeExpressADView) {
                        ((NativeExpressADView) adView).sendWinNotification(winnerEcpm);
                    }
                }

            } else {
                // Failure codes map to reasons: 5 or any code of 900 and above (for example 901)
                // gives "3", 2 gives "1", and every other code, such as 0 or 7, gives "2".
                if (failureCode == 5 || failureCode >= 900) {
                    sendLossToViews(winnerEcpm, "3");
                }else {
                    if (failureCode == 2) {
                        sendLossToViews(winnerEcpm, "1");
                    } else {
                        sendLossToViews(winnerEcpm, "2");
                    }
                }

            }
        }
    }
}
