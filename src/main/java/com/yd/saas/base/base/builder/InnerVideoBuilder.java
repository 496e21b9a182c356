/*
 * Holds the options for a video ad request as a fluent builder. Each setter stores its value and
 * returns the inherited self reference, so calls chain on the concrete type T. Getters expose the
 * stored options to the loading code. Load errors go to the video listener when one is set.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.base.type.AdType;
import com.yd.saas.config.exception.YdError;

public abstract class InnerVideoBuilder<T> extends BaseBuilder<T> implements AdEventListener<AdViewVideoListener> {

    protected AdViewVideoListener videoListener;
    protected AdViewVideoCheckListener checkListener;
    private String userId;
    private String extraInfo;
    /**
     * Defaults to true, so the ad stays closeable unless setCloseable(false) is called.
     */
    private boolean closeable = true;
    /**
     * Defaults to false until setMuted(true) is called.
     */
    private boolean isMuted = false;

    public InnerVideoBuilder(Context activity) {
        super(activity);

    }

    public T setUserId(String userId) {
        this.userId = userId;
        return self;
    }

    public T setCloseable(boolean closeable) {
        this.closeable = closeable;
        return self;
    }

    public T setMuted(boolean muted) {
        isMuted = muted;
        return self;
    }

    public T setExtraInfo(String info) {
        this.extraInfo = info;
        return self;
    }

    @Override
    public void onAdError(YdError error) {
        // With no video listener set, the error is dropped rather than causing a failure.
        if (videoListener != null)
            videoListener.onAdError(error);
    }

    public AdViewVideoCheckListener getCheckListener() {
        return checkListener;
    }

    public String getUserId() {
        return userId;
    }

    @Override
    public AdViewVideoListener getVideoListener() {
        return videoListener;
    }

    public String getExtraInfo() {
        return extraInfo;
    }

    public boolean isCloseable() {
        return closeable;
    }

    public boolean isMuted() {
        return isMuted;
    }

    /**
     * Adds the Build<S> contract to these options, while T stays the type the setters return.
     */
    public abstract static class Builder<T, S> extends InnerVideoBuilder<T> implements Build<S> {

        public Builder(Context context) {
            super(context);
        }
    }

    @API(AdType.RewardVideo)
    public static class Default extends InnerVideoBuilder<Default> {

        public Default(Context context) {
            super(context);
            // Sets self so every inherited setter returns this Default instance for chaining.
            self = this;
        }

    }
}
