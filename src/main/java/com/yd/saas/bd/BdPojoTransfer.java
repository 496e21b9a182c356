/*
 * Converts one Baidu NativeResponse into a YdNativePojo and later binds the SDK's click and
 * exposure tracking to the views the host supplies. buildPojo creates and renders an XNativeView
 * for video ads, adds it to the adapter's video list, fills the pojo's text, image, size, price
 * and button fields, and attaches download app details for download-type ads. The pojo's bindViews
 * and registerView store the click views and container on this transfer object. Its release call
 * then registers the interaction listener, which forwards clicks and the first exposure back to
 * BdNativeAdapter with the item's index.
 */
package com.yd.saas.bd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yd.saas.baidu.R;
import com.yd.saas.common.pojo.YdDownloadAppInfo;
import com.yd.saas.common.pojo.YdNativePojo;

import java.util.ArrayList;
import java.util.List;

/**
 * 广告回传数据类
 */
public class BdPojoTransfer {
    private static final String TAG = "YdSDK-BDPojoTransfer";
    /**
     * Set by the pojo's registerView and required, together with clickViews, before interaction
     * can be registered.
     */
    private ViewGroup container;
    /**
     * Set by the pojo's bindViews.
     */
    private List<View> clickViews;
    YdNativePojo nativePojo;
    /**
     * Created only for video ads, meaning a positive duration and a non-empty video URL; it stays
     * null otherwise.
     */
    private XNativeView videoView;

    // 适配聚合
    private BdNativeAdapter adapter;

    // 点击行为
    private void registerInteraction(NativeResponse nativeResponse, final int index, boolean isDisplayDownloadInfo) {
        // Interaction is registered only after both registerView and bindViews have supplied
        // views; otherwise the call does nothing.
        if (container != null && clickViews != null) {
            nativeResponse.registerViewForInteraction(container, clickViews, new ArrayList<View>(), new NativeResponse.AdInteractionListener() {

                // Scoped to one registration, so each registered listener forwards only its first
                // exposure.
                private boolean isExposed = false;

                @Override
                public void onAdClick() {
                    if (adapter != null) {
                        adapter.onItemClick(index, "");
                    }
                }

                @Override
                public void onAdUnionClick() {

                }

                /**
                 * 广告曝光成功时调用
                 */
                @Override
                public void onADExposed() {
                    if (!isExposed) {
                        isExposed = true;
                        adapter.onItemExposed(index);
                    }
                }

                /**
                 * 广告曝光失败时调用
                 */
                @Override
                public void onADExposureFailed(int i) {

                }

                /**
                 * 广告的交互状态发生变化的时候调用
                 * 比如开始下载，暂停下载
                 */
                @Override
                public void onADStatusChanged() {
                    getButtonText(nativeResponse);
                }
            });
        }
    }

    /**
     * 自定义CTA文本
     */
    private String getButtonText(NativeResponse nativeResponse) {
        // Button text has three outcomes: null gives "……", incomplete app info gives "查看详情", and
        // full app info gives "下载".
        if (nativeResponse == null) {
            return "……";
        }

        if (!hasAppInfo(nativeResponse)) {
            return "查看详情";
        }

        return "下载";
    }

    private boolean hasAppInfo(NativeResponse nativeResponse) {
        boolean hasAppInfo = false;
        try {
            // App info counts as present only when version, publisher, privacy link and permission
            // link are all non-empty. Any throwable from the SDK getters yields false.
            hasAppInfo = !TextUtils.isEmpty(nativeResponse.getAppVersion())
                    && !TextUtils.isEmpty(nativeResponse.getPublisher())
                    && !TextUtils.isEmpty(nativeResponse.getAppPrivacyLink())
                    && !TextUtils.isEmpty(nativeResponse.getAppPermissionLink());
        } catch (Throwable e) {
        }
        return hasAppInfo;
    }

    /**
     * The adapter must already have a non-null xNativeViews list, because video ads are added to
     * it here.
     */
    YdNativePojo buildPojo(Context context, final int index, final NativeResponse nativeResponse,
                           boolean isDisplayDownloadInfo, BdNativeAdapter adapter, int winPrice) {
        this.adapter = adapter;
        // 视频广告：创建并渲染播放视图
        if (nativeResponse.getDuration() > 0 && !TextUtils.isEmpty(nativeResponse.getVideoUrl())) {
            videoView = new XNativeView(context);
            videoView.setNativeItem(nativeResponse);
            // The video starts muted when the adapter's isShowTitle() returns false.
            videoView.setVideoMute(!adapter.isShowTitle());
            videoView.render();
            if (nativeResponse.getDuration() > 0 && !TextUtils.isEmpty(nativeResponse.getVideoUrl())) {
                adapter.xNativeViews.add(videoView);
            }
        }

        // The pojo's callbacks write into this transfer's fields, which is how views supplied by
        // the host reach registerInteraction.
        nativePojo = new YdNativePojo() {

            @Override
            public void bindViews(List<View> clickViews) {
                BdPojoTransfer.this.clickViews = clickViews;
            }

            @Override
            public void registerView(ViewGroup viewGroup) {
                BdPojoTransfer.this.container = viewGroup;
            }

            @Override
            public View getAdView() {
                // Only video ads return a view here; image ads return null and the host renders
                // them from the URLs set below.
                if (nativeResponse.getDuration() > 0 && !TextUtils.isEmpty(nativeResponse.getVideoUrl())) {
                    return videoView;
                }
                return null;
            }

            @Override
            public CustomizeVideo getCustomizeVideo() {
                return null;
            }

            @Override
            public void release() {
                // Interaction is bound on demand, after bindViews and registerView have
                // supplied the views.
                registerInteraction(nativeResponse, index, isDisplayDownloadInfo);
            }
        };
        nativePojo.setVideoDuration(nativeResponse.getDuration());
        nativePojo.setTitle(nativeResponse.getTitle());
        nativePojo.setDesc(nativeResponse.getDesc());
        nativePojo.setIconUrl(nativeResponse.getIconUrl());
        nativePojo.setImgUrl(nativeResponse.getImageUrl());
        nativePojo.setWidth(nativeResponse.getMainPicWidth());
        nativePojo.setHeight(nativeResponse.getMainPicHeight());
        nativePojo.setImageUrls(nativeResponse.getMultiPicUrls());
        // The button text is computed once at build time from the response's app info.
        nativePojo.setBtnText(getButtonText(nativeResponse));
        // The bundled logo drawable is decoded on every build and set as the pojo's icon.
        Bitmap logoImg = BitmapFactory.decodeResource(context.getResources(), R.drawable.yd_saas_bd_logo);
        nativePojo.setIcon(logoImg);
        // Carries the price chosen by the adapter, which is the positive C2S price or else the
        // configured price.
        nativePojo.setInterval(winPrice);

        //下载类广告，补充应用信息
        if (nativeResponse.getAdActionType() == 2) {
            // Action type 2 is treated as a download ad, and its app name, publisher, version,
            // links, size and function link are copied into the compliance info.
            YdDownloadAppInfo downloadAppInfo = new YdDownloadAppInfo();
            downloadAppInfo.setAppName(nativeResponse.getBrandName());
            downloadAppInfo.setAuthorName(nativeResponse.getPublisher());
            downloadAppInfo.setVersionName(nativeResponse.getAppVersion());
            downloadAppInfo.setPermissionsUrl(nativeResponse.getAppPermissionLink());
            downloadAppInfo.setPrivacyAgreement(nativeResponse.getAppPrivacyLink());
            downloadAppInfo.setPackageSizeBytes(nativeResponse.getAppSize());
            downloadAppInfo.setAppDesc(nativeResponse.getAppFunctionLink());

            nativePojo.setAppMiitInfo(downloadAppInfo);
        }

        return nativePojo;
    }
}
