/*
 * Holds draw-video settings behind getters for its concrete builders. Default sets self to itself
 * so inherited setters chain, and its @API(AdType.DrawVideo) annotation lets AdType.getType
 * resolve it. Builder also implements Build for subclasses that produce a finished object.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewDrawVideoListener;
import com.yd.saas.base.type.AdType;

/**
 * Shared settings for draw video builders: width and whether the video starts by itself.
 */
public abstract class InnerDrawVideoBuilder<T> extends BaseBuilder<T> {

    protected AdViewDrawVideoListener listener;
    protected int width;
    /**
     * Starts false, so isAutoPlay is false unless a subclass sets it.
     */
    protected boolean autoPlay;

    public InnerDrawVideoBuilder(Context context) {
        super(context);
    }

    public AdViewDrawVideoListener getListener() {
        return listener;
    }

    public int getWidth() {
        return width;
    }

    public boolean isAutoPlay() {
        return autoPlay;
    }

    public abstract static class Builder<T, S> extends InnerDrawVideoBuilder<T> implements Build<S> {

        public Builder(Context context) {
            super(context);
        }
    }

    @API(AdType.DrawVideo)
    public static class Default extends InnerDrawVideoBuilder<Default> {

        public Default(Context context) {
            super(context);
            // Without this, inherited setters would return null.
            self = this;
        }
    }
}
