// Stand-in for com.beizi.fusion.NativeAd (BeiZi/Adhub ad SDK express native): loads a view labelled with the slot id; fails on an empty slot id.
package com.beizi.fusion;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

public class NativeAd {
    private final Context context;
    private final String slotId;
    private NativeAdListener listener;

    /**
     * The timeout and model type are ignored in this stub, and loadAd ignores its size; the real
     * SDK uses them for the request.
     */
    public NativeAd(Activity activity, String slotId, NativeAdListener listener, long timeoutMillis, int modelType) {
        this.context = activity;
        this.slotId = slotId;
        this.listener = listener;
    }

    public void loadAd(float widthDp, float heightDp) {
        new Handler(Looper.getMainLooper()).post(() -> {
            NativeAdListener listener = this.listener;
            if (listener == null) return;
            if (TextUtils.isEmpty(slotId) || context == null) {
                listener.onAdFailed(-1);
                return;
            }
            TextView view = new TextView(context);
            view.setText("Adhub ad " + slotId);
            view.setOnClickListener(v -> listener.onAdClick());
            view.post(listener::onAdShown);
            listener.onAdLoaded(view);
        });
    }

    public void destroy() {
        listener = null;
    }
}
