// Stand-in for com.jd.ad.sdk.feed.JADFeed (JD ad SDK express feed): renders a view labelled with the slot id; fails on an empty slot id.
package com.jd.ad.sdk.feed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;

public class JADFeed {
    private final Context context;
    private final JADSlot slot;

    public JADFeed(Context context, JADSlot slot) {
        this.context = context;
        this.slot = slot;
    }

    public void loadAd(JADFeedListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slot.getSlotID())) {
                listener.onLoadFailure(-1, "empty slot id");
                return;
            }
            listener.onLoadSuccess();
            TextView view = new TextView(context);
            view.setText("JD feed " + slot.getSlotID());
            view.setOnClickListener(v -> listener.onClick());
            view.post(listener::onExposure);
            listener.onRenderSuccess(view);
        });
    }

    /** The stand-in prices every ad the same. */
    public IJADExtra getExtra() {
        return () -> 100;
    }

    public void destroy() {
    }
}
