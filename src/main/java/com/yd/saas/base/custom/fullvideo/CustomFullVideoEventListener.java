/*
 * Video events a custom full-screen adapter reports back through eventListener.
 */
package com.yd.saas.base.custom.fullvideo;

/**
 *广告事件监听
 */
public interface CustomFullVideoEventListener {

    void onVideoPlayStart();
    void onPageDismiss();
    void onAdClicked();
}
