// Stand-in for com.baidu.mobads.sdk.api.FullScreenVideoAd (Baidu Mobads SDK full-screen video): loads for any non-empty slot id; show plays at once and closes.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class FullScreenVideoAd {
    private final String slotId;
    private final FullScreenVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public FullScreenVideoAd(Context context, String slotId, FullScreenVideoAdListener listener, boolean useSurfaceView) {
        this.slotId = slotId;
        this.listener = listener;
    }

    public String getBiddingToken() {
        return "bd-token-" + slotId;
    }

    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdFailed("empty slot id");
                return;
            }
            ready = true;
            listener.onAdLoaded();
            listener.onVideoDownloadSuccess();
        });
    }

    public void loadBiddingAd(String token) {
        if (TextUtils.isEmpty(token)) handler.post(() -> listener.onAdFailed("empty bidding token"));
        else load();
    }

    public boolean isReady() {
        return ready;
    }

    public void show() {
        if (!ready) return;
        ready = false;
        // No video plays here: onAdShow, playCompletion and onAdClose(1f) all run in one
        // main-looper turn, so onAdSkip and onAdClick are never called, whereas the real SDK plays
        // the video between them.
        handler.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onAdClose(1f);
        });
    }

    /** The stand-in prices every ad the same. */
    public String getECPMLevel() {
        return "100";
    }

    /** The stand-in has no auction to notify. */
    public void biddingSuccess(String secondPrice) {
    }

    public void biddingFail(String reason) {
    }

    public interface FullScreenVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdSkip(float playScale);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
