// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsNativeAd (not available here): a self-rendered video ad titled from the request, its "video" a labelled view; registered views report its show and their clicks.
package com.kwad.sdk.api;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.kwad.sdk.api.model.AdExposureFailedReason;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class KsNativeAd {
    private final String label;
    private int ecpm;

    KsNativeAd(String label) {
        this.label = label;
    }

    /**
     * Echoes setBidEcpm and is 0 before it; the Kuaishou SDK returns the ad's own bid price.
     */
    public int getECPM() {
        return ecpm;
    }

    public void setBidEcpm(int price) {
        ecpm = price;
    }

    public void setBidEcpm(int price, int secondPrice) {
        ecpm = price;
    }

    public void reportAdExposureFailed(int reason, AdExposureFailedReason detail) {
    }

    /** 1 = video; 2 would be a single image, 3 a group of images. */
    public int getMaterialType() {
        return 1;
    }

    /** 2 = opens a page; 1 would be an app download. */
    public int getInteractionType() {
        return 2;
    }

    /**
     * Returns a plain label view that plays nothing, and the play config is ignored.
     */
    public View getVideoView(Context context, KsAdVideoPlayConfig config) {
        TextView view = new TextView(context);
        view.setText(label);
        return view;
    }

    private void register(Iterable<View> clickViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClicked(v, this));
        }
        // The show is reported on the next main-thread turn after registering, whatever the views'
        // visibility.
        new Handler(Looper.getMainLooper()).post(() -> listener.onAdShow(this));
    }

    public void registerViewForInteraction(ViewGroup container, List<View> clickViews, AdInteractionListener listener) {
        register(clickViews != null ? clickViews : new ArrayList<>(), listener);
    }

    public void registerViewForInteraction(Activity activity, ViewGroup container, Map<View, Integer> clickViews, AdInteractionListener listener) {
        register(clickViews != null ? clickViews.keySet() : new ArrayList<>(), listener);
    }

    /**
     * The play listener is dropped, so no playback callback ever fires.
     */
    public void setVideoPlayListener(VideoPlayListener listener) {
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getVideoWidth() {
        return 0;
    }

    public int getVideoHeight() {
        return 0;
    }

    public String getVideoUrl() {
        return "";
    }

    public KsImage getVideoCoverImage() {
        return null;
    }

    public List<KsImage> getImageList() {
        return new ArrayList<>();
    }

    public String getProductName() {
        return label;
    }

    public String getAdDescription() {
        return "Kuaishou ad: " + label;
    }

    public String getActionDescription() {
        return "查看详情";
    }

    public String getAppIconUrl() {
        return "";
    }

    public String getAdSourceLogoUrl(int type) {
        return "";
    }

    public String getAppName() {
        return label;
    }

    public String getCorporationName() {
        return "";
    }

    public String getAppVersion() {
        return "";
    }

    public long getAppPackageSize() {
        return 0;
    }

    public String getPermissionInfoUrl() {
        return "";
    }

    public String getAppPrivacyUrl() {
        return "";
    }

    public String getIntroductionInfoUrl() {
        return "";
    }

    public void reportAdVideoPlayStart() {
    }

    public void reportAdVideoPlayEnd() {
    }

    public interface AdInteractionListener {
        void onAdClicked(View view, KsNativeAd ad);

        void onAdShow(KsNativeAd ad);

        void onDownloadTipsDialogShow();

        void onDownloadTipsDialogDismiss();

        boolean handleDownloadDialog(DialogInterface.OnClickListener listener);
    }

    public interface VideoPlayListener {
        void onVideoPlayStart();

        void onVideoPlayPause();

        void onVideoPlayResume();

        void onVideoPlayComplete();

        void onVideoPlayError(int code, int extra);

        void onVideoPlayReady();
    }
}
