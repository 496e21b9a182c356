/*
 * Interstitial adapter registered through SPI for advertiser 5; it extends
 * InnerNativeInterstitialAdapter and overrides only createMixNativeHandler, which returns a new
 * S2SMixNativeHandler on each call.
 */
package com.yd.saas.s2s;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.interstitial.InnerNativeInterstitialAdapter;
import com.yd.saas.s2s.mixNative.S2SMixNativeHandler;
import com.yd.spi.SPI;

@SPI(AdapterAPI.class)
@Advertiser(5)
public class S2SInterstitialAdapter extends InnerNativeInterstitialAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        return new S2SMixNativeHandler();
    }


}
