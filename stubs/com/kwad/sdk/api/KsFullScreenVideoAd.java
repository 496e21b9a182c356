// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsFullScreenVideoAd (not available here): the "video" is a dialog labelled from the request; its dismissal closes the page.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsFullScreenVideoAd {
    private final String label;
    private FullScreenVideoAdInteractionListener listener;
    private boolean shown;

    KsFullScreenVideoAd(String label) {
        this.label = label;
    }

    public boolean isAdEnable() {
        return !shown;
    }

    public void setFullScreenVideoAdInteractionListener(FullScreenVideoAdInteractionListener listener) {
        this.listener = listener;
    }

    /**
     * Shows a labelled dialog instead of a video, and reports the play end on the next main-thread
     * turn rather than after any playback.
     */
    public void showFullScreenVideoAd(Activity activity, KsVideoPlayConfig config) {
        shown = true;
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setOnClickListener(v -> listener.onAdClicked());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> listener.onPageDismiss());
        dialog.show();
        listener.onVideoPlayStart();
        new Handler(Looper.getMainLooper()).post(listener::onVideoPlayEnd);
    }

    public void setBidEcpm(int price) {
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
    }

    public interface FullScreenVideoAdInteractionListener {
        void onAdClicked();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedVideo();
    }
}
