// Stand-in for Tencent GDT SDK com.qq.e.ads.splash.SplashAD (not available here): a splash labelled with the slot id, dismissed after its countdown.
package com.qq.e.ads.splash;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qq.e.comm.util.AdError;

/**
 * fetchAdOnly reports an expiry 30 minutes ahead on the elapsedRealtime clock; showAd clears
 * loaded, so isValid turns false, and removes its label after SHOW_MILLIS.
 */
public class SplashAD {
    /** How long the shown splash stays before it is dismissed. */
    public static final long SHOW_MILLIS = 3000;
    private final String posId;
    private final SplashADZoomOutListener listener;
    private boolean loaded;
    private int ecpm = -1;

    public SplashAD(Activity activity, String posId, SplashADZoomOutListener listener) {
        this(activity, posId, listener, 0, null);
    }

    public SplashAD(Activity activity, String posId, SplashADZoomOutListener listener, int fetchDelay, String token) {
        this.posId = posId;
        this.listener = listener;
    }

    public void fetchAdOnly() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad: empty posId"));
                return;
            }
            loaded = true;
            listener.onADLoaded(SystemClock.elapsedRealtime() + 30 * 60 * 1000L);
        });
    }

    public boolean isValid() {
        return loaded;
    }

    public void showAd(ViewGroup container) {
        loaded = false;
        TextView text = new TextView(container.getContext());
        text.setText("GDT splash " + posId);
        text.setOnClickListener(v -> listener.onADClicked());
        container.addView(text);
        listener.onADPresent();
        listener.onADExposure();
        new Handler(Looper.getMainLooper()).postDelayed(() -> {
            container.removeView(text);
            listener.onADDismissed();
        }, SHOW_MILLIS);
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidECPM(int price) {
        ecpm = price;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    /**
     * Only forwards onZoomOutPlayFinish; no animation runs.
     */
    public void zoomOutAnimationFinish() {
        listener.onZoomOutPlayFinish();
    }
}
