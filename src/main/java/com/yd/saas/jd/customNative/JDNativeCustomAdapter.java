/*
 * Native-ad adapter for JD self-rendered ads. Unlike the banner, interstitial and splash variants,
 * it is registered with value 4 and no custom code. Its handler uses ad type 2.
 */
package com.yd.saas.jd.customNative;

import com.jd.ad.sdk.nativead.JADNative;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.nativead.InnerNativeAdAdapter;
import com.yd.saas.jd.mixNative.JDMixNativeHandler;
import com.yd.spi.SPI;

/**
 * description：自渲染原生广告
 */
@Advertiser(value = 4, keyClass = JADNative.class)
@SPI(AdapterAPI.class)
public class JDNativeCustomAdapter extends InnerNativeAdAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        JDMixNativeHandler handler = new JDMixNativeHandler();
        handler.setAdType(2);
        return handler;
    }
}
