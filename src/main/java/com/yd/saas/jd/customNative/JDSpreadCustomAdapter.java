/*
 * Splash adapter that shows JD self-rendered native ads. Its handler is the only one given ad type
 * 1, which lets JDNative.createView add swipe or shake widgets for Spread placements.
 */
package com.yd.saas.jd.customNative;

import com.jd.ad.sdk.nativead.JADNative;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.spread.InnerNativeSpreadAdapter;
import com.yd.saas.jd.mixNative.JDMixNativeHandler;
import com.yd.spi.SPI;

/**
 * desc   : 开屏自渲染
 */
@Advertiser(value = -1, keyClass = JADNative.class, custom = 504)
@SPI(AdapterAPI.class)
public class JDSpreadCustomAdapter extends InnerNativeSpreadAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        JDMixNativeHandler handler = new JDMixNativeHandler();
        handler.setAdType(1);
        return handler;
    }
}
