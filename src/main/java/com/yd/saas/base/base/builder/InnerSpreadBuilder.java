package com.yd.saas.base.base.builder;

import android.content.Context;
import android.view.ViewGroup;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.base.type.AdType;

import java.util.Map;

/**
 * Shared settings for splash builders. With a load listener the loaded ad is handed to it;
 * without one the ad is drawn into the container. A width of 0 sizes the ad by ratio of the screen
 * height.
 */
public abstract class InnerSpreadBuilder<T> extends BaseBuilder<T> {

    protected AdViewSpreadListener adListener;
    protected SpreadLoadListener loadListener;
    protected ViewGroup container;
    protected int width;
    protected float ratio = 1f;
    protected Map<String, Object> localExtras;

    public InnerSpreadBuilder(Context context) {
        super(context);
    }

    public AdViewSpreadListener getAdListener() {
        return adListener;
    }

    public SpreadLoadListener getSpreadLoadListener() {
        return loadListener;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public int getWidth() {
        return width;
    }

    public float getRatio() {
        return ratio;
    }

    public Map<String, Object> getLocalExtras() {
        return localExtras;
    }

    public abstract static class Builder<T, S> extends InnerSpreadBuilder<T> implements Build<S> {

        public Builder(Context context) {
            super(context);
        }
    }

    @API(AdType.Spread)
    public static class Default extends InnerSpreadBuilder<Default> {

        public Default(Context context) {
            super(context);
            self = this;
        }
    }
}
