/*
 * Callback a custom adapter uses to report a failed or finished load.
 */
package com.yd.saas.base.custom;

public interface CustomLoadListener {
    /**
     * 请求失败
     */
    void onError(String code, String msg);
    void onAdDataLoaded();
}
