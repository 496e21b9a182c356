// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsInterstitialAd (not available here): shown as a dialog labelled from the request.
package com.kwad.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsInterstitialAd {
    private final String label;
    private AdInteractionListener listener;
    private int ecpm;

    KsInterstitialAd(String label) {
        this.label = label;
    }

    /**
     * Echoes setBidEcpm and is 0 before it; the Kuaishou SDK returns the ad's own bid price.
     */
    public int getECPM() {
        return ecpm;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void showInterstitialAd(Activity activity, KsVideoPlayConfig config) {
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText(label);
        text.setOnClickListener(v -> listener.onAdClicked());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> {
            listener.onAdClosed();
            listener.onPageDismiss();
        });
        dialog.show();
        listener.onAdShow();
    }

    public void setBidEcpm(int price) {
        ecpm = price;
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onAdClosed();

        void onPageDismiss();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayEnd();

        void onVideoPlayStart();

        void onSkippedAd();
    }
}
