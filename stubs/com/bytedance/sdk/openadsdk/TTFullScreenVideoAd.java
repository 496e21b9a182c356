// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.TTFullScreenVideoAd (not available here): the "video" is a dialog labelled from the request; its dismissal closes the ad.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TTFullScreenVideoAd implements TTClientBidding {
    private final String label;
    private FullScreenVideoAdInteractionListener listener;

    TTFullScreenVideoAd(String label) {
        this.label = label;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    public int getInteractionType() {
        return 3;
    }

    /**
     * The download listener is ignored in this stub.
     */
    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /**
     * Instead of a full-screen video activity, the stub shows a plain dialog and reports the video
     * complete right after it is shown.
     */
    public void showFullScreenVideoAd(Activity activity) {
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setOnClickListener(v -> listener.onAdVideoBarClick());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onAdShow();
        new Handler(Looper.getMainLooper()).post(listener::onVideoComplete);
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdShow();

        void onAdVideoBarClick();

        void onAdClose();

        void onVideoComplete();

        void onSkippedVideo();
    }
}
