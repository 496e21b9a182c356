package com.yd.saas.base.interfaces;

import android.view.View;

import com.yd.saas.base.base.listener.InnerTemplateListener;

import java.util.List;

/**
 * 模板广告监听
 */
@Deprecated
public interface AdViewTemplateListener extends InnerTemplateListener, AdViewListener {

    default void onAdsLoaded(List<View> views) {
        onViewsLoaded(views);
    }

    default void onAdShow(View view) {
        onViewLoaded(view);
    }

    /**
     * Sent with the impression report; onAdFailed(int) carries the show of the ad at that index.
     */
    default void onLoadError(int index) {
        onAdFailed(index);
    }
}
