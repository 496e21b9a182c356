/*
 * Declares an interstitial adapter keyed on INTERSTITIAL_TYPE with KsNativeAd as key class, using
 * the inherited native interstitial flow with a KSMixNativeHandler supplied for loading.
 */
package com.yd.saas.ks.customNative;

import com.kwad.sdk.api.KsNativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;
import com.yd.saas.ks.mixNative.KSMixNativeHandler;
import com.yd.spi.SPI;

/**
 * 快手自渲染插屏适配器
 */
@SPI(AdapterAPI.class)
@Advertiser(custom = CustomType.INTERSTITIAL_TYPE,keyClass = KsNativeAd.class,value =-1)
public class KSInterstitialCustomAdapter extends InnerNativeInterstitialAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        // A new handler is built on each call, so two adapters never share loading state.
        return new KSMixNativeHandler();
    }
}
