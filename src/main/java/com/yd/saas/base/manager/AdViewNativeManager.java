/*
 * Manages native ads on top of the builder-driven loader. Its listener forwards load, show and
 * error events to the caller's listener when one was set. Each public control method maps to one
 * method of the currently loaded adapter, and does nothing when no adapter is loaded. getAdList
 * resets the loader and then reads the loaded ads.
 */
package com.yd.saas.base.manager;

import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.base.builder.InnerNativeBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public class AdViewNativeManager extends BuilderLoadManager<InnerNativeBuilder<?>, AdViewNativeAdapter, AdViewNativeListener> {
    /**
     * The cache is static and created lazily, so every native manager shares it.
     */
    private static AdAdapterCache<AdViewNativeAdapter> cache;

    @Override
    public AdAdapterCache<AdViewNativeAdapter> getAdapterCache() {
        if (null == cache)
            cache = new AdAdapterCache<>();

        return cache;
    }

    public AdViewNativeManager() {
        super(AdType.Native);
    }

    @Override
    protected AdViewNativeListener createListener(InnerNativeBuilder<?> builder) {
        final AdViewNativeListener sourceListener = builder.getListener();
        return new AdViewNativeListener() {
            @Override
            public void onAdShow(int count) {
                if (sourceListener == null) return;
                sourceListener.onAdShow(count);
            }

            @Override
            public void onAdLoaded(int count) {
                if (sourceListener == null) return;
                sourceListener.onAdLoaded(count);
            }

            @Override
            public void onAdError(YdError error) {
                if (sourceListener == null) return;
                sourceListener.onAdError(error);
            }

            @Override
            public void onNativeLoaded(List<YdNativePojo> list) {
                LogcatUtil.logChunked("YdSDK-Video", "onAdShow");
                if (sourceListener == null) return;
                sourceListener.onNativeLoaded(list);
            }
        };
    }

    /**
     * This calls the adapter's onAdShown(). In the same way, resume, stop, startVideo and reset
     * call onAdClick, onAdClose, onPreload and onDestroyAd.
     */
    public void pause() {
        getAdapterOptional()
                .ifPresent(AdViewNativeAdapter::onAdShown);
    }

    public void resume() {
        getAdapterOptional()
                .ifPresent(AdViewNativeAdapter::onAdClick);
    }

    public void stop() {
        getAdapterOptional()
                .ifPresent(AdViewNativeAdapter::onAdClose);
    }


    /**
     * The mute flag is passed unchanged as the argument of onVisibilityChanged.
     */
    public void setMuted(boolean isMuted) {
        getAdapterOptional()
                .ifPresent(adapter -> adapter.onVisibilityChanged(isMuted));
    }

    public void startVideo() {
        getAdapterOptional()
                .ifPresent(AdViewNativeAdapter::onPreload);
    }

    public void reset() {
        getAdapterOptional()
                .ifPresent(AdViewNativeAdapter::onDestroyAd);
    }

    /**
     * 获取广告数据列表
     *
     * @return 广告数据列表，没有时为 null
     */
    public List<YdNativePojo> getAdList() {
        // The loader is reset before the read, so the reset happens even when the result is null
        // because no adapter is loaded.
        resetAdLoader();

        return getAdapterOptional()
                .map(AdViewNativeAdapter::getNativeAds)
                .orElse(null);
    }
}
