/*
 * Fills an AdSource with the ad SDK's buyer id and SDK info before a bid. It first initialises the
 * SDK with the source's app id.
 */
package com.yd.saas.gdt.bidding;

import android.content.Context;

import com.qq.e.comm.managers.GDTAdSdk;
import com.yd.saas.base.annotation.BiddingHandler;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.saas.gdt.customNative.GdtBannerCustomAdapter;
import com.yd.saas.gdt.customNative.GdtInterstitialCustomAdapter;
import com.yd.saas.gdt.customNative.GdtSpreadCustomAdapter;
import com.yd.spi.SPI;

@BiddingHandler(value = 2, extend = {
        GdtSpreadCustomAdapter.class,
        GdtBannerCustomAdapter.class,
        GdtInterstitialCustomAdapter.class,
})
@SPI(Bidding.class)
public class GdtBiddingHandle implements BiddingHandle {

    @Override
    public void bid(Context context, AdSource adSource) {
        // Initialisation runs first, so the manager is queried only after the SDK has been set up
        // for this app id.
        GDTManagerHolder.initSdk(context, adSource.appId);
        // The buyer id is requested with a null argument. The SDK info is keyed by the source's
        // tagId. Both overwrite whatever the source held before.
        adSource.buyerId = GDTAdSdk.getGDTAdManger().getBuyerId(null);
        adSource.sdkInfo = GDTAdSdk.getGDTAdManger().getSDKInfo(adSource.tagId);
    }
}
