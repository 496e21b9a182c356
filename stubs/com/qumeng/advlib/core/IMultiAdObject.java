// Stand-in for com.qumeng.advlib.core.IMultiAdObject (Qumeng ad SDK loaded ad).
package com.qumeng.advlib.core;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public interface IMultiAdObject {
    int getECPM();

    void winNotice(int price);

    void lossNotice(int price, String reason, String winner);

    void showSplashView(ViewGroup container, SplashEventListener listener);

    void showInteractionAd(Activity activity, AdRequestParam.ADInteractionListener listener);

    void showRewardVideo(Activity activity, AdRequestParam.ADRewardVideoListener listener);

    void bindView(ViewGroup container, AdRequestParam.ADInteractionListener listener);

    void bindView(ViewGroup container, ADEventListener listener);

    void bindEvent(ViewGroup container, List<View> clickViews, ADEventListener listener);

    void setOnMediaStateListener(MediaStateListener listener);

    void setADStateListener(ADStateListener listener);

    /** 2 = app download. */
    int getInteractionType();

    /** 4 and 9 = video. */
    int getMaterialType();

    View getVideoView(Context context);

    View getTwistView(Context context);

    List<String> getImageUrls();

    String getAppLogoUrl();

    String getQMLogo();

    String getTitle();

    String getDesc();

    String getAppName();

    int getVideoDuration();

    AppInformation getAppInformation();

    interface ADEventListener {
        void onADExposed();

        void onAdClick();

        void onAdFailed(String message);
    }

    interface SplashEventListener {
        void onObShow();

        void onObClicked();

        void onObSkip();

        void onObTimeOver();
    }

    interface MediaStateListener {
        void onVideoReady();

        void onVideoStart();

        void onVideoPause();

        void onVideoResume();

        void onVideoCompleted();

        void onVideoStop();
    }

    interface ADStateListener {
        void onStateChanged(int status, Bundle bundle);
    }
}
