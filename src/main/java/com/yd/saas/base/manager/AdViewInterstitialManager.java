/*
 * Manages an interstitial ad on top of the builder-driven loader. Its listener forwards each event
 * to the caller's listener when the builder set one. isReady and show delegate to whatever adapter
 * is currently loaded. Without a loaded adapter, isReady returns false and show does nothing.
 */
package com.yd.saas.base.manager;

import android.app.Activity;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.base.builder.InnerInterstitialBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.config.exception.YdError;

public class AdViewInterstitialManager extends BuilderLoadManager<InnerInterstitialBuilder<?>, AdViewInterstitialAdapter, AdViewInterstitialListener> {
    /**
     * The cache is static and created lazily, so all interstitial managers share one adapter
     * cache.
     */
    private static AdAdapterCache<AdViewInterstitialAdapter> cache;

    @Override
    public AdAdapterCache<AdViewInterstitialAdapter> getAdapterCache() {
        if (null == cache)
            cache = new AdAdapterCache<>();

        return cache;
    }

    public AdViewInterstitialManager() {
        super(AdType.Interstitial);
    }

    @Override
    protected AdViewInterstitialListener createListener(InnerInterstitialBuilder<?> builder) {
        final AdViewInterstitialListener sourceListener = builder.getListener();
        return new AdViewInterstitialListener() {
            // Each callback drops the event silently when the builder had no listener.
            @Override
            public void onAdFailed(String adType) {
                if (sourceListener == null) return;
                sourceListener.onAdFailed(adType);
            }

            @Override
            public void onAdReady() {
                if (sourceListener == null) return;
                sourceListener.onAdReady();
            }

            @Override
            public void onAdShow() {
                if (sourceListener == null) return;
                sourceListener.onAdShow();
            }

            @Override
            public void onAdError(YdError error) {
                if (sourceListener == null) return;
                sourceListener.onAdError(error);
            }

            @Override
            public void onAdClosed() {
                if (sourceListener == null) return;
                sourceListener.onAdClosed();
            }
        };
    }

    /**
     * Returns the current adapter's isShowing(), or false when no adapter has been loaded.
     */
    public boolean isReady() {
        return getAdapterOptional()
                .map(AdViewInterstitialAdapter::isShowing)
                .orElse(false);
    }

    /**
     * The activity goes straight to the adapter; no readiness check is made here.
     */
    public void show(Activity activity) {
        getAdapterOptional()
                .ifPresent(adapter -> adapter.showInActivity(activity));
    }
}
