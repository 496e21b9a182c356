package com.yd.saas.base.base;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yd.saas.base.manager.loader.AdViewManager;
import com.yd.saas.common.saas.bean.AdSource;

/**
 * What the loaders and the manager need from an ad network adapter. The setters return the same
 * instance, so source, context and manager can be chained before load().
 */
public interface AdapterAPI {
    AdapterAPI withAdSource(@NonNull AdSource adSource);

    AdapterAPI withContext(@NonNull Context context);

    AdapterAPI setManager(@NonNull AdViewManager manager);

    void load();

    void showAd();

    /**
     * Called when the adapter is put into the ad cache.
     */
    void onCached();

    /**
     * Called when the adapter is taken from the ad cache, after it was bound again.
     */
    void onCacheHit();

    boolean isReleased();

    void pause();

    void resume();

    void destroy();

    @NonNull
    AdSource getAdSource();
}
