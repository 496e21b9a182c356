/*
 * Banner adapter that shows JD self-rendered native ads through the base native-banner adapter.
 * createMixNativeHandler returns a JDMixNativeHandler with ad type 2, which the handler puts into
 * the native slot and into each JDNative.
 */
package com.yd.saas.jd.customNative;

import com.jd.ad.sdk.nativead.JADNative;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.banner.InnerNativeBannerAdapter;
import com.yd.saas.jd.mixNative.JDMixNativeHandler;
import com.yd.spi.SPI;

/**
 * desc   : Banner自渲染
 */
@Advertiser(value = -1, keyClass = JADNative.class, custom = 704)
@SPI(AdapterAPI.class)
public class JDBannerCustomAdapter extends InnerNativeBannerAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        JDMixNativeHandler handler = new JDMixNativeHandler();
        handler.setAdType(2);
        return handler;
    }
}
