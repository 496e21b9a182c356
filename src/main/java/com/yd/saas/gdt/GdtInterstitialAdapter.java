/*
 * Adapts the SDK's unified interstitial ad to the AdViewInterstitialAdapter lifecycle. startLoad
 * initializes the SDK, builds the ad with the shared listener and loads it. The listener's
 * callbacks then push price, load-end, close and error events into the base class. doShowAd
 * displays the loaded ad, so startLoad must run first, and interstitialAd stays null until then.
 * reportResult forwards the bidding outcome for C2S sources, and destroy releases the ad unless
 * the base class still reports it as cached.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = UnifiedInterstitialAD.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {
    /**
     * Created in startLoad and read by the listener, doShowAd, reportResult and destroy; each of
     * those null-checks it, because they can run before a load or after destroy has cleared it.
     */
    private UnifiedInterstitialAD interstitialAd;

    /**
     * A single listener instance is passed into the constructor in startLoad, so every callback
     * acts on whichever ad startLoad built last.
     */
    private UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {
        /**
         * 渲染广告成功
         */
        @Override
        public void onRenderSuccess() {
            // Prices are settled before reportLoadEnd so the base class sees them: a C2S source
            // takes the ad's own eCPM as customPrice, while an SDK-bid source hands its configured
            // price back to the ad through setBidECPM.
            if (null != interstitialAd) {
                if (getAdSource().isC2SBidAd) {
                    getAdSource().customPrice = interstitialAd.getECPM();
                }
                if (getAdSource().isSdkBidAd) {
                    interstitialAd.setBidECPM(getAdSource().price);
                }
            }
            reportLoadEnd();
        }

        /**
         * 广告曝光时调用
         */
        @Override
        public void onADExposure() {

            reportClose();
        }

        /**
         * 广告点击时调用
         */
        @Override
        public void onADClicked() {

            reportImpression();
        }

        /**
         * 广告关闭时调用
         */
        @Override
        public void onADClosed() {
            notifyAdClosed();

        }

        /**
         * 拉取广告失败
         */
        @Override
        public void onNoAD(AdError adError) {
            disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
        }

        /**
         * 渲染广告失败
         */
        @Override
        public void onRenderFail() {
            // A render failure carries no SDK error object, so a fixed code of -1 and a message
            // are used instead.
            disposeError(new YdError(-1, "GDT Interstitial onRenderFail"));
        }

        // The remaining callbacks are not forwarded to the base class.
        @Override
        public void onADOpened() {

        }

        @Override
        public void onADLeftApplication() {

        }

        @Override
        public void onADReceive() {

        }

        /**
         * 视频缓存成功
         */
        @Override
        public void onVideoCached() {
        }
    };


    @Override
    protected void doShowAd(Activity activity) {
        // Does nothing before startLoad or after destroy; with no activity, the SDK's no-argument
        // show overload is used.
        if (interstitialAd != null) {
            if (activity != null) {
                interstitialAd.show(activity);
            } else {
                interstitialAd.show();
            }
        }
    }

    @Override
    protected boolean isActivityValid() {
        return false;
    }

    @Override
    public void startLoad(Activity activity) {
        GDTManagerHolder.initSdk(getContext(), getAdSource().appId);
        // SDK-bid sources use the constructor that also takes sourceTag, with null in the fourth
        // slot; all other sources use the three-argument form.
        if (getAdSource().isSdkBidAd) {
            interstitialAd = new UnifiedInterstitialAD(activity, getAdSource().tagId, adListener, null, getAdSource().sourceTag);
        } else {
            interstitialAd = new UnifiedInterstitialAD(activity, getAdSource().tagId, adListener);
        }
        interstitialAd.loadAD();
    }

    @Override
    public void destroy() {
        super.destroy();
        // An ad the base class reports as cached is left intact; otherwise it is destroyed and the
        // field cleared, so later show and report calls become no-ops.
        if (interstitialAd != null && !isCached()) {
            interstitialAd.destroy();
            interstitialAd = null;
        }
    }

    @Override
    public void reportResult(boolean isWin, int price, int secPrice, int reason) {
        // Only C2S sources report; for other sources the call does nothing. A win sends price, and
        // a loss sends price with 1 as the second argument and a reason string.
        if (getAdSource().isC2SBidAd) {
            if (isWin) {
                if (interstitialAd != null) {
                    interstitialAd.sendWinNotification(price);
                }
            } else {
                if (interstitialAd != null) {
                    String gdtReason = null;
                    // 将竞败原因转换为上报给广点通的原因码
                    if (reason == 5
                            || reason >= 900) {
                        gdtReason = "3";
                    } else if (reason == 2) {
                        gdtReason = "1";
                    } else {
                        gdtReason = "2";
                    }
                    // Example: reason 5 or 901 gives "3", reason 2 gives "1", and any other value
                    // such as 0 or 7 gives "2".
                    interstitialAd.sendLossNotification(price, 1, gdtReason);
                }
            }
        }
    }
}
