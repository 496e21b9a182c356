/*
 * Loads banner ads through the builder-driven loader. Each returned banner view goes into one
 * white container sized from the builder. The caller receives that container once, and later
 * banners replace what it holds. A successful load, or an error after one, restarts a one-shot
 * timer. For native banner adapters with a positive refresh interval, that timer asks the loader
 * to reload. The timer field is guarded by the instance lock, so cancelling it in destroy stops a
 * pending refresh.
 */
package com.yd.saas.base.manager;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.adapter.base.BaseAdAdapter;
import com.yd.saas.base.base.builder.InnerBannerBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.inner.banner.InnerNativeBannerAdapter;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;

import java.util.Timer;
import java.util.TimerTask;

public class AdViewBannerManager extends BuilderLoadManager<InnerBannerBuilder<?>, AdViewBannerAdapter, AdViewBannerListener> {
    /**
     * The field is static and created lazily on first use, so every banner manager instance shares
     * it.
     */
    private static AdAdapterCache<AdViewBannerAdapter> cache;

    @Override
    public AdAdapterCache<AdViewBannerAdapter> getAdapterCache() {
        if (null == cache)
            cache = new AdAdapterCache<>();

        return cache;
    }

    private Timer refreshTimer;

    public AdViewBannerManager() {
        super(AdType.Banner);
    }

    @Override
    public void destroy() {
        // The timer is cancelled first so that a pending refresh cannot start a reload while the
        // manager is torn down.
        cancelRefreshTimer();
        super.destroy();
        getAdapterOptional().ifPresent(BaseAdAdapter::destroy);
    }

    /**
     * Setting the field to null makes a task that is already firing skip its reload in refreshAd.
     */
    private synchronized void cancelRefreshTimer() {
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    @Override
    protected AdViewBannerListener createListener(InnerBannerBuilder<?> builder) {
        AdViewBannerListener sourceListener = builder.getListener();
        return new AdViewBannerListener() {
            private final FrameLayout adContainer;
            private final FrameLayout.LayoutParams params;
            private boolean loaded = false;
            {
                // Each listener builds its own container once, and the caller keeps this same
                // container for every later banner.
                adContainer = new FrameLayout((Context) getContext().get());
                adContainer.setBackgroundColor(Color.WHITE);
                // The builder gives width and height in dp, and they are converted to pixels. The
                // same params object is reused for every banner added.
                int width = DeviceUtil.dp2px(builder.getWidth());
                int height = DeviceUtil.dp2px(builder.getHeight());
                params = new FrameLayout.LayoutParams(width, height);
                adContainer.setLayoutParams(params);
            }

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
            public void onAdError(YdError error) {
                if (sourceListener == null) return;
                sourceListener.onAdError(error);
                // An error starts another refresh cycle only after a first successful load, so
                // rotation goes on after a failed reload. A missing caller listener returns before
                // this point.
                if (loaded)
                    scheduleRefresh();
            }

            @Override
            public void onViewLoaded(View bannerView) {
                // The container is cleared first so it holds only the newest banner.
                adContainer.removeAllViews();
                adContainer.addView(bannerView, params);
                releaseReplacedLoader();
                // The caller gets the container, not the banner view, and only on the first load.
                // With no caller listener, the first load returns here before any refresh is
                // scheduled.
                if (!loaded) {
                    loaded = true;
                    if (sourceListener == null) return;
                    sourceListener.onViewLoaded(adContainer);
                }
                scheduleRefresh();
            }

            @Override
            public void onAdClick() {
                ViewHelper.removeFromParent(adContainer);
                if (sourceListener == null) return;
                sourceListener.onAdClick();
            }
        };
    }

    private synchronized void scheduleRefresh() {
        // The interval is in seconds. For example, 30 schedules the reload 30 * 1000 = 30000 ms
        // later. Zero, a negative value or a non-native adapter schedules nothing.
        int rate = getBuilder().getRefreshInterval();
        if (rate > 0 && getAdapter() instanceof InnerNativeBannerAdapter) {
            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    refreshAd();
                }
            };
            // Any earlier timer is cancelled so that at most one refresh is pending. The new Timer
            // runs the task once, on its own thread.
            cancelRefreshTimer();
            refreshTimer = new Timer();
            refreshTimer.schedule(task, rate * 1000L);
        }
    }

    private synchronized void refreshAd() {
        // A null timer means it was cancelled, for example by destroy, after this task had already
        // been queued or started.
        if (null == refreshTimer) {
            return;
        }
        resetLoader(AdType.Banner);
    }
}
