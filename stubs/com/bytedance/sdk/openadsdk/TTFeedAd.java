// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.TTFeedAd (not available here): a feed ad.
package com.bytedance.sdk.openadsdk;

import android.content.Context;

public class TTFeedAd extends TTNativeAd {

    TTFeedAd(Context context, String title) {
        super(context, title);
    }

    /**
     * Duration and app size are fixed at zero, and the video listener is never kept or called,
     * unlike the real SDK.
     */
    public double getVideoDuration() {
        return 0;
    }

    public void setVideoAdListener(VideoAdListener listener) {
    }

    /** The player hooks of a self-played video; null when the ad plays its own. */
    public CustomVideo getCustomVideo() {
        return null;
    }

    public long getAppSize() {
        return 0;
    }

    public interface CustomVideo {
        String getVideoUrl();

        void reportVideoStart();

        void reportVideoPause(long position);

        void reportVideoContinue(long position);

        void reportVideoFinish();

        void reportVideoBreak(long position);

        void reportVideoError(long position, int errorCode, int extraCode);

        void reportVideoStartError(int errorCode, int extraCode);

        void reportVideoAutoStart();
    }

    public interface VideoAdListener {
        void onVideoLoad(TTFeedAd ad);

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete(TTFeedAd ad);

        void onVideoAdStartPlay(TTFeedAd ad);

        void onVideoAdPaused(TTFeedAd ad);

        void onVideoAdContinuePlay(TTFeedAd ad);

        void onVideoError(int errorCode, int extraCode);
    }
}
