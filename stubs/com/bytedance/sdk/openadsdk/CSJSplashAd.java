// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.CSJSplashAd (not available here): a splash view labelled from the request; shown when attached, closed after its countdown.
package com.bytedance.sdk.openadsdk;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class CSJSplashAd implements TTClientBidding {
    /** How long the shown splash stays before it closes. */
    public static final long SHOW_MILLIS = 3000;
    private final TextView view;
    private SplashAdListener listener;

    CSJSplashAd(Context context, String label) {
        view = new TextView(context);
        view.setText(label);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onSplashAdClick(this);
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // shown once the SDK has drawn it, after the attaching call returns
                Handler handler = new Handler(Looper.getMainLooper());
                handler.post(() -> {
                    if (listener != null) listener.onSplashAdShow(CSJSplashAd.this);
                });
                handler.postDelayed(() -> {
                    if (view.getParent() instanceof ViewGroup) ((ViewGroup) view.getParent()).removeView(view);
                    if (listener != null) listener.onSplashAdClose(CSJSplashAd.this, 3);
                }, SHOW_MILLIS);
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public View getSplashView() {
        return view;
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public void setSplashAdListener(SplashAdListener listener) {
        this.listener = listener;
    }

    public interface SplashAdListener {
        void onSplashAdShow(CSJSplashAd ad);

        void onSplashAdClick(CSJSplashAd ad);

        void onSplashAdClose(CSJSplashAd ad, int closeType);
    }
}
