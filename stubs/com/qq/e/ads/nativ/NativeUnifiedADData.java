// Stand-in for Tencent GDT SDK com.qq.e.ads.nativ.NativeUnifiedADData (not available here): one self-rendered video ad whose "video" is a label in its MediaView; bound views report clicks, binding reports the exposure.
package com.qq.e.ads.nativ;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.LADI;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Title and description are built from posId and index; image and app getters give empty or zero
 * values, and getAppMiitInfo gives null.
 */
public class NativeUnifiedADData implements LADI {
    private final String posId;
    private final int index;
    private NativeADEventListener eventListener;
    private int ecpm = -1;
    private boolean destroyed;

    NativeUnifiedADData(String posId, int index) {
        this.posId = posId;
        this.index = index;
    }

    public String getTitle() {
        return "GDT native " + posId + " #" + index;
    }

    public String getDesc() {
        return "GDT ad for slot " + posId;
    }

    public String getButtonText() {
        return "查看详情";
    }

    public String getIconUrl() {
        return "";
    }

    public String getImgUrl() {
        return "";
    }

    public List<String> getImgList() {
        return new ArrayList<>();
    }

    /** 2 = video (played here as a label in the MediaView); 1 would be an image. */
    public int getAdPatternType() {
        return 2;
    }

    public int getVideoDuration() {
        return 0;
    }

    public int getPictureWidth() {
        return 0;
    }

    public int getPictureHeight() {
        return 0;
    }

    public boolean isAppAd() {
        return false;
    }

    public int getAppStatus() {
        return 0;
    }

    public int getProgress() {
        return 0;
    }

    public NativeUnifiedADAppMiitInfo getAppMiitInfo() {
        return null;
    }

    public void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews) {
        bindAdToView(context, container, logoParams, clickViews, null);
    }

    public void bindAdToView(Activity activity, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> customClickViews) {
        bindAdToView((Context) activity, container, logoParams, clickViews, customClickViews);
    }

    /**
     * Each click view reports to whichever listener is set at click time; context, container,
     * logoParams and customClickViews are unused.
     */
    private void bindAdToView(Context context, NativeAdContainer container, FrameLayout.LayoutParams logoParams, List<View> clickViews, List<View> customClickViews) {
        if (clickViews != null) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> {
                    if (eventListener != null) eventListener.onADClicked();
                });
            }
        }
        // The exposure is posted, so a listener set right after binding still gets it, unless
        // destroy runs first.
        new Handler(Looper.getMainLooper()).post(() -> {
            if (eventListener != null && !destroyed) eventListener.onADExposed();
        });
    }

    public void setNativeAdEventListener(NativeADEventListener listener) {
        eventListener = listener;
    }

    /**
     * option and listener are ignored; no video plays and no media callbacks fire.
     */
    public void bindMediaView(MediaView mediaView, VideoOption option, NativeADMediaListener listener) {
        TextView label = new TextView(mediaView.getContext());
        label.setText(getTitle());
        mediaView.removeAllViews();
        mediaView.addView(label);
    }

    public void setVideoMute(boolean mute) {
    }

    public void pauseVideo() {
    }

    public void resumeVideo() {
    }

    public void resume() {
    }

    public void startVideo() {
    }

    public void stopVideo() {
    }

    public void destroy() {
        destroyed = true;
    }

    public void setBidECPM(int price) {
        ecpm = price;
    }

    @Override
    public int getECPM() {
        return ecpm;
    }

    @Override
    public boolean isValid() {
        return !destroyed;
    }

    public void sendWinNotification(int price) {
    }

    public void sendLossNotification(int price, int reason, String adnId) {
    }

    public void sendWinNotification(Map<String, Object> params) {
    }

    public void sendLossNotification(Map<String, Object> params) {
    }
}
