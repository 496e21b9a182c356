// Stand-in for com.jd.ad.sdk.splash.JADSplash (JD ad SDK splash): renders a view labelled with the slot id, closing 5 s after it is shown; fails on an empty slot id.
package com.jd.ad.sdk.splash;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADSplash {
    private final Context context;
    private final JADSlot slot;

    public JADSplash(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(JADSplashListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.getSlotID())) {
                listener.onLoadFailure(-1, "empty slot id");
                return;
            }
            listener.onLoadSuccess();
            TextView view = new TextView(context);
            view.setText("JD splash " + slot.getSlotID());
            view.setOnClickListener(v -> listener.onClick());
            view.post(listener::onExposure);
            view.postDelayed(listener::onClose, 5000);
            listener.onRenderSuccess(view);
        });
    }

    /** The stand-in prices every ad the same. */
    public IJADExtra getJADExtra() {
        return () -> 100;
    }

    public void destroy() {
    }
}
