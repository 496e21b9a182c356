/*
 * A bidder that bids directly for an ad source within a given context.
 */
package com.yd.saas.base.bidding;

import android.content.Context;

import com.yd.saas.common.saas.bean.AdSource;

public interface BiddingHandle extends Bidding{
    void bid(Context context, AdSource adSource);
}
