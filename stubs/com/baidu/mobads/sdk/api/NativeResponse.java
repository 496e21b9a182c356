// Stand-in for com.baidu.mobads.sdk.api.NativeResponse (Baidu Mobads SDK self-render ad data).
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.List;

public interface NativeResponse {
    String getTitle();

    String getDesc();

    String getIconUrl();

    String getImageUrl();

    List<String> getMultiPicUrls();

    int getMainPicWidth();

    int getMainPicHeight();

    int getDuration();

    String getVideoUrl();

    /** 2 = app download. */
    int getAdActionType();

    MaterialType getMaterialType();

    String getActButtonString();

    String getBaiduLogoUrl();

    String getBrandName();

    String getPublisher();

    String getAppVersion();

    long getAppSize();

    String getAppPrivacyLink();

    String getAppPermissionLink();

    String getAppFunctionLink();

    void permissionClick();

    void privacyClick();

    void functionClick();

    String getECPMLevel();

    boolean isAdAvailable(Context context);

    void biddingSuccess(String secondPrice);

    void biddingFail(String reason);

    void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener);

    enum MaterialType {
        NORMAL, VIDEO
    }

    interface AdInteractionListener {
        void onADExposed();

        void onADExposureFailed(int code);

        void onADStatusChanged();

        void onAdClick();

        void onAdUnionClick();
    }
}
