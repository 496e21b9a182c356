/*
 * Interstitial adapter registered through SPI under the interstitial custom key. It only overrides
 * createMixNativeHandler, which returns a new GDTMixNativeHandler on each call so native loading
 * goes through GDT.
 */
package com.yd.saas.gdt.customNative;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;
import com.yd.saas.gdt.mixNative.GDTMixNativeHandler;
import com.yd.spi.SPI;

/**
 * @Description Interstitial
 */
@SPI(AdapterAPI.class)
@Advertiser(custom = CustomType.INTERSTITIAL_TYPE, value = -1, keyClass = NativeUnifiedAD.class)
public class GdtInterstitialCustomAdapter extends InnerNativeInterstitialAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        return new GDTMixNativeHandler();
    }
}
