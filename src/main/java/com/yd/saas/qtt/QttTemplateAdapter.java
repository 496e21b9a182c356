/*
 * Loads a template ad that the SDK renders itself, and hands it to the mediation layer as a single
 * view. The load listener keeps the ad object, takes its eCPM as price for client-side bids, binds
 * it to a new FrameLayout with an interaction listener and passes that layout in a one-element
 * list to onAdsLoaded. The views list is shared with destroy, which empties it. reportResult uses
 * the stored ad object to send the SDK's win or loss notice.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 趣头条模版
 */
@Advertiser(keyClass = {AiClkAdManager.class}, value = 10)
@SPI(AdapterAPI.class)
public class QttTemplateAdapter extends AdViewTemplateAdapter implements BiddingResult {
    public static final String TAG = "QttTemplateAdapter";

    private IMultiAdObject adObject;
    // Holds the one FrameLayout of the latest load; it is replaced on each load and cleared by
    // destroy.
    private List<View> views;

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logTagged("YdSDK-QTT-Template", "handle");

        QttAdManagerHolder.init(getContext());
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                // 设置代码位ID
                .adslotID(getAdSource().tagId).adType(3).adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        LogcatUtil.logTagged("YdSDK-QTT-Template", "onNativeAdLoad");
                        // A null result is reported as load error 110, so onAdsLoaded never
                        // gets an empty list.
                        if (adObject == null) {
                            disposeError(new YdError(110, "未能获取到广告信息"));
                            return;
                        }

                        QttTemplateAdapter.this.adObject = adObject;
                        // For client-side bids the ad's own eCPM becomes the source's customPrice.
                        if(getAdSource().isC2SBidAd) {
                            getAdSource().customPrice = adObject.getECPM();
                        }

                        views = new ArrayList<>();
                        // The SDK renders the template into this layout. The same layout goes to
                        // onAdsLoaded and to notifyAdShown, which identifies it on close.
                        FrameLayout frameLayout = new FrameLayout(getContext());
                        adObject.bindView(frameLayout, new AdRequestParam.ADInteractionListener() {
                            @Override
                            public void onADExposed() {
                                LogcatUtil.logTagged("YdSDK-QTT-Template", "onADExposure");
                                notifyLoadError(0);
                            }

                            @Override
                            public void onAdClick() {
                                LogcatUtil.logTagged("YdSDK-QTT-Template", "onADClicked");
                                notifyAdClick(0);
                            }

                            @Override
                            public void onAdClose(Bundle bundle) {
                                LogcatUtil.logTagged("YdSDK-QTT-Template", "onADClosed");
                                notifyAdShown(frameLayout);
                            }

                            @Override
                            public void onAdFailed(String errorMsg) {

                            }
                        });
                        // The layout is added after bindView, so the list passed to onAdsLoaded
                        // already holds the bound view.
                        views.add(frameLayout);
                        onAdsLoaded(views);
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        disposeError(new YdError("loadNativeAd，onError: " +errorMsg));
                    }
                })
                .build();

        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        // With no request object from the SDK no callback fires; the "load" log below runs either
        // way.
        if (null != adRequest) {
            adRequest.invokeADV(adRequestParam);
        }
        LogcatUtil.logTagged("YdSDK-QTT-Template", "load");
    }

    // The list is cleared only when a load created it and the base class does not report the
    // adapter as released after super.destroy().
    @Override
    public void destroy() {
        super.destroy();
        if (views != null && !isReleased()) {
            views.clear();
        }
    }

    // Sends the auction result to the SDK only for client-side bids with a loaded ad. A win passes
    // topEcpm; a loss passes the own ecpm and a channel name from topPlatformId, for example 6
    // gives "baidu" and unlisted ids such as 5 give "zs".
    @Override
    public void reportResult(boolean success, int ecpm, int topEcpm, int topPlatformId) {
        if(getAdSource().isC2SBidAd && adObject != null) {
            if (success) {
                adObject.winNotice(topEcpm);
            } else {
                String targetChannel;
                switch (topPlatformId){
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
