package com.yd.saas.s2s.sdk.ad.video.reward;

import com.yd.saas.s2s.sdk.comm.S2SADError;

/**
 * 激励视频的生命周期
 */
public interface OnS2SRewardVideoADListener {

    /**
     * 物料加载完成回调
     * - 请保留，播放时使用
     */
    void onAdReady(S2SRewardVideoADManager adManager);

    /**
     * 广告视频播放完成
     */
    void onVideoComplete(double price);

    /**
     * 广告行为点击回调
     */
    void onAdClick(String customData);

    /**
     * 广告被关闭回调
     */
    void onClose();

    /**
     * 广告播放时，发生错误回调
     */
    void onPlayError(S2SADError msg);

    /**
     * 广告加载失败回调
     */
    void onLoadError(S2SADError error);
}
