/*
 * Holds interstitial settings behind getters: listener, size and an extra-parameter map. Default
 * sets self to itself so inherited setters chain, and @API(AdType.Interstitial) lets
 * AdType.getType resolve it. Builder also implements Build for subclasses that produce a finished
 * object.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.type.AdType;

import java.util.Map;

/**
 * Shared settings for interstitial builders: size and extra parameters for custom networks.
 */
public abstract class InnerInterstitialBuilder<T> extends BaseBuilder<T> {

    protected AdViewInterstitialListener listener;
    protected int width;
    protected int height;
    protected Map<String, Object> extraParams;

    public InnerInterstitialBuilder(Context context) {
        super(context);
    }

    public AdViewInterstitialListener getListener() {
        return listener;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public Map<String, Object> getExtraParams() {
        // The builder's own map is returned, not a copy, so a caller's changes to it are seen by
        // the builder.
        return extraParams;
    }

    public abstract static class Builder<T, S> extends InnerInterstitialBuilder<T> implements Build<S> {

        public Builder(Context context) {
            super(context);
        }
    }

    @API(AdType.Interstitial)
    public static class Default extends InnerInterstitialBuilder<Default> {

        public Default(Context context) {
            super(context);
            // Without this, inherited setters would return null.
            self = this;
        }
    }
}
