/*
 * Registers the express-style native loader for BeiZis as a MixNativeAPI service, keyed by
 * advertiser value 15. prepareLoad initializes the SDK with the ad unit id. loadExpress then
 * creates and loads a BeiZis NativeAd that reports to an AdhubExpress wrapping this handler.
 * destroy releases that ad.
 */
package com.yd.saas.adhub.mixNative;

import android.app.Activity;

import com.beizi.fusion.NativeAd;
import com.beizi.fusion.NativeUnifiedAd;
import com.yd.saas.adhub.config.AdhubAdManagerHolder;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.feature.Optional;
import com.yd.spi.SPI;

@Advertiser(keyClass = {NativeAd.class, NativeUnifiedAd.class}, value = 15)
@SPI(MixNativeAPI.class)
public class AdhubMixNativeHandler extends MixNativeHandler{

    private NativeAd nativeAd;

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity){
        float width = getAdParams().getWidth();
        float height = getAdParams().getHeight();
        nativeAd = new NativeAd(activity,getAdUnitKey(), new AdhubExpress(getContext(),this), 5000L,1);
        nativeAd.loadAd(width,height);
    }

    @Override
    public void destroy() {
        super.destroy();
        // nativeAd stays null if no express load ran, so the destroy call is guarded by the
        // Optional.
        Optional.ofNullable(nativeAd).ifPresent(NativeAd::destroy);
    }

    @Override
    public void prepareLoad() {
        AdhubAdManagerHolder.init(getContext(),getAdUnitId());
    }
}
