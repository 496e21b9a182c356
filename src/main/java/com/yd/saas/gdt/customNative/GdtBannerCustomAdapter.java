/*
 * Banner adapter registered through SPI under the banner custom key. It only overrides
 * createMixNativeHandler, which returns a new GDTMixNativeHandler on each call so native loading
 * goes through GDT.
 */
package com.yd.saas.gdt.customNative;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.banner.InnerNativeBannerAdapter;
import com.yd.saas.gdt.mixNative.GDTMixNativeHandler;
import com.yd.spi.SPI;

/**
 * @Description Banner
 */
@SPI(AdapterAPI.class)
@Advertiser(custom = CustomType.BANNER_TYPE, value = -1, keyClass = NativeUnifiedAD.class)
public class GdtBannerCustomAdapter extends InnerNativeBannerAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        return new GDTMixNativeHandler();
    }
}
