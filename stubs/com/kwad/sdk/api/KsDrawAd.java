// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsDrawAd (not available here): a draw ad whose "video" is a labelled view; attached it reports its show, tapped its click.
package com.kwad.sdk.api;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsDrawAd {
    private final String label;
    private AdInteractionListener listener;
    private int ecpm;

    KsDrawAd(String label) {
        this.label = label;
    }

    /**
     * Returns only what setBidEcpm stored, so 0 before any call; the Kuaishou SDK returns the ad's
     * own bid price instead.
     */
    public int getECPM() {
        return ecpm;
    }

    public View getDrawView(Context context) {
        TextView view = new TextView(context);
        view.setText(label);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener == null) return;
                listener.onAdShow();
                listener.onVideoPlayStart();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
        return view;
    }

    /** 1 = video. */
    public int getMaterialType() {
        return 1;
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public void setBidEcpm(int price) {
        ecpm = price;
    }

    public void setBidEcpm(int price, int secondPrice) {
        ecpm = price;
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
    }

    public interface AdInteractionListener {
        void onAdClicked();

        void onAdShow();

        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayEnd();

        void onVideoPlayError();
    }
}
