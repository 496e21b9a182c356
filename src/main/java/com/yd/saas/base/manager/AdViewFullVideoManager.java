/*
 * Manages a full-screen video ad. requestAd loads through the builder-driven loader and records
 * that a request was made. show() plays the ad only after such a request, and only when the
 * current adapter reports ready. Listener callbacks log each event under a fixed tag and forward
 * it to the caller's listener when one was set. show() reports its failures through notifyFailed
 * instead of throwing.
 */
package com.yd.saas.base.manager;

import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.base.builder.InnerFullVideoBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.AdViewFullVideoListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

public class AdViewFullVideoManager extends BuilderLoadManager<InnerFullVideoBuilder<?>, AdViewFullVideoAdapter, AdViewFullVideoListener> {
    /**
     * The cache is static and created lazily, so one cache serves every full-video manager.
     */
    private static AdAdapterCache<AdViewFullVideoAdapter> cache;

    @Override
    public AdAdapterCache<AdViewFullVideoAdapter> getAdapterCache() {
        if (null == cache)
            cache = new AdAdapterCache<>();

        return cache;
    }

    /**
     * requestAd sets this flag and nothing in this class clears it. After one request, show() no
     * longer fails on this check.
     */
    private boolean adRequested = false;

    @Override
    protected AdViewFullVideoListener createListener(InnerFullVideoBuilder<?> builder) {
        final AdViewFullVideoListener sourceListener = builder.getListener();
        return new AdViewFullVideoListener() {
            @Override
            public void onPageDismiss() {
                LogcatUtil.logChunked("YdSDK-FullVideo", "onAdClose");
                if (sourceListener == null) return;
                sourceListener.onPageDismiss();
            }

            @Override
            public void onVideoPlayStart() {
                LogcatUtil.logChunked("YdSDK-FullVideo", "onAdShow");
                if (sourceListener == null) return;
                sourceListener.onVideoPlayStart();
            }

            @Override
            public void onAdClicked() {
                LogcatUtil.logChunked("YdSDK-FullVideo", "onAdClick");
                if (sourceListener == null) return;
                sourceListener.onAdClicked();
            }

            @Override
            public void onAdError(YdError error) {
                LogcatUtil.logChunked("YdSDK-FullVideo", "onAdFailed: " + error);
                if (sourceListener == null) return;
                sourceListener.onAdError(error);
            }

            @Override
            public void onAdShow() {
                LogcatUtil.logChunked("YdSDK-FullVideo", "onVideoPrepared");
                if (sourceListener == null) return;
                sourceListener.onAdShow();
            }
        };
    }

    public AdViewFullVideoManager() {
        super(AdType.FullVideo);
    }

    /**
     * Ready means an adapter is present and its isPlaying() returns true. With no adapter, the
     * result is false.
     */
    public boolean isReady() {
        return getAdapterOptional()
                .map(AdViewFullVideoAdapter::isPlaying)
                .orElse(false);
    }

    @Override
    public void requestAd(InnerFullVideoBuilder<?> builder) {
        // The flag is set after the superclass call, so it is recorded only if that call returns
        // normally.
        super.requestAd(builder);
        adRequested = true;
    }

    public void show() {
        // Both checks report a YdError with code -1 and return without touching the adapter.
        if (!adRequested) {
            LogcatUtil.logChunked("YdSDK-Video", "调用show()方法前，必须先调用requestAd()方法");
            this.notifyFailed(new YdError(-1, "未执行requestAd()方法"));
            return;
        }
        if (false == isReady()) {
            // 广告未就绪
            LogcatUtil.logChunked("YdSDK-Video", "调用show()方法前，必须先检查isReady()状态，或者在onVideoPrepared()回调后调用");
            this.notifyFailed(new YdError(-1, "广告资源还未准备好，请检查广告状态后再调用show()方法"));
            return;
        }
        // Playback is started by the adapter's resetPlaying(). If no adapter is present, this does
        // nothing.
        getAdapterOptional()
                .ifPresent(AdViewFullVideoAdapter::resetPlaying);
    }
}
