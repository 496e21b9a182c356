/*
 * Banner events a custom adapter reports back through eventListener.
 */
package com.yd.saas.base.custom.banner;

/**
 * 广告事件监听
 */
public interface CustomBannerEventListener {
    void onAdExposure();

    void onAdClosed();

    void onAdClicked();
}
