package com.yd.saas.base.interfaces;

import com.yd.saas.base.base.listener.InnerFullVideoListener;

/**
 * 全屏视频广告监听
 */
public interface AdViewFullVideoListener extends InnerFullVideoListener, AdViewListener {
}
