package com.yd.saas.base.interfaces;

import android.view.View;

import com.yd.saas.base.base.listener.InnerBannerListener;

/**
 * 横幅广告监听
 */
public interface AdViewBannerListener extends InnerBannerListener, AdViewListener {

    default void onShow(View view) {
        onViewLoaded(view);
    }

    /**
     * A click, reported like the other ad types through onAdFailed.
     */
    default void onClick(String msg) {
        onAdFailed(msg);
    }
}
