// Stand-in for com.qumeng.advlib.api.AiClkAdManager (Qumeng ad SDK entry): every request with a non-empty slot id loads one plain ad labelled with it; no key or licence is checked.
package com.qumeng.advlib.api;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.qumeng.advlib.core.QMConfig;

import java.util.Collections;
import java.util.List;

public class AiClkAdManager {
    private static final AiClkAdManager INSTANCE = new AiClkAdManager();
    private static final Handler HANDLER = new Handler(Looper.getMainLooper());

    public static AiClkAdManager getInstance() {
        return INSTANCE;
    }

    /** Nothing to set up. */
    public void init(QMConfig config) {
    }

    public IMultiAdRequest createAdRequest() {
        // The requested ad type and extra bundle are ignored: splash, interstitial, native and
        // reward requests all get the same object, and the only failure, for an empty slot id, is
        // reported as "empty slot id".
        return param -> HANDLER.post(() -> {
            if (TextUtils.isEmpty(param.getAdslotID())) param.getAdLoadListener().onAdFailed("empty slot id");
            else param.getAdLoadListener().onADLoaded(new AdObject(param.getAdslotID()));
        });
    }

    /** A plain image ad; shown views are labelled with the slot id. */
    private static class AdObject implements IMultiAdObject {
        private final String slotId;

        AdObject(String slotId) {
            this.slotId = slotId;
        }

        private TextView label(Context context, View.OnClickListener click) {
            TextView label = new TextView(context);
            label.setText(getTitle());
            label.setOnClickListener(click);
            return label;
        }

        /** The stand-in prices every ad the same. */
        @Override
        public int getECPM() {
            return 100;
        }

        /** The stand-in has no auction to notify. */
        @Override
        public void winNotice(int price) {
        }

        @Override
        public void lossNotice(int price, String reason, String winner) {
        }

        @Override
        public void showSplashView(ViewGroup container, SplashEventListener listener) {
            TextView label = label(container.getContext(), v -> listener.onObClicked());
            container.addView(label);
            listener.onObShow();
            // The splash always ends after a fixed five seconds and shows no skip button, so
            // onObSkip is never called.
            HANDLER.postDelayed(() -> {
                container.removeView(label);
                listener.onObTimeOver();
            }, 5000);
        }

        @Override
        public void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener) {
            Dialog dialog = new Dialog(activity);
            dialog.setContentView(label(activity, v -> listener.onAdClick()));
            dialog.setOnDismissListener(d -> listener.onAdClose(new Bundle()));
            dialog.show();
            listener.onADExposed();
        }

        @Override
        public void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener) {
            // No video plays: show, completion, reward and close arrive together in one
            // main-thread task, and the click, error and skip callbacks are never called.
            HANDLER.post(() -> {
                listener.onAdShow(new Bundle());
                listener.onVideoComplete(new Bundle());
                listener.onReward(new Bundle());
                listener.onAdClose(new Bundle());
            });
        }

        @Override
        public void bindView(ViewGroup container, AdRequestParam.ADInteractionListener listener) {
            container.addView(label(container.getContext(), v -> listener.onAdClick()));
            container.post(listener::onADExposed);
        }

        @Override
        public void bindView(ViewGroup container, ADEventListener listener) {
            container.addView(label(container.getContext(), v -> listener.onAdClick()));
            container.post(listener::onADExposed);
        }

        @Override
        public void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener) {
            for (View view : clickViews) {
                view.setOnClickListener(v -> listener.onAdClick());
            }
            container.post(listener::onADExposed);
        }

        /** Not a video ad: no media state changes. */
        @Override
        public void setOnMediaStateListener(MediaStateListener listener) {
        }

        @Override
        public void setADStateListener(ADStateListener listener) {
        }

        @Override
        public int getInteractionType() {
            return 1;
        }

        @Override
        public int getMaterialType() {
            return 1;
        }

        @Override
        public View getVideoView(Context context) {
            return null;
        }

        @Override
        public View getTwistView(Context context) {
            return null;
        }

        @Override
        public List<String> getImageUrls() {
            return Collections.emptyList();
        }

        @Override
        public String getAppLogoUrl() {
            return "";
        }

        @Override
        public String getQMLogo() {
            return "";
        }

        @Override
        public String getTitle() {
            return "Qumeng ad " + slotId;
        }

        @Override
        public String getDesc() {
            return "Stand-in ad for slot " + slotId;
        }

        @Override
        public String getAppName() {
            return "";
        }

        @Override
        public int getVideoDuration() {
            return 0;
        }

        @Override
        public AppInformation getAppInformation() {
            return null;
        }
    }
}
