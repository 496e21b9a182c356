// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsRewardVideoAd (not available here): the "video" is a dialog labelled from the request; the reward follows its show, the close its dismissal.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsRewardVideoAd {
    private final String label;
    private RewardAdInteractionListener listener;
    private boolean shown;
    private int ecpm;

    KsRewardVideoAd(String label) {
        this.label = label;
    }

    public int getECPM() {
        return ecpm;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setRewardAdInteractionListener(RewardAdInteractionListener listener) {
        this.listener = listener;
    }

    public void showRewardVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setOnClickListener(v -> listener.onAdClicked());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> listener.onPageDismiss());
        dialog.show();
        listener.onVideoPlayStart();
        // Play end and the reward follow on the next main-thread turn with no viewing time, unlike
        // the Kuaishou SDK, which grants the reward once the video has played.
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.onVideoPlayEnd();
            listener.onRewardVerify();
        });
    }

    public void setBidEcpm(int price) {
        ecpm = price;
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
    }

    public interface RewardAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onVideoSkipToEnd(long playDuration);

        void onRewardVerify();

        void onExtraRewardVerify(int extraRewardType);

        void onRewardStepVerify(int taskType, int currentTaskStatus);
    }
}
