/*
 * Video ad lifecycle callbacks: load, failure, ready, show, close, completion, and reward progress
 * as a double percentage.
 */
package com.yd.saas.base.base.listener;

public interface InnerVideoListener {


    void onAdLoaded();

    void onAdFailed(String errMsg);

    void onAdReady();

    void onAdShow();

    void onAdClose();

    void onVideoCompleted();

    void onRewardProgress(double percent);

}
