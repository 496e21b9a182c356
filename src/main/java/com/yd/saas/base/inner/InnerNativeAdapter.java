package com.yd.saas.base.inner;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.bidding.BiddingResult;

/**
 * A self-rendered adapter: it loads a native ad through the handler of its network and draws the
 * ad itself.
 */
public interface InnerNativeAdapter {

    /**
     * A new handler for every load.
     */
    MixNativeHandler createMixNativeHandler();

    /**
     * Either argument may be null when nothing was loaded.
     */
    default void destroyNativeAd(MixNativeHandler handler, NativeAd nativeAd) {
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        if (handler != null) {
            handler.destroy();
        }
    }

    /**
     * Passes a bidding result on to an ad that takes one; dropped otherwise.
     */
    default void sendBiddingResult(NativeAd nativeAd, boolean win, int price, int secondPrice, int reason) {
        if (nativeAd instanceof BiddingResult) {
            ((BiddingResult) nativeAd).reportResult(win, price, secondPrice, reason);
        }
    }
}
