/*
 * Callbacks a custom reward-video implementation calls on the adapter's eventListener to report
 * show, error, completion, click, reward and close.
 */
package com.yd.saas.base.custom.rewardvideo;

public interface CustomRewardVideoEventListener {

    /**
     * 广告曝光
     */
    void onAdShow();

    void onAdError(String errorCode, String errorMsg);

    void onVideoComplete();

    /**
     * 广告点击
     */
    void onAdClick();

    /**
     * 奖励
     */
    void onAdReward();

    /**
     * 广告消失
     */
    void onRewardedVideoAdClosed();

}
