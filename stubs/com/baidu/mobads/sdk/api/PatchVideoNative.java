// Stand-in for com.baidu.mobads.sdk.api.PatchVideoNative (Baidu Mobads SDK pre-movie patch): puts a view labelled with the slot id into the given layout; fails on an empty slot id.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PatchVideoNative {
    private final Context context;
    private final String slotId;
    private final RelativeLayout parent;
    private final IPatchVideoNativeListener listener;

    public PatchVideoNative(Context context, String slotId, RelativeLayout parent, IPatchVideoNativeListener listener) {
        this.context = context;
        this.slotId = slotId;
        this.parent = parent;
        this.listener = listener;
    }

    public void setVideoMute(boolean mute) {
    }

    public void requestAd(RequestParameters parameters) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (TextUtils.isEmpty(slotId)) {
                listener.onAdFailed(-1, "empty slot id");
                return;
            }
            TextView label = new TextView(context);
            label.setText("Baidu pre-movie " + slotId);
            label.setOnClickListener(v -> listener.onAdClick());
            parent.addView(label);
            listener.onAdLoad("");
            label.post(listener::onAdShow);
        });
    }

    /** The stand-in's patch has no real video, so it lasts 0 s. */
    public long getDuration() {
        return 0;
    }

    public interface IPatchVideoNativeListener {
        void onAdLoad(String info);

        void onAdShow();

        void onAdClick();

        void onAdFailed(int code, String message);

        void playCompletion();

        void playError();
    }
}
