package com.yd.saas.base.bidding;

/**
 * Marker for the bidders that BiddingManager finds through SPILoader.
 */
public interface Bidding {
}
