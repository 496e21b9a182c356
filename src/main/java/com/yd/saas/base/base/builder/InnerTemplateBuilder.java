/*
 * Holds the settings a template ad load reads: the app's listener, the number of ads to request
 * and the image width and height. Builder joins these getters to Build for a typed builder.
 * Default fills BaseBuilder's self field with itself.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewTemplateListener;
import com.yd.saas.base.type.AdType;

/**
 * Shared settings for template builders: number of ads and image size.
 */
public abstract class InnerTemplateBuilder<T> extends BaseBuilder<T> {

    protected AdViewTemplateListener listener;
    /**
     * Starts at 1, so a builder that never sets a count asks for a single ad; the image sizes stay
     * 0 until set.
     */
    protected int adNum = 1;
    protected int imageWidth;
    protected int imageHeight;

    public InnerTemplateBuilder(Context context) {
        super(context);
    }

    public AdViewTemplateListener getListener() {
        return listener;
    }

    public int getAdNum() {
        return adNum;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }

    public abstract static class Builder<T, S> extends InnerTemplateBuilder<T> implements Build<S> {

        public Builder(Context context) {
            super(context);
        }
    }

    @API(AdType.Template)
    public static class Default extends InnerTemplateBuilder<Default> {

        public Default(Context context) {
            super(context);
            self = this;
        }
    }
}
