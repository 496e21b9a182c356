// Stand-in for com.baidu.mobads.sdk.api.RewardVideoAd (Baidu Mobads SDK rewarded video): loads for any non-empty slot id; show plays at once and rewards after the play.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

public class RewardVideoAd {
    private final String slotId;
    private final RewardVideoAdListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public RewardVideoAd(Context context, String slotId, RewardVideoAdListener listener, boolean useSurfaceView) {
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
        // The reward is verified as true in the same turn as the show, with no video watched, so
        // onAdSkip and onAdClick never fire, unlike the real SDK, where these callbacks follow
        // actual playback.
        handler.post(() -> {
            listener.onAdShow();
            listener.playCompletion();
            listener.onRewardVerify(true);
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

    public interface RewardVideoAdListener {
        void onAdLoaded();

        void onAdShow();

        void onAdClick();

        void onAdClose(float playScale);

        void onAdFailed(String reason);

        void onAdSkip(float playScale);

        void onRewardVerify(boolean verify);

        void onVideoDownloadSuccess();

        void onVideoDownloadFailed();

        void playCompletion();
    }
}
