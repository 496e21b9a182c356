package com.yd.saas.s2s.sdk.helper;

/**
 * 缓存监听器接口
 */
public interface CacheListener {

    /**
     * 判断缓存是否已准备完成
     *
     * @return true表示缓存已准备好，false表示未准备好
     */
    boolean isCacheReady();

}
