// Stand-in for Pangle (CSJ) SDK com.bytedance.sdk.openadsdk.TTNativeAd (not available here): a self-rendered video ad titled from the request, its "video" a labelled view; registered views report its show and their clicks.
package com.bytedance.sdk.openadsdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TTNativeAd implements TTClientBidding {
    private final String title;
    private final TextView view;

    TTNativeAd(Context context, String title) {
        this.title = title;
        view = new TextView(context);
        view.setText(title);
    }

    public Map<String, Object> getMediaExtraInfo() {
        return new HashMap<>();
    }

    public View getAdView() {
        return view;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return "Pangle ad: " + title;
    }

    public String getButtonText() {
        return "查看详情";
    }

    public String getSource() {
        return "TT";
    }

    public TTImage getIcon() {
        return new TTImage("");
    }

    public List<TTImage> getImageList() {
        return new ArrayList<>();
    }

    public TTImage getVideoCoverImage() {
        return null;
    }

    /** 5 = video; 3 would be a large image. */
    public int getImageMode() {
        return 5;
    }

    /** 3 = opens a page; 4 would be an app download. */
    public int getInteractionType() {
        return 3;
    }

    public ComplianceInfo getComplianceInfo() {
        return null;
    }

    /**
     * The dislike callback is ignored and never called here.
     */
    public void setDislikeCallback(Activity activity, TTAdDislike.DislikeInteractionCallback callback) {
    }

    /**
     * The show is reported right after registration, whether or not the view is on screen, while
     * the real SDK waits for it to be visible.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClicked(v, this));
            }
        }
        if (creativeViews != null) {
            for (View view : creativeViews) {
                view.setOnClickListener(v -> listener.onAdCreativeClick(v, this));
            }
        }
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }

    /**
     * The image views and dislike view are dropped in this stub.
     */
    public void registerViewForInteraction(ViewGroup container, List<View> imageViews, List<View> clickViews, List<View> creativeViews, View dislikeView, AdInteractionListener listener) {
        registerViewForInteraction(container, clickViews, creativeViews, listener);
    }

    public void destroy() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, TTNativeAd ad);

        void onAdCreativeClick(View view, TTNativeAd ad);

        void onAdShow(TTNativeAd ad);
    }
}
