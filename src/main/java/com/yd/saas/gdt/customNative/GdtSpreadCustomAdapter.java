/*
 * Splash adapter registered through SPI under the spread custom key. It only overrides
 * createMixNativeHandler, which returns a new GDTMixNativeHandler on each call so native loading
 * goes through GDT.
 */
package com.yd.saas.gdt.customNative;

import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.spread.InnerNativeSpreadAdapter;
import com.yd.saas.gdt.mixNative.GDTMixNativeHandler;
import com.yd.spi.SPI;

/**
 * @Description Spread
 */
@SPI(AdapterAPI.class)
@Advertiser(custom = CustomType.SPREAD_TYPE, value = -1, keyClass = NativeUnifiedAD.class)
public class GdtSpreadCustomAdapter extends InnerNativeSpreadAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        return new GDTMixNativeHandler();
    }
}
