/*
 * Converts one SDK ad object into a YdNativePojo that the mediation layer can render. transfer
 * copies title, description, images, icon, button text, price and, for download ads, app details
 * onto an anonymous pojo. That pojo keeps its state in this instance's fields: bindViews and
 * registerView store the clickable views and the container, getAdView returns the detached video
 * view, and release hands the stored container and views to the SDK's bindEvent, with the SDK's
 * exposure, click and failure events forwarded to the native adapter. bindViews and registerView
 * therefore have to run before release, and one instance serves exactly one pojo.
 */
package com.yd.saas.qtt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;

import com.example.module_ad_qtt.R;
import com.qumeng.advlib.core.IMultiAdObject;
import com.yd.saas.common.pojo.YdDownloadAppInfo;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class QttPojoTransfer {
    private static final String TAG = "YdSDK-QttPojoTransfer";

    /**
     * Views supplied through bindViews, later passed to bindEvent as the ad's interactive views.
     */
    private List<View> views;
    /**
     * Container supplied through registerView, later passed to bindEvent.
     */
    private ViewGroup container;
    /**
     * Only ever assigned for material types 4 and 9, so for every other type it stays null.
     */
    private View videoView;

    /**
     * Kept in a field so the video state callbacks can pass the pojo to the listener and skip the
     * call when it is null.
     */
    private YdNativePojo pojo;

    /**
     * Interaction type 2 gives the download label; type 1 and any other value keep the default
     * label.
     */
    private String buttonText(IMultiAdObject multiObj) {
        String text = "立即查看";
        switch (multiObj.getInteractionType()) {
            case 1:
                text = "立即查看";
                break;
            case 2:
                text = "立即下载";
                break;
        }
        return text;
    }

    public YdNativePojo transfer(final Context context, final IMultiAdObject object, final QttNativeAdapter nativeAdapter, int price) {

        // The video view is fetched and taken out of any ViewGroup parent it already has, so the
        // host layout can add it without a second-parent error.
        if (object.getMaterialType() == 4 || object.getMaterialType() == 9) {
            // 渲染是视频时 拿到视频view进行处理
            videoView = object.getVideoView(context);
            // 将视频 view 从原父容器移除
            if (videoView.getParent() != null && videoView.getParent() instanceof ViewGroup) {
                ((ViewGroup) videoView.getParent()).removeView(videoView);
            }
        }

        pojo = new YdNativePojo() {
            @Override
            public void bindViews(List<View> views) {
                QttPojoTransfer.this.views = views;
            }

            @Override
            public void registerView(ViewGroup container) {
                QttPojoTransfer.this.container = container;
            }

            @Override
            public View getAdView() {
                // Fetched again on every call and detached from its current parent, so each caller
                // receives a view that it can attach itself.
                if (object.getMaterialType() == 4 || object.getMaterialType() == 9) {
                    // 渲染是视频时 拿到视频view进行处理
                    videoView = object.getVideoView(context);
                    // 将视频 view 从原父容器移除
                    if (videoView.getParent() != null && videoView.getParent() instanceof ViewGroup) {
                        ((ViewGroup) videoView.getParent()).removeView(videoView);
                    }
                }
                // For non-video material this returns null, since videoView is never assigned for
                // those types.
                return videoView;
            }

            @Override
            public void release() {
                // The media state listener is registered only for video material; each forwarding
                // callback checks both the pojo and the listener for null first.
                if (videoView != null) {
                    object.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
                        @Override
                        public void onVideoReady() {

                        }

                        @Override
                        public void onVideoStart() {
                            if (pojo == null || getVideoEventListener() == null)
                                return;
                            getVideoEventListener().onVideoStart(pojo);
                        }

                        @Override
                        public void onVideoPause() {
                            if (pojo == null || getVideoEventListener() == null)
                                return;
                            getVideoEventListener().onVideoPause(pojo);
                        }

                        @Override
                        public void onVideoCompleted() {
                            if (pojo == null || getVideoEventListener() == null)
                                return;
                            getVideoEventListener().onVideoFinish(pojo);
                        }

                        @Override
                        public void onVideoStop() {

                        }

                        @Override
                        public void onVideoResume() {
                            if (pojo == null || getVideoEventListener() == null)
                                return;
                            getVideoEventListener().onVideoContinue(pojo);
                        }
                    });
                }
                // Uses the container and views captured earlier, so registerView and bindViews
                // must already have been called when this runs.
                object.bindEvent(container, views, new IMultiAdObject.ADEventListener() {
                    @Override
                    public void onADExposed() {
                        LogcatUtil.logTagged("YdSDK-QTT-Native", "onAdShow");
                        if (nativeAdapter != null) {
                            nativeAdapter.notifyExposure(0);
                        }
                    }

                    @Override
                    public void onAdClick() {
                        LogcatUtil.logTagged("YdSDK-QTT-Video", "onAdClicked");
                        if (nativeAdapter != null) {
                            nativeAdapter.notifyClick(0);
                        }
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        if (nativeAdapter != null) {
                            nativeAdapter.notifyFailed(errorMsg);
                        }
                    }
                });
            }

            @Override
            public YdNativePojo.CustomizeVideo getCustomizeVideo() {
                return null;
            }
        };

        // The first URL becomes the main image, and the full list is copied below.
        final List<String> imgList = object.getImageUrls();
        if (imgList != null && !object.getImageUrls().isEmpty()) {
            pojo.setImgUrl(object.getImageUrls().get(0));
        }

        // The pojo's list is created when missing and cleared otherwise, so it holds only this
        // ad's URLs, in SDK order.
        if (pojo.getImageUrls() == null) {
            pojo.setImageUrls(new ArrayList<String>());
        } else {
            pojo.getImageUrls().clear();
        }
        if (object.getImageUrls() != null && !object.getImageUrls().isEmpty()) {
            for (int i = 0; i < object.getImageUrls().size(); i++) {
                pojo.getImageUrls().add(object.getImageUrls().get(i));
            }
        }

        // Two icons are set: the SDK's app logo URL and a bitmap decoded from a bundled drawable.
        pojo.setIconUrl(object.getAppLogoUrl());
        pojo.setTitle(object.getTitle());
        pojo.setDesc(object.getDesc());
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.yd_saas_qm_logo);
        pojo.setIcon(bitmap);

        pojo.setBtnText(buttonText(object));

        // The price picked by the native adapter is stored through setInterval.
        pojo.setInterval(price);

        // Download details are filled only for interaction type 2 and only when the SDK supplies
        // app information; otherwise no app info is set.
        if (object.getInteractionType() == 2) {
            if (object.getAppInformation() != null) {
                YdDownloadAppInfo downloadInfo = new YdDownloadAppInfo();
                downloadInfo.setVersionName(object.getAppInformation().appVersion);
                downloadInfo.setAuthorName(object.getAppInformation().developers);
                downloadInfo.setPrivacyAgreement(object.getAppInformation().privacyProtocolUrl);
                downloadInfo.setPermissionsUrl(object.getAppInformation().permissionProtocolUrl);
                downloadInfo.setAppName(object.getAppName());
                downloadInfo.setAppDesc(object.getAppInformation().getFunctionDescUrl());
                pojo.setAppMiitInfo(downloadInfo);
            }
        }


        return pojo;
    }
}
