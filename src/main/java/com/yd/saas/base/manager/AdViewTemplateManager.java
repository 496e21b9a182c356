/*
 * Manages template ads through the builder-driven loader. It forwards view, error and click events
 * to the caller's listener when the builder set one. onAdFailed is gated by the shown flag, which
 * is held on the manager.
 */
package com.yd.saas.base.manager;

import android.view.View;

import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.adapter.base.BaseAdAdapter;
import com.yd.saas.base.base.builder.InnerTemplateBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public class AdViewTemplateManager extends BuilderLoadManager<InnerTemplateBuilder<?>, AdViewTemplateAdapter, AdViewTemplateListener> {
    /**
     * The cache is static and created lazily, so all template managers share one adapter cache.
     */
    private static AdAdapterCache<AdViewTemplateAdapter> cache;

    @Override
    public AdAdapterCache<AdViewTemplateAdapter> getAdapterCache() {
        if (null == cache)
            cache = new AdAdapterCache<>();

        return cache;
    }

    /**
     * The flag lives on the manager rather than on the listener, and nothing here resets it. The
     * gate therefore holds across every listener this manager creates.
     */
    private boolean shown = false;

    public AdViewTemplateManager() {
        super(AdType.Template);
    }

    @Override
    protected AdViewTemplateListener createListener(InnerTemplateBuilder<?> builder) {
        final AdViewTemplateListener sourceListener = builder.getListener();
        return new AdViewTemplateListener() {
            @Override
            public void onAdFailed(int index) {
                LogcatUtil.logChunked("YdSDK-TemplateManager", "onAdShow");
                // Only the first call triggers the adapter's reportClick and reaches the caller;
                // later calls are only logged.
                if (!shown) {
                    shown = true;
                    getAdapterOptional().ifPresent(BaseAdAdapter::reportClick);
                    // shown is set before this check, so a missing caller listener still uses up
                    // the single forwarded call.
                    if (sourceListener == null) return;
                    sourceListener.onAdFailed(index);
                }
            }

            @Override
            public void onViewLoaded(View view) {
                if (sourceListener == null) return;
                sourceListener.onViewLoaded(view);
            }

            @Override
            public void onAdError(YdError error) {
                if (sourceListener == null) return;
                sourceListener.onAdError(error);
            }

            @Override
            public void onViewsLoaded(List<View> list) {
                if (sourceListener == null) return;
                sourceListener.onViewsLoaded(list);
            }

            @Override
            public void onAdClick(int index, String url) {
                if (sourceListener == null) return;
                sourceListener.onAdClick(index, url);
            }
        };
    }
}
