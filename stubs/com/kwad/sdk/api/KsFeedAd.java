// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsFeedAd (not available here): a feed view labelled from the request; attached it reports its show, tapped its click.
package com.kwad.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

public class KsFeedAd {
    private final TextView view;
    private AdInteractionListener listener;
    private int ecpm;

    KsFeedAd(Context context, String label) {
        view = new TextView(context);
        view.setText(label);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked();
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                if (listener != null) listener.onAdShow();
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    /**
     * Echoes setBidEcpm and is 0 before it; the Kuaishou SDK returns the ad's own bid price.
     */
    public int getECPM() {
        return ecpm;
    }

    /** 2 = single image. */
    public int getMaterialType() {
        return 2;
    }

    /**
     * The play options are ignored here, unlike the Kuaishou SDK.
     */
    public void setVideoPlayConfig(KsAdVideoPlayConfig config) {
    }

    public void setAdInteractionListener(AdInteractionListener listener) {
        this.listener = listener;
    }

    public View getFeedView(Context context) {
        return view;
    }

    public void render(AdRenderListener renderListener) {
        new Handler(Looper.getMainLooper()).post(() -> renderListener.onAdRenderSuccess(view));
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

        void onDislikeClicked();

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();
    }

    public interface AdRenderListener {
        void onAdRenderFailed(int code, String msg);

        void onAdRenderSuccess(View view);
    }
}
