/*
 * Holds banner settings behind getters, with setters returning self for chaining. A concrete
 * builder sets self to itself, as Default does, so chained calls keep the concrete type. Builder
 * adds Build so a subclass can produce a finished object of type S. Default carries
 * @API(AdType.Banner), so AdType.getType resolves it to the banner type.
 */
package com.yd.saas.base.base.builder;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.Build;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.type.AdType;

/**
 * Shared settings for banner builders: size in dp and the refresh interval in seconds (0: no
 * refresh).
 */
public abstract class InnerBannerBuilder<T> extends BaseBuilder<T> {

    protected AdViewBannerListener listener;
    protected int width;
    protected int height;
    protected int refreshInterval;

    public InnerBannerBuilder(Context context) {
        super(context);
    }

    public AdViewBannerListener getListener() {
        return listener;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    /**
     * 设置广告宽度 (dp)
     */
    public T setWidth(int width) {
        this.width = width;
        return self;
    }

    /**
     * 设置广告高度 (dp)
     */
    public T setHeight(int height) {
        this.height = height;
        return self;
    }

    public int getRefreshInterval() {
        return refreshInterval;
    }

    /**
     * T is the builder type returned by the setters, and S is what build() returns.
     */
    public abstract static class Builder<T, S> extends InnerBannerBuilder<T> implements Build<S> {

        public Builder(Context context) {
            super(context);
        }
    }

    @API(AdType.Banner)
    public static class Default extends InnerBannerBuilder<Default> {

        public Default(Context context) {
            super(context);
            // Until this assignment, self is null and every setter inherited from BaseBuilder or
            // this class would return null.
            self = this;
        }
    }
}
