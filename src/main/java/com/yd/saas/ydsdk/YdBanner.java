/*
 * Public entry point for banner ads. A caller gives YdBanner.Builder a Context and an
 * AdViewBannerListener, then calls build() to wrap that builder in a YdBanner. Calling loadAd() on
 * the result starts the inherited load().
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerBannerBuilder;
import com.yd.saas.base.interfaces.AdViewBannerListener;
import com.yd.saas.base.manager.AdViewBannerManager;
import com.yd.saas.base.type.AdType;

/**
 * YdBanner对外使用类
 */
@API(AdType.Banner)
public class YdBanner extends BaseAPI<InnerBannerBuilder<?>, AdViewBannerManager> {

    public YdBanner(InnerBannerBuilder<?> builder) {
        super(builder);
    }

    /**
     * loadAd方法，请求广告
     */
    public void loadAd() {
        load();
    }

    public static final class Builder extends InnerBannerBuilder.Builder<Builder, YdBanner> {

        public Builder(Context context) {
            super(context);
            // self is pointed at this concrete builder right after the superclass constructor
            // runs, before any setter can be called.
            self = this;
        }

        @Override
        public YdBanner build() {
            return new YdBanner(this);
        }

        /**
         * Stores the listener in the inherited listener field and returns this builder so calls
         * can be chained.
         */
        public YdBanner.Builder setListener(AdViewBannerListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
