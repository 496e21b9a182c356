/*
 * Loads mixed native ads for one AdParams. load starts the BaseLoader, which asks for an adapter
 * for each ad source, either created by the API manager from the source's adv_id and class name or
 * taken from a bidding result. Each adapter is given the context, the source and the params and is
 * then started on the main thread. A loaded ad reaches the listener through the consumer set in
 * prepareAdapter. Failures are reported at most once, and after that the listener is dropped.
 */
package com.yd.saas.base.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.MixNativeAdManager;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.adapter.AdViewMixNativeAdapter;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.adapter.manager.MixNativeAPIManager;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.manager.api.ManagerLoader;
import com.yd.saas.base.manager.loader.BaseLoader;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

import java.lang.ref.WeakReference;

public class MixNativeManager implements MixNativeAdManager, ManagerLoader<AdViewMixNativeAdapter> {

    /**
     * One factory shared by all instances that builds MixNativeAPI implementations from a source's
     * adv_id and custom class name.
     */
    private static final MixNativeAPIManager<? extends MixNativeAPI> apiManager =
            new MixNativeAPIManager<>(MixNativeHandler.class);
    private static AdAdapterCache<AdViewMixNativeAdapter> adapterCache;

    private final AdParams adParams;
    /**
     * Held weakly so a pending load does not keep an Activity alive; once it is collected,
     * getContext is empty and startLoad does nothing.
     */
    private final WeakReference<Context> contextRef;
    private final BaseLoader<AdViewMixNativeAdapter> loader;
    private boolean failureReported = false;
    private NativeLoadListener listener;

    public MixNativeManager(@NonNull Context context, AdParams adParams, NativeLoadListener listener) {
        this.adParams = adParams;
        this.contextRef = new WeakReference<>(context);
        this.listener = listener;
        this.loader = new BaseLoader<AdViewMixNativeAdapter>(this) {
            @Override
            public void loadAd(AdSource adSource) {
                final MixNativeAPI adapterAPI = apiManager.create(adSource.advId, adSource.customClassName);
                startLoad(adapterAPI, adSource);
            }

            @Override
            protected void onBiddingResult(@NonNull AdSource adSource, Object result) {
                // A bidding winner that is already a handler is reused as the API; any other
                // result falls back to creating a fresh one from the source.
                if (result instanceof MixNativeHandler) {
                    startLoad((MixNativeAPI) result, adSource);
                    return;
                }
                loadAd(adSource);
            }

            private void startLoad(MixNativeAPI api, AdSource adSource) {
                // A source with no handler for its adv_id fails as an adapter's load does.
                if (api == null && adSource != null) {
                    failSource(adSource, new YdError("no adapter for adv_id " + adSource.advId));
                    return;
                }
                if (api == null || adSource == null) {
                    return;
                }
                // If the context has been collected there is no failure report; the source simply
                // never starts.
                loader.getContext()
                        .ifPresent(context -> startAdapter(api, adSource, context));
            }

            private void startAdapter(MixNativeAPI api, AdSource adSource, Context context) {
                // The API gets the application context, while the adapter below keeps the caller's
                // context.
                api.withContext(context.getApplicationContext());
                api.withAdSource(adSource);
                api.withParams(MixNativeManager.this.adParams);
                AdViewMixNativeAdapter adapter = new AdViewMixNativeAdapter(api);
                // The placement id is taken from the adapter's own builder key.
                adapter.setPlacementId(adapter.getBuilderKey());
                adapter.withContext(context);
                adapter.withAdSource(adSource);
                startOnMainThread(adapter);
            }
        };
    }

    private void notifyLoaded(NativeAd nativeAd) {
        if (listener != null) {
            listener.onAdLoaded(nativeAd);
        }
    }

    @Override
    public void load() {
        // Loading is keyed by the ad id from the params; results and errors come back through the
        // listener, not a return value.
        loader.init(adParams.getAdId());
    }

    @Override
    public void notifyFailed(YdError error) {
        // The first error wins: later calls return at once, so the listener gets at most one
        // onAdError.
        if (failureReported) {
            return;
        }
        failureReported = true;
        if (listener != null) {
            listener.onAdError(error);
        }
        // Dropping the listener also stops notifyLoaded from delivering any ad that finishes after
        // the failure.
        listener = null;
    }

    @Override
    public AdAdapterCache<AdViewMixNativeAdapter> getAdapterCache() {
        if (adapterCache == null) {
            adapterCache = new AdAdapterCache<>();
        }
        return adapterCache;
    }

    @Override
    public boolean hasFailed() {
        return failureReported;
    }

    @Override
    public void onLoadFailed(YdError error) {
        this.notifyFailed(error);
    }

    @Override
    public Optional<Context> getContext() {
        return Optional.ofNullable(contextRef.get());
    }

    @Override
    public AdViewMixNativeAdapter prepareAdapter(AdViewMixNativeAdapter baseAdAdapter) {
        // Every adapter the loader prepares hands its NativeAd to notifyLoaded.
        return baseAdAdapter.setNativeAdConsumer(this::notifyLoaded);
    }
}
