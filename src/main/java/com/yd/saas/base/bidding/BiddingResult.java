/*
 * Reports whether a bid won, together with source, error and effective eCPM values.
 */
package com.yd.saas.base.bidding;

public interface BiddingResult {
    /**
     * 结果上报
     */
    void reportResult(boolean win, int adSource, int error, int effectiveEcpm);
}
