/*
 * Base for banner adapters that need an Activity. setBuilder copies width, height and refresh
 * interval from the builder, each defaulting to 0. A subclass reports its loaded banner through
 * setAdView, which stores the view and ends the load; showAd later hands that view to the
 * listener's onShow. The impression, close and expose hooks notify the listener after the base
 * handling, and close also marks the adapter used.
 */
package com.yd.saas.base.adapter;

import android.view.View;

import androidx.annotation.NonNull;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerBannerBuilder;
import com.yd.saas.base.base.listener.InnerBannerListener;
import com.yd.saas.base.interfaces.AdViewBannerListener;

public abstract class AdViewBannerAdapter extends BuilderLoadAdapter<InnerBannerBuilder<?>, AdViewBannerListener> {



    private int refreshInterval;
    private int width;
    private int height;
    private View adView;

    @Override
    protected boolean requiresActivity() {
        return true;
    }

    private void notifyAdView(AdViewBannerListener listener) {
        listener.onShow(adView);
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    public int getHeight() {
        return height;
    }

    public int getWidth() {
        return width;
    }

    protected void onAdExpose() {
        notifyListener(InnerBannerListener::onAdClick);
    }

    /**
     * The view is stored before reportLoadEnd, so showAd can deliver it.
     */
    protected void setAdView(@NonNull View view) {
        this.adView = view;
        super.reportLoadEnd();
    }
    @Override
    public BuilderLoadAdapter<InnerBannerBuilder<?>, AdViewBannerListener> setBuilder(InnerBannerBuilder<?> builder) {
        super.setBuilder(builder);
        this.width = optionalMap(InnerBannerBuilder::getWidth).orElse(0);
        this.height = optionalMap(InnerBannerBuilder::getHeight).orElse(0);
        this.refreshInterval = optionalMap(InnerBannerBuilder::getRefreshInterval).orElse(0);
        return this;
    }

    @Override
    public void reportImpression() {
        super.reportImpression();
        notifyListener(listener -> listener.onClick(""));
    }

    @Override
    public void showAd() {
        super.showAd();
        // If no view was set, nothing is delivered; the base showAd has already run.
        if (adView != null) {
            notifyListener(this::notifyAdView);
        }
    }

    @Override
    public void reportClose() {
        super.reportClose();
        this.markUsed();
        notifyListener(InnerBannerListener::onAdReady);
    }
}
