/*
 * Declares, through the SPI and Advertiser annotations, a banner adapter keyed on BANNER_TYPE with
 * KsNativeAd as key class; the inherited banner flow gets its loading handler from
 * createMixNativeHandler.
 */
package com.yd.saas.ks.customNative;

import com.kwad.sdk.api.KsNativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.inner.banner.InnerNativeBannerAdapter;
import com.yd.saas.ks.mixNative.KSMixNativeHandler;
import com.yd.spi.SPI;

@SPI(AdapterAPI.class)
@Advertiser(custom = CustomType.BANNER_TYPE,keyClass = KsNativeAd.class,value =-1)
public class KSBannerCustomAdapter extends InnerNativeBannerAdapter {

    @Override
    public MixNativeHandler createMixNativeHandler() {
        // A new handler is built on each call, so two adapters never share loading state.
        return new KSMixNativeHandler();
    }
}
