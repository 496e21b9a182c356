package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

/**
 * Minimal listener that carries only the error callback.
 */
public interface AdViewListener {
    /**
     * 广告出错回调
     *
     * @param error 错误信息
     */
    void onAdError(YdError error);


}
