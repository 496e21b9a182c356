/*
 * Adapts the deprecated feed listener: the inner names the adapters call are routed to app-facing
 * methods, and onAdsLoaded hands the list to onNativeLoaded.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.base.base.listener.InnerNativeListener;
import com.yd.saas.base.base.listener.InnerNativeLoaded;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;

import java.util.List;

/**
 * 信息流广告监听
 */
@Deprecated
public interface AdViewNativeListener extends InnerNativeListener, InnerNativeLoaded.NativeDisplay, AdViewListener {

    void onAdShow(int index);

    default void onAdsLoaded(List<YdNativePojo> list) {
        onNativeLoaded(list);
    }

    @Override
    default void onAdError(int code) {
        // Wraps the bare code in a YdError with a fixed message and calls the YdError overload.
        onAdError(new YdError(code, "native ad error"));
    }

    /**
     * Sent with the impression report, so it reaches the app as a show.
     */
    default void onLoadError(int index) {
        onAdShow(index);
    }
}
