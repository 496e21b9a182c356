/*
 * Loads a banner through the SDK's UnifiedBannerView and hands the view to the base banner adapter
 * once an ad arrives. startLoad initialises the SDK and builds the view with the shared listener.
 * That listener publishes the view on its first receive and records or sets bid prices. After the
 * first exposure it arms a clamped refresh, both in the view and as a delayed reload task. destroy
 * cancels the task and sets destroyed so a task that still runs skips its reload, and reportResult
 * forwards client-side bidding outcomes to the view.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.qq.e.ads.banner2.UnifiedBannerADListener;
import com.qq.e.ads.banner2.UnifiedBannerView;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

@SPI(AdapterAPI.class)
@Advertiser(keyClass = {UnifiedBannerView.class}, value = 2)
public class GdtBannerAdapter extends AdViewBannerAdapter implements BiddingResult {
    // Created in startLoad; every listener callback and reportResult act on this single view.
    private UnifiedBannerView bannerView;
    // Set by destroy before the view is destroyed; the delayed reload checks it so it never calls
    // loadAD on a destroyed view.
    private boolean destroyed = false;
    @Nullable
    private Runnable refreshTask;

    @Override
    public void startLoad(Activity activity) {
        // Called before the view is built so the SDK is initialised with this source's app id.
        GDTManagerHolder.initSdk(getContext(), getAdSource().appId);

        // For a server-bid source the view is built with its bid token (sourceTag) as well.
        if (getAdSource().isSdkBidAd) {
            bannerView = new UnifiedBannerView(activity, getAdSource().tagId, adListener, null, getAdSource().sourceTag);
        } else {
            bannerView = new UnifiedBannerView(activity, getAdSource().tagId, adListener);
        }

        // Refresh starts at 0; onADExposure sets the real interval only after the first exposure.
        bannerView.setRefresh(0);
        bannerView.loadAD();

    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerView != null && !isReleased()) {
            // Copied to a local so the null check and the cancel use the same task.
            Runnable refreshTask = this.refreshTask;
            if (refreshTask != null) {
                DeviceUtil.cancelDelayed(refreshTask);
            }
            destroyed = true;
            bannerView.destroy();
        }
    }

    private final UnifiedBannerADListener adListener = new UnifiedBannerADListener() {

        // Refreshes fire onADReceive again, so this flag keeps setAdView to the first received ad.
        private boolean hasReceived = false;
        // Only the first exposure computes the interval and schedules the reload; later exposures
        // skip that block.
        private boolean exposed = false;

        public void onCloseOverlay() {
            LogcatUtil.logChunked("YdSDK-GDT-Banner", "onADCloseOverlay");
        }

        public void onOpenOverlay() {
            LogcatUtil.logChunked("YdSDK-GDT-Banner", "onADOpenOverlay");
        }

        @Override
        public void onADClicked() {
            LogcatUtil.logChunked("YdSDK-GDT-Banner", "onADClicked");
            reportImpression();
        }

        @Override
        public void onADClosed() {
            LogcatUtil.logChunked("YdSDK-GDT-Banner", "onADClosed");
            onAdExpose();
        }

        // 广告曝光回调
        @Override
        public void onADExposure() {
            LogcatUtil.logChunked("YdSDK-GDT-Banner", "onADExposure");
            if (!exposed) {
                // Examples of the clamp below: -5 or 0 gives 0 (no refresh), 10 gives 30, 45 stays
                // 45, 300 gives 120.
                int interval = getRefreshInterval();
                // 刷新间隔限制在 30 到 120 秒之间，非正数表示不刷新
                if (interval <= 0) {
                    interval = 0;
                } else if (interval < 30) {
                    interval = 30;
                } else {
                    interval = Math.min(interval, 120);
                }

                if (interval != 0) {
                    bannerView.setRefresh(interval);
                    refreshTask = () -> {
                        refreshTask = null;
                        if (!destroyed) {
                            bannerView.loadAD();
                        }
                    };
                    // The delay is in milliseconds, e.g. an interval of 30 waits 30000 before the
                    // manual loadAD.
                    DeviceUtil.runDelayed(interval * 1000, refreshTask);
                }
            }

            exposed = true;
            reportClose();
        }

        @Override
        public void onADLeftApplication() {
            LogcatUtil.logChunked("YdSDK-GDT-Banner", "onADLeftApplication");
        }

        // 广告加载成功回调
        @Override
        public void onADReceive() {
            LogcatUtil.logChunked("YdSDK-GDT-Banner", "onADReceive");
            if (bannerView != null) {
                // For a server-bid source the view is given the price from the ad source.
                if (getAdSource().isSdkBidAd) {
                    bannerView.setBidECPM(getAdSource().price);
                }

                if (getAdSource().isC2SBidAd) {
                    if (bannerView != null) {
                        // For a client-side bid the view's eCPM becomes the source's customPrice
                        // for the auction.
                        getAdSource().customPrice = bannerView.getECPM();
                    }
                }

                if (!hasReceived) {
                    hasReceived = true;
                    setAdView(bannerView);
                }
            }
        }

        @Override
        public void onNoAD(AdError error) {
            LogcatUtil.logChunked("YdSDK-GDT-Banner", "onNoAD:code:" + error.getErrorCode() + ", msg:" + error.getErrorMsg());
            disposeError(new YdError(error.getErrorCode(), error.getErrorMsg()));
        }
    };

    @Override
    public void reportResult(boolean isWin, int winnerEcpm, int adnid, int failCode) {
        // Only client-side bids are reported. failCode 5 or any value of 900 or more sends loss
        // code 3, failCode 2 sends 1, and anything else sends 2, e.g. 950 gives 3 and 7 gives 2.
        if (getAdSource().isC2SBidAd) {
            // Copied to a local so a concurrent destroy cannot null it between the check and the
            // calls.
            UnifiedBannerView bannerView = this.bannerView;
            if (bannerView != null) {
                if (isWin) {
                    bannerView.sendWinNotification(winnerEcpm);
                } else {
                    if (failCode == 5 || failCode >= 900) {
                        bannerView.sendLossNotification(winnerEcpm, 1, "3");
                    } else {
                        if (failCode == 2) {
                            bannerView.sendLossNotification(winnerEcpm, 1, "1");
                        } else {
                            bannerView.sendLossNotification(winnerEcpm, 1, "2");
                        }
                    }
                }
            }
        }
    }

}
