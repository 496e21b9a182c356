/*
 * Loads and shows an interstitial ad through the ad SDK for the mediation layer. startLoad builds
 * a request for the source's tagId, and its load listener stores the returned ad object, copies
 * its eCPM into the source for client-side bids and reports load end. doShowAd later displays that
 * stored object in the given activity. The adObject field links load, show, destroy and
 * reportResult, so showing and bid reporting do nothing until a load has delivered an object.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

/**
 * 趣头条插屏广告
 */
@Advertiser(keyClass = {AiClkAdManager.class}, value = 10)
@SPI(AdapterAPI.class)
public class QttInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {

    // Set by the load callback and cleared by destroy; doShowAd and reportResult skip their work
    // while it is null.
    private IMultiAdObject adObject;

    @Override
    public void startLoad(Activity activity) {
        // Runs before every load so the SDK is set up before createAdRequest is called further
        // down.
        QttAdManagerHolder.init(getContext());
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                // 设置代码位ID
                .adslotID(getAdSource().tagId).adType(2).adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        LogcatUtil.logTagged("YdSDK-QTT-Interstitial", "onInterstitialAdLoad");
                        QttInterstitialAdapter.this.adObject = adObject;
                        // Only client-side bid sources take the ad's own eCPM as their price;
                        // other sources keep the price they were configured with.
                        if (getAdSource().isC2SBidAd) {
                            getAdSource().customPrice = adObject.getECPM();
                        }
                        reportLoadEnd();
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        LogcatUtil.logTagged("YdSDK-QTT-Interstitial", "onError:" + errorMsg);
                        disposeError(new YdError(errorMsg));
                    }
                })
                .build();

        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        // If the SDK hands back no request object, invokeADV is never called and neither listener
        // callback fires for this load.
        if (null != adRequest) {
            adRequest.invokeADV(adRequestParam);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        if (!isReleased()) {
            adObject = null;
        }
    }

    @Override
    protected void doShowAd(Activity activity) {
        LogcatUtil.logTagged("YdSDK-QTT-Interstitial", "showInterstitialAd activity");
        // Showing before a load has stored an ad object returns here without calling any listener.
        if(null == adObject) return;
        adObject.showInteractionAd(activity, new AdRequestParam.ADInteractionListener() {
            @Override
            public void onADExposed() {
                LogcatUtil.logTagged("YdSDK-QTT-Interstitial", "onAdShow");
                reportClose();
            }

            @Override
            public void onAdClick() {
                LogcatUtil.logTagged("YdSDK-QTT-Interstitial", "onAdClicked");
                reportImpression();
            }

            @Override
            public void onAdClose(Bundle bundle) {
                LogcatUtil.logTagged("YdSDK-QTT-Interstitial", "onAdClose");
                notifyAdClosed();
            }

            @Override
            public void onAdFailed(String errorMsg) {
                disposeError(new YdError(errorMsg));
            }
        });
    }

    // Reports the auction outcome to the SDK, but only for client-side bid sources that have a
    // loaded ad. A win sends topEcpm; a loss sends this ad's own ecpm together with the winning
    // channel name derived from topPlatformId.
    @Override
    public void reportResult(boolean success, int ecpm, int topEcpm, int topPlatformId) {
        if (getAdSource().isC2SBidAd && adObject != null) {
            if (success) {
                adObject.winNotice(topEcpm);
            } else {
                String targetChannel;
                // Ids not listed fall to the default: for example topPlatformId 3 gives
                // "kuaishou", while 5 or 8 give "zs".
                switch (topPlatformId) {
                    case 1:// 穿山甲
                        targetChannel = "toutiao";
                        break;
                    case 2:// 优量汇
                        targetChannel = "gdt";
                        break;
                    case 3:// 快手
                        targetChannel = "kuaishou";
                        break;
                    case 4:// 京东
                            targetChannel = "jingdong";
                        break;
                    case 6:// 百度
                        targetChannel = "baidu";
                        break;
                    case 7:// Sigmob
                        targetChannel = "sigmob";
                        break;
                    case 10:// 趣盟
                        targetChannel = "qumeng";
                        break;
                    default:
                        targetChannel = "zs";
                        break;
                }
                adObject.lossNotice(ecpm, "101", targetChannel);
            }
        }
    }
}
