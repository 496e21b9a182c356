/*
 * Fetches a KS bid request token for an ad source. It first starts the SDK with the source's app
 * id, then builds a scene from the numeric tag id and stores the returned token in
 * adSource.sourceGroup. Any failure is printed and leaves sourceGroup as it was.
 */
package com.yd.saas.ks.bidding;

import android.content.Context;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsScene;
import com.yd.saas.base.annotation.BiddingHandler;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.saas.ks.customNative.KSBannerCustomAdapter;
import com.yd.saas.ks.customNative.KSInterstitialCustomAdapter;
import com.yd.saas.ks.customNative.KSSpreadCustomAdapter;
import com.yd.spi.SPI;

import java.util.Objects;

@BiddingHandler(extend = {
        KSSpreadCustomAdapter.class,
        KSBannerCustomAdapter.class,
        KSInterstitialCustomAdapter.class,
}, value = 3)
@SPI(Bidding.class)
public class KSBiddingHandle implements BiddingHandle {

    @Override
    public void bid(Context context, AdSource adSource) {
        // Init must come before the token request. If initSdk returns early or fails, a null load
        // manager makes requireNonNull throw, and the catch below absorbs it.
        KSAdManagerHolder.initSdk(context, adSource.appId);
        try {
            // A null or non-numeric tagId throws NumberFormatException here, so no scene is built.
            long tagId = Long.parseLong(adSource.tagId);
            KsScene scene = new KsScene.Builder(
                    tagId)
                    .build();
            adSource.sourceGroup = Objects.requireNonNull(KsAdSDK.getLoadManager()).getBidRequestTokenV2(scene);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
