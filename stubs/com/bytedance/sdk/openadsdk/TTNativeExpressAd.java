// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.TTNativeExpressAd (not available here): an express view labelled from the request; render reports success, the attached view its show, a tap its click.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.util.HashMap;
import java.util.Map;

public class TTNativeExpressAd implements TTClientBidding {
    private final FrameLayout view;
    private ExpressAdInteractionListener listener;

    TTNativeExpressAd(Context context, String label) {
        view = new FrameLayout(context);
        TextView text = new TextView(context);
        text.setText(label);
        view.addView(text);
        view.setOnClickListener(v -> {
            if (listener != null) listener.onAdClicked(view, getInteractionType());
        });
        view.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
                // shown once the SDK has drawn it, after the attaching call returns
                new Handler(Looper.getMainLooper()).post(() -> {
                    if (listener != null) listener.onAdShow(view, getInteractionType());
                });
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
            }
        });
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getExpressAdView() {
        return view;
    }

    /**
     * Success is always reported, with the view's current pixel size, which is zero before layout,
     * while the real SDK renders a template and may fail.
     */
    public void render() {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) listener.onRenderSuccess(view, view.getWidth(), view.getHeight());
        });
    }

    /**
     * Only the label child is removed; the listener stays set.
     */
    public void destroy() {
        view.removeAllViews();
    }

    /**
     * Slide interval, dislike, video and download listeners are ignored in this stub.
     */
    public void setSlideIntervalTime(int millis) {
    }

    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    public void setExpressInteractionListener(ExpressAdInteractionListener listener) {
        this.listener = listener;
    }

    public void setVideoAdListener(ExpressVideoAdListener listener) {
    }

    public void setDownloadListener(TTAppDownloadListener listener) {
    }

    /** 2 = opens a page in the browser; 4 would be an app download. */
    public int getInteractionType() {
        return 2;
    }

    /** 3 = large image; 5 would be video. */
    public int getImageMode() {
        return 3;
    }

    public interface ExpressAdInteractionListener {
        void onAdClicked(View view, int type);

        void onAdShow(View view, int type);

        void onRenderFail(View view, String msg, int code);

        void onRenderSuccess(View view, float width, float height);
    }

    public interface ExpressVideoAdListener {
        void onVideoLoad();

        void onVideoError(int errorCode, int extraCode);

        void onVideoAdStartPlay();

        void onVideoAdPaused();

        void onVideoAdContinuePlay();

        void onProgressUpdate(long current, long duration);

        void onVideoAdComplete();

        void onClickRetry();
    }
}
