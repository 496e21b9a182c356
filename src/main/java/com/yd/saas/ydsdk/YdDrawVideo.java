/*
 * Public entry point for draw-video ads, using the same pattern as the other ad types.
 * YdDrawVideo.Builder collects a Context and an AdViewDrawVideoListener. build() wraps that
 * builder in a YdDrawVideo, and loadAd() delegates to the inherited load().
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerDrawVideoBuilder;
import com.yd.saas.base.interfaces.AdViewDrawVideoListener;
import com.yd.saas.base.manager.AdViewDrawVideoManager;
import com.yd.saas.base.type.AdType;

/**
 * 信息流API入口
 */
@API(AdType.DrawVideo)
public class YdDrawVideo extends BaseAPI<InnerDrawVideoBuilder<?>, AdViewDrawVideoManager> {

    public YdDrawVideo(InnerDrawVideoBuilder<?> builder) {
        super(builder);
    }

    /**
     * 获取广告列表
     */
    public void loadAd() {
        load( );
    }

    public static class Builder extends InnerDrawVideoBuilder.Builder<Builder, YdDrawVideo> {

        public Builder(Context context) {
            super(context);
            // Sets self to this instance straight after the superclass constructor, so the base
            // builder refers to this concrete subclass.
            self = this;
        }

        /**
         * Only the inherited listener field is written here; a later call replaces an earlier
         * listener.
         */
        public YdDrawVideo.Builder setListener(AdViewDrawVideoListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public YdDrawVideo build() {
            return new YdDrawVideo(this);
        }

    }
}
