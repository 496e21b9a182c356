// Stand-in for com.baidu.mobads.sdk.api.XAdNativeResponse (Baidu Mobads SDK ad data): a plain image ad titled with the slot id; exposure when its container is shown, clicks from the click views.
package com.baidu.mobads.sdk.api;

import android.content.Context;
import android.view.View;

import java.util.Collections;
import java.util.List;

public class XAdNativeResponse implements NativeResponse {
    private final String slotId;

    XAdNativeResponse(String slotId) {
        this.slotId = slotId;
    }

    /** The stand-in offers no dislike menu, so the listener is never called. */
    public void setAdDislikeListener(AdDislikeListener listener) {
    }

    @Override
    public String getTitle() {
        return "Baidu ad " + slotId;
    }

    @Override
    public String getDesc() {
        return "Stand-in ad for slot " + slotId;
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public List<String> getMultiPicUrls() {
        return Collections.emptyList();
    }

    @Override
    public int getMainPicWidth() {
        return 0;
    }

    @Override
    public int getMainPicHeight() {
        return 0;
    }

    @Override
    public int getDuration() {
        return 0;
    }

    @Override
    public String getVideoUrl() {
        return "";
    }

    @Override
    public int getAdActionType() {
        return 1;
    }

    @Override
    public MaterialType getMaterialType() {
        return MaterialType.NORMAL;
    }

    @Override
    public String getActButtonString() {
        return "查看详情";
    }

    @Override
    public String getBaiduLogoUrl() {
        return "";
    }

    @Override
    public String getBrandName() {
        return "";
    }

    @Override
    public String getPublisher() {
        return "";
    }

    @Override
    public String getAppVersion() {
        return "";
    }

    @Override
    public long getAppSize() {
        return 0;
    }

    @Override
    public String getAppPrivacyLink() {
        return "";
    }

    @Override
    public String getAppPermissionLink() {
        return "";
    }

    @Override
    public String getAppFunctionLink() {
        return "";
    }

    /** No app page exists for the stand-in's ads. */
    @Override
    public void permissionClick() {
    }

    @Override
    public void privacyClick() {
    }

    @Override
    public void functionClick() {
    }

    /** The stand-in prices every ad the same. */
    @Override
    public String getECPMLevel() {
        return "100";
    }

    @Override
    public boolean isAdAvailable(Context context) {
        return true;
    }

    /** The stand-in has no auction to notify. */
    @Override
    public void biddingSuccess(String secondPrice) {
    }

    @Override
    public void biddingFail(String reason) {
    }

    @Override
    public void registerViewForInteraction(View container, List<View> clickViews, List<View> creativeViews, AdInteractionListener listener) {
        for (View view : clickViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        for (View view : creativeViews) {
            view.setOnClickListener(v -> listener.onAdClick());
        }
        // View.post runs once the container is attached, i.e. shown.
        container.post(listener::onADExposed);
    }

    public interface AdDislikeListener {
        void onDislikeClick();
    }
}
