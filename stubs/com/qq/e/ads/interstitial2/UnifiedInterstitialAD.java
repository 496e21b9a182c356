// Stand-in for Tencent GDT SDK com.qq.e.ads.interstitial2.UnifiedInterstitialAD (not available here): interstitial and full-screen ads shown as a dialog labelled with the slot id.
package com.qq.e.ads.interstitial2;

import android.app.Activity;
import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.comm.util.AdError;

import java.util.Map;

/**
 * Loading posts to the main thread and, unless posId is empty, marks the ad loaded and reports
 * receive, cached (full-screen only) and render success; a show uses it up, so isValid turns
 * false.
 */
public class UnifiedInterstitialAD extends LiteAbstractAD {
    private final Activity activity;
    private final String posId;
    private final UnifiedInterstitialADListener listener;
    private boolean loaded;
    private boolean shown;
    private int ecpm = -1;

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener) {
        this(activity, posId, listener, null, null);
    }

    public UnifiedInterstitialAD(Activity activity, String posId, UnifiedInterstitialADListener listener, Map<String, String> params, String token) {
        this.activity = activity;
        this.posId = posId;
        this.listener = listener;
    }

    private void load(boolean fullScreen) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(posId)) {
                listener.onNoAD(new AdError(5004, "no ad: empty posId"));
                return;
            }
            loaded = true;
            listener.onADReceive();
            if (fullScreen) {
                listener.onVideoCached();
            }
            listener.onRenderSuccess();
        });
    }

    public void loadAD() {
        load(false);
    }

    public void loadFullScreenAD() {
        load(true);
    }

    public void show() {
        show(activity);
    }

    public void show(Activity activity) {
        if (!isValid()) {
            return;
        }
        shown = true;
        Dialog dialog = new Dialog(activity);
        TextView text = new TextView(activity);
        text.setText("GDT interstitial " + posId);
        text.setOnClickListener(v -> listener.onADClicked());
        dialog.setContentView(text);
        dialog.setOnDismissListener(d -> listener.onADClosed());
        dialog.show();
        listener.onADOpened();
        listener.onADExposure();
    }

    public void showFullScreenAD(Activity activity) {
        show(activity);
    }

    public boolean isValid() {
        return loaded && !shown;
    }

    /**
     * Only clears loaded and leaves an open dialog showing.
     */
    public void destroy() {
        loaded = false;
    }

    public int getECPM() {
        return ecpm;
    }

    public void setBidECPM(int price) {
        ecpm = price;
    }
}
