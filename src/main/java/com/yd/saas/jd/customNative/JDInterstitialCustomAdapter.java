/*
 * Interstitial adapter that shows JD self-rendered native ads through the base native-interstitial
 * adapter. Its handler gets ad type 2, so JDNative.createView never adds gesture widgets for these
 * ads.
 */
package com.yd.saas.jd.customNative;

import com.jd.ad.sdk.nativead.JADNative;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;
import com.yd.saas.jd.mixNative.JDMixNativeHandler;
import com.yd.spi.SPI;

/**
 * desc   : 插屏自渲染
 */
@Advertiser(value = -1, keyClass = JADNative.class, custom = 604)
@SPI(AdapterAPI.class)
public class JDInterstitialCustomAdapter extends InnerNativeInterstitialAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        JDMixNativeHandler handler = new JDMixNativeHandler();
        handler.setAdType(2);
        return handler;
    }
}
