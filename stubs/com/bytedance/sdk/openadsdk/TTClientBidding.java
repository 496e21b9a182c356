// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.TTClientBidding (not available here): client bidding price and result of a loaded ad (no auction here: no-ops).
package com.bytedance.sdk.openadsdk;

public interface TTClientBidding {
    default void setPrice(Double price) {
    }

    default void win(Double price) {
    }

    default void loss(Double price, String reason, String winnerName) {
    }
}
