package com.yd.saas.base.custom.template;

import android.view.View;

/**
 * <pre>
 *     desc   : 自定义模板广告事件监听
 * </pre>
 */
public interface CustomTemplateEventListener {
    /**
     * 广告曝光
     */
    void onAdExposed(int ecpm);

    /**
     * 广告关闭
     */
    void onAdClosed(View view);

    /**
     * 广告点击
     */
    void onAdClicked(int ecpm);
}
