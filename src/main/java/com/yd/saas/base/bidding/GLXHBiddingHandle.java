/*
 * A bidder whose loadBid hands its result source to a Callback instead of returning it.
 */
package com.yd.saas.base.bidding;

import android.content.Context;

import com.yd.saas.common.saas.bean.AdSource;

public interface GLXHBiddingHandle extends Bidding {

    interface Callback {
        void onBidResult(AdSource adSource);
    }

    void loadBid(Context context, AdSource adSource, Callback callback);
}
