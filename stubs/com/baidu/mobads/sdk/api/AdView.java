// Stand-in for com.baidu.mobads.sdk.api.AdView (Baidu Mobads SDK banner): a text banner labelled with the slot id; fails on an empty slot id.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.TextView;

import org.json.JSONObject;

public class AdView extends TextView {
    private final String slotId;
    private AdViewListener listener;

    public AdView(Context context, String slotId) {
        super(context);
        this.slotId = slotId;
        setText("Baidu banner " + slotId);
        setOnClickListener(v -> {
            if (listener != null) listener.onAdClick(new JSONObject());
        });
    }

    /** The banner requests its ad once a listener is set. */
    public void setListener(AdViewListener listener) {
        this.listener = listener;
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slotId)) listener.onAdFailed("empty slot id");
            else listener.onAdReady(this);
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (listener != null) listener.onAdShow(new JSONObject());
    }

    public void destroy() {
        listener = null;
    }
}
