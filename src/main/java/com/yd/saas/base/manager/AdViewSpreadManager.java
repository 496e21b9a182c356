/*
 * Manages splash loads. It builds a pass-through listener from the builder's AdViewSpreadListener
 * and keeps adapters in one static cache. It also exposes the held adapter's splash ad, its
 * splash-eye ad and its skip setting. When BuilderLoadManager holds no adapter, these return null
 * or do nothing.
 */
package com.yd.saas.base.manager;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.base.builder.InnerSpreadBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.ISplashEyeAd;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.config.exception.YdError;

public class AdViewSpreadManager extends BuilderLoadManager<InnerSpreadBuilder<?>, AdViewSpreadAdapter, AdViewSpreadListener> {
    /**
     * One adapter cache is shared by every spread manager and created on first use.
     */
    private static AdAdapterCache<AdViewSpreadAdapter> cache;

    @Override
    public AdAdapterCache<AdViewSpreadAdapter> getAdapterCache() {
        if (null == cache)
            cache = new AdAdapterCache<>();

        return cache;
    }

    public AdViewSpreadManager() {
        super(AdType.Spread);
    }

    @Override
    protected AdViewSpreadListener createListener(InnerSpreadBuilder<?> builder) {
        // Read once here, so a listener set on the builder after createListener runs is not seen
        // by the returned wrapper.
        final AdViewSpreadListener sourceListener = builder.getAdListener();
        // Forwards every callback unchanged. With no builder listener, each one is dropped.
        return new AdViewSpreadListener() {
            @Override
            public void onAdShow() {
                if (sourceListener == null) return;
                sourceListener.onAdShow();
            }

            @Override
            public void onAdFailed(String msg) {
                if (sourceListener == null) return;
                sourceListener.onAdFailed(msg);
            }

            @Override
            public void onAdClose() {
                if (sourceListener == null) return;
                sourceListener.onAdClose();
            }

            @Override
            public void onAdError(YdError error) {
                if (sourceListener == null) return;
                sourceListener.onAdError(error);
            }
        };
    }

    /**
     * Null when no adapter is held.
     */
    public SpreadLoadListener.SpreadAd getSpreadAd() {
        return getAdapterOptional()
                .map(AdViewSpreadAdapter::getSpreadAd)
                .orElse(null);
    }

    public ISplashEyeAd getSplashEyeAd() {
        // Like getSpreadAd, null when no adapter is held; also null when the adapter returns no
        // splash-eye ad, since map turns a null result into an empty Optional.
        return getAdapterOptional()
                .map(AdViewSpreadAdapter::getSplashEyeAd)
                .orElse(null);
    }

    /**
     * Sets the skip switch of the held adapter's source; does nothing when no adapter is held.
     */
    public void setSkippable(boolean skippable) {
        getAdapterOptional()
                .ifPresent(adapter -> adapter.getAdSource().skip = skippable ? "A" : "S");
    }
}
