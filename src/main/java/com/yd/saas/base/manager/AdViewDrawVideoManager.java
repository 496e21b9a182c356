/*
 * Manages draw-video ads through the builder-driven loader. The listener it builds logs every
 * event under one tag. It then passes the event on to the caller's listener, or drops it when the
 * builder had none. Loaded results arrive as a list of YdNativePojo items.
 */
package com.yd.saas.base.manager;

import com.yd.saas.base.adapter.AdViewDrawVideoAdapter;
import com.yd.saas.base.base.builder.InnerDrawVideoBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.AdViewDrawVideoListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public class AdViewDrawVideoManager extends BuilderLoadManager<InnerDrawVideoBuilder<?>, AdViewDrawVideoAdapter, AdViewDrawVideoListener> {
    /**
     * The cache is static and created lazily, so every draw-video manager shares one adapter
     * cache.
     */
    private static AdAdapterCache<AdViewDrawVideoAdapter> cache;

    @Override
    public AdAdapterCache<AdViewDrawVideoAdapter> getAdapterCache() {
        if (null == cache)
            cache = new AdAdapterCache<>();

        return cache;
    }

    public AdViewDrawVideoManager() {
        super(AdType.DrawVideo);
    }

    @Override
    protected AdViewDrawVideoListener createListener(InnerDrawVideoBuilder<?> builder) {
        // The builder's listener is read once when the wrapper is created. A listener set on the
        // builder later does not reach this wrapper.
        final AdViewDrawVideoListener sourceListener = builder.getListener();
        return new AdViewDrawVideoListener() {
            @Override
            public void onVideoError(int index) {
                LogcatUtil.logChunked("YdSDK-DrawVideo", "onAdShow");
                if (sourceListener == null) return;
                sourceListener.onVideoError(index);
            }

            @Override
            public void onPageChanged(int index) {
                LogcatUtil.logChunked("YdSDK-DrawVideo", "onAdClick");
                if (sourceListener == null) return;
                sourceListener.onPageChanged(index);
            }

            @Override
            public void onAdError(YdError error) {
                LogcatUtil.logChunked("YdSDK-DrawVideo", "onAdFailed: " + error);
                if (sourceListener == null) return;
                sourceListener.onAdError(error);
            }

            @Override
            public void onDrawVideoLoaded(List<YdNativePojo> pojos) {
                LogcatUtil.logChunked("YdSDK-DrawVideo", "onVideoPrepared");
                if (sourceListener == null) return;
                sourceListener.onDrawVideoLoaded(pojos);
            }
        };
    }
}
