/*
 * Adds three things to the native ad holder: an optional app disclosure record, a settable
 * listener for video and click events, and an abstract getCustomizeVideo that subclasses
 * implement. The two nested interfaces divide the work. VideoEventListener is notified of playback
 * changes and clicks and receives the ad object each time. CustomizeVideo supplies the video URL
 * and takes playback reports such as start, pause, continue, finish, break and errors, with times
 * and codes.
 */
package com.yd.saas.common.pojo;

import androidx.annotation.Nullable;

public abstract class YdNativePojo extends InnerNativePoJo {

    /**
     * This is null until setAppMiitInfo is called, so callers must check it before reading it.
     */
    @Nullable
    private NativeADAppMiitInfo appMiitInfo;

    @Nullable
    public NativeADAppMiitInfo getAppMiitInfo() {
        return appMiitInfo;
    }

    public void setAppMiitInfo(@Nullable NativeADAppMiitInfo appMiitInfo) {
        this.appMiitInfo = appMiitInfo;
    }

    /**
     * It is not annotated, but it is likewise null until setVideoEventListener is called.
     */
    private VideoEventListener videoEventListener;
    public abstract CustomizeVideo getCustomizeVideo();

    @Override
    public String toString() {
        // Lists only six of the inherited fields, read through getters because those fields are
        // private in the superclass.
        return "YdNativePojo{" +
                "title='" + getTitle() + '\'' +
                ", desc='" + getDesc() + '\'' +
                ", iconUrl='" + getIconUrl() + '\'' +
                ", imgUrl='" + getImgUrl() + '\'' +
                ", btnText='" + getBtnText() + '\'' +
                ", videoDuration='" + getVideoDuration() + '\'' +
                '}';
    }

    /**
     * 获取视频更多事件
     * @return
     */
    public VideoEventListener getVideoEventListener() {
        return videoEventListener;
    }


    public void setVideoEventListener(VideoEventListener videoEventListener) {
        this.videoEventListener = videoEventListener;
    }

    /**
     * 交互事件事件
     */
    public interface VideoEventListener {
        /**
         * 视频开始播放
         * @param pojo
         */
        void onVideoStart(YdNativePojo pojo);

        /**
         * 视频暂停播放
         * @param pojo
         */
        void onVideoPause(YdNativePojo pojo);

        /**
         * 视频继续播放
         * @param pojo
         */
        void onVideoContinue(YdNativePojo pojo);

        /**
         * 视频播放完成
         * @param pojo
         */
        void onVideoFinish(YdNativePojo pojo);

        /**
         * 视频播放出现异常
         * @param pojo
         */
        void onVideoError(YdNativePojo pojo);

        /**
         * 广告被点击
         * @param pojo
         */
        void onAdClick(YdNativePojo pojo);
    }

    /**
     * 自渲染视频事件
     */
    public interface CustomizeVideo {

        String getVideoUrl();

        /**
         * 视频开始播放
         */
        void reportVideoStart();

        /**
         * 上报视频时长
         * @param time 视频正在播放/暂停的时间
         */
        void reportVideoPause(long time);

        /**
         * 上报视频播放结束
         */
        void reportVideoFinish();
        void reportVideoError(long time,int code,int msg);

        /**
         * 动用户操作播放
         */
        void reportVideoContinue(long time);
        void reportVideoStartError(int code,int msg);
        void reportVideoAutoStart();
        void reportVideoBreak(long time);
    }
}
