/*
 * Public entry point for full-screen video ads. A caller builds a YdFullVideo from
 * YdFullVideo.Builder, then calls loadAd(), and later checks isReady() before calling show(). Both
 * isReady() and show() go through the inherited loadManager field and treat a null manager as
 * "nothing to show".
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerFullVideoBuilder;
import com.yd.saas.base.interfaces.AdViewFullVideoListener;
import com.yd.saas.base.manager.AdViewFullVideoManager;
import com.yd.saas.base.type.AdType;

/**
 * 全屏视频对外使用类
 */
@API(AdType.FullVideo)
public class YdFullVideo extends BaseAPI<InnerFullVideoBuilder<?>, AdViewFullVideoManager> {

    public YdFullVideo(InnerFullVideoBuilder<?> builder) {
        super(builder);
    }

    /**
     * 全屏视频是否可以显示
     *
     * @return true-可以显示，false-无法展示
     */
    public boolean isReady() {
        // The && short-circuits, so a null loadManager yields false without calling isReady() on
        // it.
        return loadManager != null && loadManager.isReady();
    }

    /**
     * loadAd方法，请求广告
     */
    public void loadAd() {
        load();
    }

    /**
     * 全屏视频开始展示
     */
    public void show() {
        // With no loadManager this call silently does nothing, so callers get no signal; isReady()
        // is the way to tell beforehand.
        if (null != loadManager) {
            loadManager.show();
        }
    }

    public static class Builder extends InnerFullVideoBuilder.Builder<Builder, YdFullVideo> {

        public Builder(Context context) {
            super(context);
            self = this;
        }

        public YdFullVideo.Builder setListener(AdViewFullVideoListener listener) {
            this.listener = listener;
            // Returns self rather than this; the constructor set self to this instance, so both
            // refer to the same builder.
            return self;
        }

        @Override
        public YdFullVideo build() {
            return new YdFullVideo(this);
        }

    }
}
