package com.yd.saas.base.interfaces;

/**
 * Receives the video verification result as a string.
 */
public interface AdViewVideoCheckListener {
    /**
     * 视频广告校验结果回调方法
     *
     * @param verifyResult 校验结果
     */
    void onCheckResult(String verifyResult);
}
