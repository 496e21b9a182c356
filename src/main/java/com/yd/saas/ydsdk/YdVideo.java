/*
 * Public entry point for reward video ads. YdVideo.Builder takes two optional listeners, an
 * AdViewVideoListener for playback and an AdViewVideoCheckListener for the result, each in its own
 * field. The caller builds a YdVideo, calls loadAd(), checks isReady(), and then calls show().
 * isReady() and show() both go through the inherited loadManager and fall back to false or no
 * action when it is null.
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.base.manager.AdViewVideoManager;
import com.yd.saas.base.type.AdType;

/**
 * YDVIDEO广告接口
 */
@API(AdType.RewardVideo)
public class YdVideo extends BaseAPI<InnerVideoBuilder<?>, AdViewVideoManager> {

    public YdVideo(InnerVideoBuilder<?> builder) {
        super(builder);
    }

    /**
     * 获取激励视频的状态，视频是否加载成功
     *
     * @return true：可用 false：不可用
     */
    public boolean isReady() {
        // Yields false when loadManager is null, without calling into the manager.
        return loadManager != null && loadManager.isReady();
    }

    /**
     * 拉取视频
     */
    public void loadAd() {
        load();
    }

    /**
     * 展示激励视频
     */
    public void show() {
        // show() with a null loadManager returns silently; the caller gets no callback or error
        // from this method.
        if (loadManager != null) {
            loadManager.show();
        }
    }

    public static class Builder extends InnerVideoBuilder.Builder<Builder, YdVideo> {

        public Builder(Context context) {
            super(context);
            self = this;
        }

        /**
         * 增加广告观看结束的监听
         */
        public YdVideo.Builder setVideoListener(AdViewVideoListener videoListener) {
            // Writes only videoListener; checkListener is a separate field set by
            // setCheckListener(), so both can be set together.
            this.videoListener = videoListener;
            return this;
        }

        /**
         * 设置广告结果监听，在广告结束result里面会回传结果
         *
         * @param checkListener {@link AdViewVideoCheckListener}
         * @return Builder 对象
         */
        public YdVideo.Builder setCheckListener(AdViewVideoCheckListener checkListener) {
            // Setting checkListener again replaces the previous one, because the field holds a
            // single listener.
            this.checkListener = checkListener;
            return this;
        }

        @Override
        public YdVideo build() {
            // Each call returns a new YdVideo wrapping this same builder.
            return new YdVideo(this);
        }
    }
}
