/*
 * Base for ad managers driven by a builder. requestAd stores the builder, creates the listener
 * through the subclass and starts a BuilderAdLoader with the builder's ad unit id. preloadAd
 * instead hands a given placement to the loader. The loader calls back here to prepare adapters
 * with the builder and listener, to get the context from the builder's reference, and to report
 * failures. In the shown code a failure is reported at most once per manager, either to a builder
 * that handles load events itself or to the listener.
 */
package com.yd.saas.base.manager.manager;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.interfaces.AdLoadEvent;
import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.base.interfaces.PreloadDoneCallback;
import com.yd.saas.base.manager.api.ManagerAPI;
import com.yd.saas.base.manager.api.ManagerLoader;
import com.yd.saas.base.manager.loader.BuilderAdLoader;
import com.yd.saas.base.type.AdType;
import com.yd.saas.base.widget.AdInfo;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.ref.Reference;

@SuppressWarnings("unchecked")
public abstract class BuilderLoadManager<T extends BaseBuilder<?>,
        S extends AdapterAPI, U extends AdViewListener>
        implements ManagerLoader<S>, ManagerAPI<T> {
    private BuilderAdLoader<S> adLoader;
    /**
     * Loader swapped out by resetLoader and kept alive until releaseReplacedLoader or destroy
     * runs.
     */
    private BuilderAdLoader<S> replacedLoader;
    private T builder;
    private U listener;
    /**
     * Only ever set to true; loaders forward hasFailed and their failure calls here, so every
     * loader of this manager shares it.
     */
    private boolean failed = false;
    /**
     * Only logged and read through isDestroyed.
     */
    private boolean destroyed = false;

    public BuilderLoadManager(AdType adType) {
        this.adLoader = new BuilderAdLoader<>(adType, this);
    }

    protected void resetLoader(AdType adType) {
        // Replaces the loader and restarts config loading; requestAd or preloadAd must have set
        // the builder first. The replaced loader's ad may still be on screen, so it is destroyed
        // once the new ad shows; a loader that showed nothing is destroyed at once.
        if (replacedLoader == null) replacedLoader = adLoader; else adLoader.destroy();
        this.adLoader = new BuilderAdLoader<>(adType, this);
        adLoader.init(builder.getAdUnitId());
    }

    /**
     * Destroys the held old loader, if any; calling it again with nothing held does nothing.
     */
    protected synchronized void releaseReplacedLoader() {
        Optional.ofNullable(replacedLoader).ifPresent(BuilderAdLoader::destroy);
        replacedLoader = null;
    }

    @Override
    public void preloadAd(T builder,AdPlace adPlace, PreloadDoneCallback preloadDoneCallback) {
        LogcatUtil.logChunked("YdSDK", "preload, isDestroy:" + destroyed);
        if (adPlace == null || preloadDoneCallback == null) {
            return;
        }
        // Stores the builder for context and adapter preparation, but creates no listener, so the
        // listener stays as it was.
        this.builder = builder;
        adLoader.preload(adPlace, preloadDoneCallback);
    }

    /**
     * Called on each requestAd; its result is passed to every adapter prepared after that.
     */
    protected abstract U createListener(T builder);

    @Override
    public void notifyFailed(YdError error) {
        if (failed) return;
        failed = true;
        Optional.ofNullable(listener).ifPresent(listener -> listener.onAdError(error));
        // Cleared after the callback, so adapters prepared later get a null listener.
        listener = null;
    }

    @Override
    public void destroy() {
        // Destroys both the current loader and any held replaced loader, then drops the listener.
        this.destroyed = true;
        this.adLoader.destroy();
        releaseReplacedLoader();
        this.listener = null;
    }

    @Override
    public boolean hasFailed() {
        return failed;
    }

    @Override
    public void requestAd(T builder) {
        LogcatUtil.logChunked("YdSDK", "request, isDestroy:" + destroyed);
        this.builder = builder;
        // Created before init, because the loader's prepareAdapter hands this listener to every
        // adapter it starts.
        this.listener = createListener(builder);
        this.adLoader.init(this.builder.getAdUnitId());
    }

    @Override
    public void onLoadFailed(YdError error) {
        // A builder that implements AdLoadEvent takes load failures itself and bypasses the
        // listener; the failed flag still limits this to once.
        if (getBuilder() instanceof AdLoadEvent) {
            if (failed) return;
            failed = true;
            ((AdLoadEvent) getBuilder()).onLoadFailed(error);
        } else {
            notifyFailed(error);
        }
    }

    @Override
    public Optional<Context> getContext() {
        // Empty when no builder has been set yet or its context reference has been cleared.
        return Optional.ofNullable(builder).map(builder -> builder.getContextRef()).map(Reference::get);
    }

    @Override
    public AdInfo getAdInfo() {
        return adLoader.getAdInfo();
    }

    @Override
    public int getEcpm() {
        return adLoader.getEcpm();
    }

    public AdPlace getAdPlace() {
        return adLoader.getAdPlace();
    }

    protected T getBuilder() {
        return builder;
    }

    @Override
    public S prepareAdapter(S s) {
        // Every adapter of such a manager must be a BuilderLoadAdapter. A ClassCastException here
        // is caught and printed by BaseLoader.initAdapter, which then gives null.
        final BuilderLoadAdapter adapter = (BuilderLoadAdapter) s;
        return (S) adapter.setBuilder(builder).setAdViewListener(listener);
    }

    public Optional<S> getAdapterOptional() {
        return adLoader.getAdapterOptional();
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public S getAdapter() {
        return getAdapterOptional().orElse(null);
    }

    public boolean isDestroyed() {
        return destroyed;
    }

    public void resetAdLoader() {
        adLoader.resetViews();
    }
}
