/*
 * Loads one native ad through the ad SDK and hands it to the mediation layer as a single
 * YdNativePojo. The load listener keeps the ad object, takes its eCPM as price for client-side
 * bids, then builds the pojo through a new QttPojoTransfer that receives this adapter so SDK
 * events can be routed back. The three public notify methods are those entry points, each called
 * by the pojo with position 0. reportResult later sends the win or loss notice to the SDK using
 * the stored ad object.
 */
package com.yd.saas.qtt;

import android.app.Activity;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 趣头条原生
 */
@Advertiser(keyClass = {AiClkAdManager.class}, value = 10)
@SPI(AdapterAPI.class)
public class QttNativeAdapter extends AdViewNativeAdapter implements BiddingResult {
    // Stored only after a non-null load result; reportResult does nothing while it is null.
    private IMultiAdObject adObject;

    // Public so the pojo built by QttPojoTransfer can pass SDK error messages back into this
    // adapter's disposeError.
    public void notifyFailed(String errorMsg) {
        disposeError(new YdError(errorMsg));
    }

    public void notifyClick(int position) {
        notifyAdError(position);
    }

    public void notifyExposure(int position) {
        notifyLoadError(position);
    }

    @Override
    public void startLoad(Activity activity) {
        QttAdManagerHolder.init(getContext());
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                // 设置代码位ID
                .adslotID(getAdSource().tagId).adType(3).adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        LogcatUtil.logTagged("YdSDK-QTT-Native", "onNativeAdLoad");
                        // A null result is reported as load error 110 and returns early, so
                        // onAdsLoaded is never called with an empty list.
                        if (adObject == null) {
                            disposeError(new YdError(110, "未能获取到广告信息"));
                            return;
                        }
                        QttNativeAdapter.this.adObject = adObject;
                        // For client-side bids the ad's eCPM replaces customPrice before the price
                        // below is picked.
                        if(getAdSource().isC2SBidAd) {
                            getAdSource().customPrice = adObject.getECPM();
                        }

                        // A positive customPrice wins over the configured price: customPrice 0 and
                        // price 50 give 50, customPrice 80 gives 80.
                        int price = getAdSource().customPrice>0?getAdSource().customPrice: getAdSource().price;
                        List<YdNativePojo> templates = new ArrayList<>();
                        // A fresh QttPojoTransfer per load keeps its captured views and video
                        // state apart from earlier ads.
                        templates.add(new QttPojoTransfer().transfer(getContext(), adObject, QttNativeAdapter.this, price));
                        onAdsLoaded(templates);
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        disposeError(new YdError("loadNativeAd，onError: " +errorMsg));
                    }
                })
                .build();

        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        // If the SDK returns no request object, no load callback fires; the "load" log below still
        // runs either way.
        if (null != adRequest) {
            adRequest.invokeADV(adRequestParam);
        }

        LogcatUtil.logTagged("YdSDK-QTT-Native", "load");
    }

    // Same auction reporting as the other adapters: only client-side bids with a loaded ad notify
    // the SDK, a win with topEcpm and a loss with the own ecpm and a channel name; unlisted
    // topPlatformId values such as 5 map to "zs".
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
