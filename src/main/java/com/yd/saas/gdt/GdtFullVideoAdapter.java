/*
 * Loads a full-screen interstitial through UnifiedInterstitialAD and shows it when the base
 * adapter calls resetPlaying. startLoad initialises the SDK and requests the ad. The listener
 * applies bid prices, then reports load end. It also maps SDK errors and render failures to
 * YdError and forwards the close event. destroy releases the ad and nulls it, so a later show
 * attempt reports error 400 and reportResult does nothing.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import com.qq.e.ads.interstitial2.UnifiedInterstitialAD;
import com.qq.e.ads.interstitial2.UnifiedInterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

@SPI(AdapterAPI.class)
@Advertiser(keyClass = UnifiedInterstitialAD.class, value = 2)
public class GdtFullVideoAdapter extends AdViewFullVideoAdapter implements BiddingResult {
    /**
     * Set in startLoad and nulled by destroy; showFullVideoAd and reportResult both treat null as
     * having no ad.
     */
    private UnifiedInterstitialAD fullVideoAd;

    @Override
    public void startLoad(Activity activity) {
        GDTManagerHolder.initSdk(getContext(), getAdSource().appId);

        if (getAdSource().isSdkBidAd) {
            // A server-bid source also passes its bid token (sourceTag).
            fullVideoAd = new UnifiedInterstitialAD(activity, getAdSource().tagId, adListener, null, getAdSource().sourceTag);
        } else {
            fullVideoAd = new UnifiedInterstitialAD(activity, getAdSource().tagId, adListener);
        }
        fullVideoAd.loadFullScreenAD();//请求全屏广告
        LogcatUtil.logChunked("YdSDK-GDT-FullVideo", "load");
    }

    @Override
    public void destroy() {
        super.destroy();
        // Skipped once the base adapter reports it is released, so destroy runs its body at most
        // once per loaded ad.
        if (fullVideoAd != null && !isReleased()) {
            fullVideoAd.destroy();
            fullVideoAd = null;
        }
    }


    @Override
    public void resetPlaying() {
        super.resetPlaying();
        // Shows only when the base adapter can supply an Activity; without one nothing is shown
        // and no error is raised.
        getActivityOptional().ifPresent(this::showFullVideoAd);
    }


    private void showFullVideoAd(Activity activity) {
        // Shows only when the ad is non-null and valid according to the SDK; otherwise error 400
        // is reported.
        if (fullVideoAd == null || !fullVideoAd.isValid()) {
            disposeError(new YdError(400,
                    "暂无可用激励视频广告，请等待缓存加载或者重新刷新"));
            return;
        }
        fullVideoAd.showFullScreenAD(activity);//展示广告
    }

    private final UnifiedInterstitialADListener adListener = new UnifiedInterstitialADListener() {

        @Override
        public void onADReceive() {
            // reportLoadEnd still runs when fullVideoAd is null; only the bidding values are
            // skipped.
            if (fullVideoAd != null) {
                if (getAdSource().isC2SBidAd) {
                    // For a client-side bid the ad's eCPM becomes the source's customPrice for the
                    // auction.
                    getAdSource().customPrice = fullVideoAd.getECPM();
                }

                if (getAdSource().isSdkBidAd) {
                    // For a server-bid source the ad is given the price from the ad source.
                    fullVideoAd.setBidECPM(getAdSource().price);
                }

            }
            reportLoadEnd();
        }

        @Override
        public void onVideoCached() {
        }

        @Override
        public void onNoAD(AdError error) {
            disposeError(new YdError(error.getErrorCode(), error.getErrorMsg()));
        }

        @Override
        public void onADOpened() {
        }

        @Override
        public void onADExposure() {
            LogcatUtil.logChunked("YdSDK-GDT-FullVideo", "onVideoPlayStart");
            reportClose();
        }

        @Override
        public void onADClicked() {
            LogcatUtil.logChunked("YdSDK-GDT-FullVideo", "onAdClicked");

            reportImpression();

        }

        @Override
        public void onADLeftApplication() {
        }

        @Override
        public void onADClosed() {
            LogcatUtil.logChunked("YdSDK-GDT-FullVideo", "onPageDismiss");
            // The close is forwarded as a page dismiss to the base adapter.
            notifyPageDismiss();
        }

        @Override
        public void onRenderSuccess() {

        }

        @Override
        public void onRenderFail() {
            // Render failures have no SDK error object, so they are reported with code -1.
            disposeError(new YdError(-1, "GDT loadFullVideoAd onRenderFail"));
        }
    };

    @Override
    public void reportResult(boolean isWin, int winnerEcpm, int adnid, int failCode) {
        // Only client-side bids are reported. failCode 5 or any value of 900 or more sends loss
        // code 3, failCode 2 sends 1, and anything else sends 2.
        if (getAdSource().isC2SBidAd) {
            // Copied to a local so a destroy that nulls the field cannot cause a null call after
            // the check.
            UnifiedInterstitialAD fullVideoAd = this.fullVideoAd;
            if (fullVideoAd != null) {
                if (isWin) {
                    fullVideoAd.sendWinNotification(winnerEcpm);
                } else {
                    if (failCode == 5 || failCode >= 900) {
                        fullVideoAd.sendLossNotification(winnerEcpm, 1, "3");
                    } else {
                        if (failCode == 2) {
                            fullVideoAd.sendLossNotification(winnerEcpm, 1, "1");
                        } else {
                            fullVideoAd.sendLossNotification(winnerEcpm, 1, "2");
                        }
                    }
                }
            }
        }
    }

}
