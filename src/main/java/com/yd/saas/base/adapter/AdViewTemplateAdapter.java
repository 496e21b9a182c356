/*
 * Base for template adapters whose results are rendered Views. setBuilder reads the ad count
 * (default 1) and the image size from the builder. Subclasses call onAdsLoaded with the views,
 * which stores them and reports load end; showAd later passes the stored views to the listener.
 * notifyAdClick and notifyLoadError run a base reporting method before notifying the listener.
 */
package com.yd.saas.base.adapter;

import android.view.View;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerTemplateBuilder;
import com.yd.saas.base.interfaces.AdViewTemplateListener;

import java.util.List;

public abstract class AdViewTemplateAdapter extends BuilderLoadAdapter<InnerTemplateBuilder<?>, AdViewTemplateListener> {
    private int imageWidth;
    private int imageHeight;
    private int adNum;
    private List<View> views;

    @Override
    protected boolean requiresActivity() {
        return true;
    }

    public int getAdNum() {
        return adNum;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    protected void notifyAdClick(int position) {
        super.reportImpression();
        notifyListener(listener -> listener.onAdClick(position, ""));
    }

    protected void notifyAdShown(View view) {
        notifyListener(listener -> listener.onAdShow(view));
    }

    protected void onAdsLoaded(List<View> views) {
        this.views = views;
        super.reportLoadEnd();
    }

    protected void notifyLoadError(int errCode) {
        super.reportClose();
        notifyListener(listener -> listener.onLoadError(errCode));
    }

    @Override
    public AdViewTemplateAdapter setBuilder(InnerTemplateBuilder<?> builder) {
        super.setBuilder(builder);
        adNum = optionalMap(InnerTemplateBuilder::getAdNum).orElse(1);
        // Unlike adNum, width and height are read with mapBuilder and get no default here.
        imageWidth = mapBuilder(InnerTemplateBuilder::getImageWidth);
        imageHeight = mapBuilder(InnerTemplateBuilder::getImageHeight);
        return this;
    }

    @Override
    public void showAd() {
        super.showAd();
        // A showAd call made before onAdsLoaded delivers nothing.
        if (this.views == null) {
            return;
        }
        notifyListener(this::notifyAdsLoaded);
    }



    private void notifyAdsLoaded(AdViewTemplateListener listener) {
        listener.onAdsLoaded(views);
    }
}
