package com.yd.saas.base.interfaces;

import com.yd.saas.base.base.listener.InnerInterstitialListener;

/**
 * 插屏广告监听
 */
public interface AdViewInterstitialListener extends InnerInterstitialListener, AdViewListener {
}
