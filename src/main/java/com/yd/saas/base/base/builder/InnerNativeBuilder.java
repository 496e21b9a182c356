/*
 * Holds native ad settings behind getters: listener, image size, ad count and which parts are
 * shown. Default sets self to itself so inherited setters chain, and @API(AdType.Native) lets
 * AdType.getType resolve it. Builder also implements Build for subclasses that produce a finished
 * object.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.type.AdType;

/**
 * Shared settings for native builders: image size, number of ads and which parts are shown.
 */
public abstract class InnerNativeBuilder<T> extends BaseBuilder<T> {

    protected AdViewNativeListener listener;
    protected int imageWidth;
    protected int imageHeight;
    /**
     * Starts at 1, so getAdNum returns 1 unless a subclass changes it.
     */
    protected int adNum = 1;
    /**
     * The four show flags start false, so every part reads as hidden until a subclass sets it.
     */
    protected boolean showClose;
    protected boolean showTitle;
    protected boolean showDesc;
    protected boolean showDownload;

    public InnerNativeBuilder(Context context) {
        super(context);
    }

    public AdViewNativeListener getListener() {
        return listener;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public int getAdNum() {
        return adNum;
    }

    public boolean isShowClose() {
        return showClose;
    }

    public boolean isShowTitle() {
        return showTitle;
    }

    public boolean isShowDesc() {
        return showDesc;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public abstract static class Builder<T, S> extends InnerNativeBuilder<T> implements Build<S> {

        public Builder(Context context) {
            super(context);
        }
    }

    @API(AdType.Native)
    public static class Default extends InnerNativeBuilder<Default> {

        public Default(Context context) {
            super(context);
            // Without this, inherited setters would return null.
            self = this;
        }
    }
}
