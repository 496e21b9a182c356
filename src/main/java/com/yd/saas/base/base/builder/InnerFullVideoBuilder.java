/*
 * Holds full-screen video settings, the listener and the mute flag, behind getters. Default sets
 * self to itself so inherited setters chain, and @API(AdType.FullVideo) lets AdType.getType
 * resolve it. Builder pairs these settings with Build for subclasses that produce a finished
 * object.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewFullVideoListener;
import com.yd.saas.base.type.AdType;

/**
 * Shared settings for full-screen video builders. Unless set, the video plays with sound.
 */
public abstract class InnerFullVideoBuilder<T> extends BaseBuilder<T> {

    protected AdViewFullVideoListener listener;
    protected boolean mute;

    public InnerFullVideoBuilder(Context context) {
        super(context);
    }

    public AdViewFullVideoListener getListener() {
        return listener;
    }

    public boolean isMute() {
        return mute;
    }

    public abstract static class Builder<T, S> extends InnerFullVideoBuilder<T> implements Build<S> {

        public Builder(Context context) {
            super(context);
        }
    }

    @API(AdType.FullVideo)
    public static class Default extends InnerFullVideoBuilder<Default> {

        public Default(Context context) {
            super(context);
            // Without this, inherited setters would return null.
            self = this;
        }
    }
}
