/*
 * Carries one GLXH bid's shared state and hands the bid result, with that state, to
 * BiddingRequest.onGlxhCallback.
 */
package com.yd.saas.base.bidding;

import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;

import java.util.Map;

public final class BiddingResultCallback implements GLXHBiddingHandle.Callback {

    public final BiddingRequest request;
    /**
     * Holds startBidding's isReady array, which onBidComplete clears once no GLXH bid is pending.
     */
    public final boolean[] final_flag;
    public final AdSource adSrc;
    public final String old_placeId;
    /**
     * Holds startBidding's hasGlxhBidding array, which keys the pending count and shows whether
     * the loop has finished.
     */
    public final boolean[] flag;
    public final AdPlace adPlace;
    public final Map map;

    public BiddingResultCallback(BiddingRequest request, boolean[] final_flag, AdSource adSrc,
                                 String old_placeId, boolean[] flag, AdPlace adPlace, Map map) {
        this.request = request;
        this.final_flag = final_flag;
        this.adSrc = adSrc;
        this.old_placeId = old_placeId;
        this.flag = flag;
        this.adPlace = adPlace;
        this.map = map;
    }

    @Override
    public final void onBidResult(AdSource adSource) {
        // The arrays are passed in swapped order, because onGlxhCallback expects the pending-count
        // key as its fourth argument.
        request.onGlxhCallback(final_flag, adSrc, old_placeId, flag, adPlace, map, adSource);
    }
}
