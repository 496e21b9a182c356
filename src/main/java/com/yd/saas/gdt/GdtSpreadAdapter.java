/*
 * Adapts the SDK's splash ad to AdViewSpreadAdapter with a fetch-then-show flow. startLoad builds
 * the SplashAD with an inner SplashZoomOutListener and calls fetchAdOnly. onADLoaded records the
 * expiry, checks isValid, settles bid prices and hands showSplashAd to onAdViewReady as the show
 * action. zoomOutEnabled, zoomedOut, zoomOutContainer and splashEyeAd are shared between the show,
 * zoom-out and dismiss callbacks, though startLoad sets zoomOutEnabled to false. The class also
 * reports bidding results and reads the ad's material through reflection.
 */
package com.yd.saas.gdt;

import android.app.Activity;
import android.os.SystemClock;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.splash.SplashAD;
import com.qq.e.ads.splash.SplashADZoomOutListener;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.base.interfaces.ISplashEyeAd;
import com.yd.saas.base.interfaces.SplashEyeAdListener;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = SplashAD.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtSpreadAdapter extends AdViewSpreadAdapter
        implements BiddingResult, AdMaterial, AdValid {
    /**
     * Built in startLoad; validity, showing, bidding and material lookup all read it.
     */
    private SplashAD splashAd;
    /**
     * Created only in onZoomOut while zoom-out is enabled; otherwise null, and getSplashEyeAd
     * returns it as is.
     */
    private GDTSplashEyeAd splashEyeAd;
    /**
     * Set from the timestamp in onADLoaded and compared with SystemClock.elapsedRealtime in
     * isValid; while it is still 0 before a load, isValid is false.
     */
    private long validUntil;
    private boolean zoomOutEnabled = false;
    /**
     * Set in onZoomOut; onADDismissed routes to the eye-ad listener instead of notifyAdClose only
     * when zoomOutEnabled is also true.
     */
    private boolean zoomedOut = false;
    /**
     * Created only on the zoom-out show path and later handed to the eye ad as its view.
     */
    private ViewGroup zoomOutContainer;

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-GDT-Spread", "handle");
        GDTManagerHolder.initSdk(getContext(), getAdSource().appId);
        // The bid requests tell the server support_splash_zoomout=false (ConfigHelper), so no
        // source asks for zoom-out.
        zoomOutEnabled = false;
        if (getAdSource().isSdkBidAd) {
            // SDK-bid sources use the overload taking 5000 and sourceTag, and other sources the
            // three-argument form. fetchAdOnly loads without showing, so display waits for
            // showSplashAd.
            splashAd = new SplashAD(activity, getAdSource().tagId, new SplashZoomOutListener(), 5000, getAdSource().sourceTag);
        } else {
            splashAd = new SplashAD(activity, getAdSource().tagId, new SplashZoomOutListener());
        }
        splashAd.fetchAdOnly();
    }

    @Override
    public void destroy() {
        super.destroy();
    }

    @Override
    public ISplashEyeAd getSplashEyeAd() {
        return splashEyeAd;
    }

    /**
     * All three conditions must hold. Example: with validUntil 120000, elapsedRealtime 119999 is
     * valid, while 120000 is not.
     */
    @Override
    public boolean isValid() {
        // valid only before the expiry time
        return splashAd != null
                && splashAd.isValid()
                && SystemClock.elapsedRealtime() < validUntil;
    }

    @Override
    public AdMaterialData getMaterialData() {
        // Follows a fixed chain of declared field names by reflection, starting from splashAd. If
        // the chain ends in null, an empty string is used, so toString is never called on null.
        Object obj = splashAd;
        for (String name : new String[]{"a", "c", "c", "v", "j", "M"}) {
            obj = ReflectUtils.getDeclaredFieldValue(obj, name);
        }
        if (obj == null) {
            obj = "";
        }
        AdMaterialData adMaterialData = AdMaterialData.of(2, obj.toString());
        return adMaterialData;
    }

    @Override
    public void reportResult(boolean isWinPrice, int winPrice, int lossPrice, int adReason) {
        // Only C2S sources report. Example: adReason 5 or 950 sends "3", 2 sends "1", and anything
        // else "2"; the loss carries winPrice with 1 as the second argument.
        if (getAdSource().isC2SBidAd) {
            if (isWinPrice) {
                if (splashAd != null) {
                    splashAd.sendWinNotification(winPrice);
                }
            } else {
                if (splashAd != null) {
                    String gdtReason = null;
                    // 将竞败原因转换为上报给广点通的原因码
                    if (adReason == 5
                            || adReason >= 900) {
                        gdtReason = "3";
                    } else if (adReason == 2) {
                        gdtReason = "1";
                    } else {
                        gdtReason = "2";
                    }
                    splashAd.sendLossNotification(winPrice, 1, gdtReason);
                }
            }
        }
    }

    /**
     * An inner class so it can read and write the adapter's fields; startLoad creates one instance
     * per load, and it receives every splash callback.
     */
    class SplashZoomOutListener implements SplashADZoomOutListener {

        /**
         * Validity is checked again at show time, since validUntil can pass between load and show;
         * a null container or an invalid ad becomes an error. With zoom-out enabled, a full-size
         * FrameLayout is added to the container, and the ad is shown inside it so that it can
         * later become the eye ad's view.
         */
        private void showSplashAd(ViewGroup container) {
            if (container == null || !isValid()) {
                disposeError(YdError.create("show but TX AD is invalid"));
                return;
            }
            if (zoomOutEnabled) {
                zoomOutContainer = new FrameLayout(container.getContext());
                container.addView(zoomOutContainer, ViewHelper.matchParentLayoutParams());
                splashAd.showAd(zoomOutContainer);
            } else {
                splashAd.showAd(container);
            }
        }

        @Override
        public void onADLoaded(long expireTimestamp) {
            LogcatUtil.logChunked("YdSDK-GDT-Spread", "onADLoaded:" + expireTimestamp);
            // Assigned before isValid runs, because isValid compares against it.
            validUntil = expireTimestamp;
            if (!isValid()) {
                disposeError(YdError.create("TX AD is invalid"));
                return;
            }
            // SDK-bid sources push the configured price into the ad, while C2S sources report the
            // ad's own eCPM through setBidPrice.
            if (splashAd != null) {
                if (getAdSource().isSdkBidAd) {
                    splashAd.setBidECPM(getAdSource().price);
                }
                if (getAdSource().isC2SBidAd) {
                    setBidPrice(splashAd.getECPM());
                }
            }
            // No view is passed; the show action receives its container when the base class runs
            // it.
            onAdViewReady(null, this::showSplashAd);
        }

        @Override
        public void onNoAD(AdError adError) {
            LogcatUtil.logChunked("YdSDK-GDT-Spread"
                    , "onNoAD:" + adError.getErrorCode() + "_" + adError.getErrorMsg());
            disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
        }

        /**
         * 广告曝光时调用
         */
        @Override
        public void onADExposure() {
            LogcatUtil.logChunked("YdSDK-GDT-Spread", "onADExposure");
        }

        /**
         * 广告点击时调用
         */
        @Override
        public void onADClicked() {
            LogcatUtil.logChunked("YdSDK-GDT-Spread", "onADClicked");
            reportImpression();
        }

        /**
         * 广告展示时调用
         */
        @Override
        public void onADPresent() {
            LogcatUtil.logChunked("YdSDK-GDT-Spread", "onADPresent");
            reportClose();
        }

        /**
         * 广告关闭时调用
         */
        @Override
        public void onADDismissed() {
            LogcatUtil.logChunked("YdSDK-GDT-Spread", "onADDismissed");
            // When zoom-out is enabled and onZoomOut has fired, onZoomOut has already called
            // notifyAdClose. The dismissal then goes only to the eye-ad listener, if one is set.
            if (zoomOutEnabled && zoomedOut) {
                if (splashEyeAd != null) {
                    SplashEyeAdListener listener = splashEyeAd.getListener();
                    if (listener != null) {
                        listener.onEyeResult(true, "");
                    }
                }
                return;
            }
            notifyAdClose();
        }

        @Override
        public void onADTick(long countDown) {
            LogcatUtil.logChunked("YdSDK-GDT-Spread", "onADTick:" + countDown);
        }

        @Override
        public boolean isSupportZoomOut() {
            LogcatUtil.logChunked("YdSDK-GDT-Spread", "isSupportZoomOut:" + zoomOutEnabled);
            // Returned to the SDK; because startLoad sets zoomOutEnabled to false, zoom-out is
            // declined.
            return zoomOutEnabled;
        }

        @Override
        public void onZoomOut() {
            LogcatUtil.logChunked("YdSDK-GDT-Spread", "onZoomOut");
            // zoomedOut is set even when zoom-out is disabled, but onADDismissed checks both flags
            // before acting on it.
            zoomedOut = true;
            if (zoomOutEnabled) {
                splashEyeAd = new GDTSplashEyeAd(GdtSpreadAdapter.this, splashAd);
                splashEyeAd.setView(zoomOutContainer);
                notifyAdClose();
            }
        }

        @Override
        public void onZoomOutPlayFinish() {
            LogcatUtil.logChunked("YdSDK-GDT-Spread", "onZoomOutPlayFinish");
        }

    }

}
