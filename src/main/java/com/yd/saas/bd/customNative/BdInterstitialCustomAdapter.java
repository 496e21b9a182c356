/*
 * Adapts Baidu self-rendered native ads to the interstitial slot, registered under
 * CustomType.INTERSTITIAL (606) and exposed as both an AdapterAPI and a Bidding service. A
 * BDMixNativeHandler does the loading and rendering; bid creates it and createMixNativeHandler
 * hands the same instance back, so the token fetched during bidding and the later load use one
 * BaiduNativeManager.
 */
package com.yd.saas.bd.customNative;

import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;
import com.yd.saas.bd.mixNative.BDMixNativeHandler;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.spi.SPI;

/**
 * 百度原生自渲染，插屏广告适配
 */
@Advertiser(value = -1,
        custom = CustomType.INTERSTITIAL,
        keyClass = BaiduNativeManager.class)
@SPI({AdapterAPI.class, Bidding.class})
public class BdInterstitialCustomAdapter extends InnerNativeInterstitialAdapter
        implements BiddingResult, BiddingHandle {

    // 自渲染广告对象
    private BDMixNativeHandler mixHandler;

    @Override
    public void bid(Context act, AdSource adSource) {
        // A new handler per bid drops whatever the previous bid set up.
        mixHandler = new BDMixNativeHandler();
        // adType 1 maps to NativeType.Feed in BDMixNativeHandler.resolveNativeType, so bid
        // requests a feed bidding token and stores it in adSource.sourceGroup.
        adSource.adType = 1;
        mixHandler.bid(act, adSource);
    }

    @Override
    public MixNativeHandler createMixNativeHandler() {
        // Without a prior bid the handler's manager stays null, so its loads take the plain
        // request path.
        if (mixHandler == null) {
            // 创建原生自渲染广告对象
            mixHandler = new BDMixNativeHandler();
        }
        // 返回自渲染广告对象
        return mixHandler;
    }

    @Override
    public void reportResult(boolean isWin, int winECPM, int winSource, int price) {
    }
}
