/*
 * Registers the interstitial adapter for custom code 601 as an AdapterAPI service, keyed on
 * TTAdManager. The interstitial takes its ad content from a TTMixNativeHandler that is set to the
 * Feed native type.
 */
package com.yd.saas.tt.customNative;

import com.bytedance.sdk.openadsdk.TTAdManager;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.tt.mixNative.TTMixNativeHandler;
import com.yd.spi.SPI;

@Advertiser(value = -1, custom = CustomType.INTERSTITIAL_CUSTOM, keyClass = TTAdManager.class)
@SPI(AdapterAPI.class)
public class TtInterstitialCustomAdapter extends InnerNativeInterstitialAdapter {
    @Override
    public MixNativeHandler createMixNativeHandler() {
        // The type is set before the handler is returned, so the caller never sees a handler
        // without a native type.
        MixNativeHandler mixNativeHandler = new TTMixNativeHandler();
        mixNativeHandler.setNativeType(NativeType.Feed);
        return mixNativeHandler;
    }
}
