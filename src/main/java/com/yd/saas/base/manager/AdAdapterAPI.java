/*
 * Contract for one ad network adapter: chained setters supply the ad source, context and owning
 * manager, and lifecycle calls then load, show, pause, resume and destroy it.
 */
package com.yd.saas.base.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yd.saas.base.manager.loader.AdViewManager;
import com.yd.saas.common.saas.bean.AdSource;

public interface AdAdapterAPI {
    AdAdapterAPI setAdSource(@NonNull AdSource adSource);

    AdAdapterAPI setContext(@NonNull Context context);

    AdAdapterAPI setManager(@NonNull AdViewManager manager);

    void load();

    void showAd();

    void pause();

    void resume();

    void destroy();

    boolean isReady();

    @NonNull
    AdSource getAdSource();
}
