/*
 * Base for native adapters whose results are lists of YdNativePojo. setBuilder copies the image
 * size, ad count and display flags from the builder, with defaults when a value is absent.
 * Subclasses call onAdsLoaded to store the list and report load end, and showAd later delivers
 * that stored list to the listener. notifyAdError and notifyLoadError run base reporting methods
 * before passing the error code to the listener.
 */
package com.yd.saas.base.adapter;

import androidx.annotation.NonNull;

import com.yd.saas.base.adapter.base.BuilderLoadAdapter;
import com.yd.saas.base.base.builder.InnerNativeBuilder;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public abstract  class AdViewNativeAdapter extends BuilderLoadAdapter<InnerNativeBuilder<?>, AdViewNativeListener> {

    private final String tag = CommConstant.objectTag(this);

    private int imageWidth;
    private int imageHeight;

    private boolean showClose;
    private boolean showTitle;
    private boolean showDesc;
    private boolean showDownload;

    /**
     * Null until onAdsLoaded; while it is null, showAd delivers nothing.
     */
    private List<YdNativePojo> nativeAds;
    private int adNum;

    private void notifyAdsLoaded(AdViewNativeListener listener) {
        listener.onAdsLoaded(nativeAds);
    }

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

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowDesc() {
        return showDesc;
    }

    /**
     * Returns the stored list, which is null before load, and logs each call.
     */
    public List<YdNativePojo> getNativeAds() {
        LogcatUtil.logChunked(tag, "loadBottomNativeAd");
        return this.nativeAds;
    }

    protected void notifyAdError(int errCode) {
        super.reportImpression();
        notifyListener(listener -> listener.onAdError(errCode));
    }

    protected void onAdsLoaded(@NonNull final List<YdNativePojo> nativeInfos) {
        this.nativeAds = nativeInfos;
        super.reportLoadEnd();
    }

    protected void notifyLoadError(int errCode) {
        super.reportClose();
        this.reportClick();
        notifyListener(listener -> listener.onLoadError(errCode));
    }

    public void onAdShown() {
    }
    public void onAdClick() {
    }
    public void onAdClose() {
    }

    @Override
    public void showAd() {
        super.showAd();
        // A showAd call made before onAdsLoaded ends here, and the listener gets no list.
        if (this.nativeAds == null) {
            return;
        }
        notifyListener(this::notifyAdsLoaded);
    }

    public void onVisibilityChanged(boolean isVisible) {

    }

    public void onPreload() {

    }

    public void onDestroyAd() {

    }

    @Override
    public AdViewNativeAdapter setBuilder(InnerNativeBuilder<?> builder) {
        super.setBuilder(builder);
        // Defaults apply when optionalMap yields nothing: width and height 0, ad count 1, every
        // flag false. For example, a builder without an ad count produces adNum 1.
        this.imageWidth = optionalMap(InnerNativeBuilder::getImageWidth).orElse(0);
        this.imageHeight = optionalMap(InnerNativeBuilder::getImageHeight).orElse(0);

        this.adNum = optionalMap(InnerNativeBuilder::getAdNum).orElse(1);
        this.showClose = optionalMap(InnerNativeBuilder::isShowClose).orElse(false);
        this.showTitle = optionalMap(InnerNativeBuilder::isShowTitle).orElse(false);
        this.showDesc = optionalMap(InnerNativeBuilder::isShowDesc).orElse(false);
        this.showDownload = optionalMap(InnerNativeBuilder::isShowDownload).orElse(false);
        return this;
    }
}
