// Stand-in for com.baidu.mobads.sdk.api.ExpressInterstitialAd (Baidu Mobads SDK interstitial): loads for any non-empty slot id and shows a dialog labelled with it.
package com.baidu.mobads.sdk.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

public class ExpressInterstitialAd {
    private final String slotId;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ExpressInterstitialListener listener;
    private boolean ready;
    private Dialog dialog;

    public ExpressInterstitialAd(Context context, String slotId) {
        this.slotId = slotId;
    }

    public String getBiddingToken() {
        return "bd-token-" + slotId;
    }

    public void setLoadListener(ExpressInterstitialListener listener) {
        this.listener = listener;
    }

    /**
     * Loading here succeeds for any non-empty slot id without fetching anything, so onNoAd comes
     * only from an empty id and no cache step can fail, unlike the real SDK, which requests the ad
     * over the network.
     */
    public void load() {
        handler.post(() -> {
            if (listener == null) return;
            if (TextUtils.isEmpty(slotId)) {
                listener.onNoAd(-1, "empty slot id");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void loadBiddingAd(String token) {
        if (TextUtils.isEmpty(token)) handler.post(() -> listener.onNoAd(-1, "empty bidding token"));
        else load();
    }

    public boolean isReady() {
        return ready;
    }

    public void show(Activity activity) {
        if (!ready || activity == null) return;
        ready = false;
        TextView label = new TextView(activity);
        label.setText("Baidu interstitial " + slotId);
        label.setOnClickListener(v -> listener.onAdClick());
        dialog = new Dialog(activity);
        dialog.setContentView(label);
        dialog.setOnDismissListener(d -> listener.onAdClose());
        dialog.show();
        listener.onADExposed();
    }

    public void destroy() {
        if (dialog != null) dialog.dismiss();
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
}
