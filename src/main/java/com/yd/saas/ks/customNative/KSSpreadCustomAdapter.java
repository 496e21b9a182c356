/*
 * Declares a splash adapter keyed on SPREAD_TYPE with KsNativeAd as key class, using the inherited
 * native splash flow with a KSMixNativeHandler supplied for loading.
 */
package com.yd.saas.ks.customNative;

import com.kwad.sdk.api.KsNativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.spread.InnerNativeSpreadAdapter;
import com.yd.saas.ks.mixNative.KSMixNativeHandler;
import com.yd.spi.SPI;

@SPI(AdapterAPI.class)
@Advertiser(custom = CustomType.SPREAD_TYPE,keyClass = KsNativeAd.class,value =-1)
public class KSSpreadCustomAdapter extends InnerNativeSpreadAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        // A new handler is built on each call, so two adapters never share loading state.
        return new KSMixNativeHandler();
    }
}
