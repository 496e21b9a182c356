/*
 * Callbacks a custom splash implementation calls on the adapter's eventListener;
 * CustomSpreadAdapter leaves onAdRendered and onAdStateChanged with empty bodies.
 */
package com.yd.saas.base.custom.spread;

import android.content.Context;

/**
 * <pre>
 *     desc   : 自定义平台开屏事件监听器
 * </pre>
 */
public interface CustomSplashEventListener {
    /**
     * 广告曝光
     */
    void onAdShow();

    /**
     * 广告点击
     */
    void onAdClick();

    /**
     * 广告消失
     */
    void onAdDismiss();

    void onAdStateChanged(boolean isTimeOver);

    void onAdRendered(Context context);
}
