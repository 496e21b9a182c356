// Stand-in for com.baidu.mobads.sdk.api.SplashAd (Baidu Mobads SDK splash): loads for any non-empty slot id, shows a view labelled with it and dismisses after 5 s.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

public class SplashAd {
    static final long SHOW_MILLIS = 5000;
    private final Context context;
    private final String slotId;
    private final SplashInteractionListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private boolean ready;

    public SplashAd(Context context, String slotId, RequestParameters parameters, SplashInteractionListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
    }

    public String getBiddingToken() {
        return "bd-token-" + slotId;
    }

    /**
     * Loading here needs no network and succeeds for any non-empty slot id, so onAdCacheFailed is
     * never called, whereas the real SDK fetches the splash creative and can fail.
     */
    public void load() {
        handler.post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdFailed("empty slot id");
                return;
            }
            ready = true;
            listener.onADLoaded();
            listener.onAdCacheSuccess();
        });
    }

    public void loadBiddingAd(String token) {
        if (TextUtils.isEmpty(token)) handler.post(() -> listener.onAdFailed("empty bidding token"));
        else load();
    }

    public boolean isReady() {
        return ready;
    }

    public void show(ViewGroup parent) {
        if (!ready || parent == null) return;
        ready = false;
        TextView label = new TextView(context);
        label.setText("Baidu splash " + slotId);
        label.setOnClickListener(v -> listener.onAdClick());
        parent.addView(label, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        listener.onAdPresent();
        // Dismissal always comes exactly SHOW_MILLIS after show, because this stub offers no skip
        // control.
        handler.postDelayed(() -> {
            parent.removeView(label);
            listener.onAdDismissed();
        }, SHOW_MILLIS);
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
