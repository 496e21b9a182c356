/*
 * Converts a KS native ad into a YdNativePojo. For video material it first builds a frame holding
 * the SDK's video view. It then fills title, description, images, video data and optional
 * download-app info, and forwards SDK video start and complete callbacks to the pojo's video event
 * listener. Interaction registration is deferred: bindViews and registerView store the views and
 * container on this instance, and release hands them to the SDK. Both calls must therefore come
 * before release.
 */
package com.yd.saas.ks.config;

import android.content.Context;
import android.content.DialogInterface;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.yd.saas.common.pojo.YdDownloadAppInfo;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.KSNativeAdapter;
import com.yd.saas.ks.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Per-instance state shared with every pojo built here. The pojo reads container, views
 * and customVideo through this object at call time, so a later toNativePojo call on the
 * same instance changes what earlier pojos see.
 */
public class KSPojoTransfer {
    private static final String LOG_TAG = "YdSDK-KSPojoTransfer";

    /**
     * Null until a pojo's registerView is called.
     */
    ViewGroup container;
    /**
     * Null until a pojo's bindViews is called.
     */
    List<View> views;
    /**
     * Kept across calls. For a non-video ad it still holds the previous video ad's frame, but
     * getAdView returns null for those ads.
     */
    FrameLayout videoFrame = null;
    /**
     * Replaced on every call, with null when the ad has no video URL.
     */
    YdNativePojo.CustomizeVideo customVideo;


    public YdNativePojo toNativePojo(Context context, int position, KsNativeAd ad, KSNativeAdapter adapter, int interval) {

        // 1: video material
        if (ad.getMaterialType() == 1) {
            // A new frame is created for each video ad.
            videoFrame = new FrameLayout(context);
            // A new play config is built for each ad. Sound follows adapter.isShowTitle(), and
            // dataFlowAutoStart is set to true.
            View videoView = ad.getVideoView(context, new KsAdVideoPlayConfig.Builder()
                    .videoSoundEnable(adapter.isShowTitle())
                    .dataFlowAutoStart(true)
                    .build());

            // A view can have only one parent. Adding an attached view to the new frame would
            // throw IllegalStateException, so it is detached first.
            if (videoView != null && videoView.getParent() != null && videoView.getParent() instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) videoView.getParent();
                viewGroup.removeView(videoView);
            }

            // With a null video view, videoFrame stays as the empty frame above, and
            // getAdView returns that frame.
            if (videoView != null) {
                videoFrame = new FrameLayout(context);
                // Index 0 with MATCH_PARENT on both sides makes the video fill the frame and sit
                // beneath any later children.
                videoFrame.addView(videoView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            }

        }

        // The frame is copied into a final local so each pojo keeps its own frame, even after
        // later calls overwrite the field.
        final FrameLayout adFrame = videoFrame;
        YdNativePojo pojo = new YdNativePojo() {
            @Override
            public CustomizeVideo getCustomizeVideo() {
                return customVideo;
            }

            @Override
            public void bindViews(List<View> views) {
                KSPojoTransfer.this.views = views;
            }

            @Override
            public void registerView(ViewGroup viewGroup) {
                KSPojoTransfer.this.container = viewGroup;
            }

            @Override
            public View getAdView() {
                // Non-video ads return no view, so the host renders them from the pojo's text and
                // image fields.
                if (ad.getMaterialType() == 1) {
                    return adFrame;
                }
                return null;
            }

            @Override
            public void release() {
                if (ad != null) {
                    // Uses whatever container and views are stored on the transfer instance at
                    // this moment. These may come from a later pojo built by the same instance.
                    ad.registerViewForInteraction(container, views, new KsNativeAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                            LogcatUtil.logChunked("YdSDK-KS-Native","onAdClicked");
                            if (adapter != null) {
                                adapter.notifyDisplayed(position);
                            }
                        }

                        @Override
                        public void onAdShow(KsNativeAd ksNativeAd) {
                            LogcatUtil.logChunked("YdSDK-KS-Native","onAdShow");
                            if (adapter != null) {
                                adapter.notifyClosed(position);
                            }
                        }

                        @Override
                        public void onDownloadTipsDialogShow() {
                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                            return false;
                        }
                    });
                }
            }
        };

        // Material types used here are 0 (none), 1 (video), 2 (large image) and 3 (image group).
        switch (ad.getMaterialType()) {
            case 1:
                pojo.setTitle("暂不支持视频自渲染");
                pojo.setDesc("");
                pojo.setVideoDuration(ad.getVideoDuration());
                break;
            case 0:
                pojo.setTitle("没有广告");
                pojo.setDesc("");
                break;

            // 大图
            case 2:
                // Only the first image is used, and only when it reports valid. Otherwise imgUrl,
                // width and height stay unset.
                if (ad.getImageList() != null && !ad.getImageList().isEmpty()) {
                    KsImage img = ad.getImageList().get(0);
                    if (img != null && img.isValid()) {
                        pojo.setImgUrl(img.getImageUrl());
                        pojo.setWidth(img.getWidth());
                        pojo.setHeight(img.getHeight());
                    }
                }
                break;
            // 组图
            case 3:
                // Guarantees an empty list before filling, whether or not one was already present.
                if (pojo.getImageUrls() == null) {
                    pojo.setImageUrls(new ArrayList<>());
                } else {
                    pojo.getImageUrls().clear();
                }

                List<KsImage> images = ad.getImageList();
                if (images != null && !images.isEmpty()) {
                    for (int i = 0; i < images.size(); i++) {
                        // URLs are added in the ad's list order with no validity check, unlike the
                        // single-image case.
                        KsImage image = ad.getImageList().get(i);
                        pojo.getImageUrls().add(image.getImageUrl());
                    }
                }
                break;
            default:
                break;
        }
        // The SDK duration is scaled by 1000, so a duration of 15 is stored as 15000.
        pojo.setVideoDuration(ad.getVideoDuration() * 1000);
        pojo.setVideoWidth(ad.getVideoWidth());
        pojo.setTitle(ad.getProductName());
        pojo.setDesc(ad.getAdDescription());
        pojo.setBtnText(ad.getActionDescription());
        // The icon is always the bundled KS logo decoded from resources, never an image from the
        // ad.
        pojo.setIcon(BitmapFactory.decodeResource(context.getResources(), R.drawable.yd_saas_ks_logo));
        pojo.setInterval(interval);

        // The pojo's listener is looked up when each callback fires, so one set after this method
        // returns still receives events. Pause, resume, error and ready are ignored.
        ad.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                LogcatUtil.logChunked(LOG_TAG,"onVideoPlayStart");
                if (pojo != null && pojo.getVideoEventListener() != null) {
                    pojo.getVideoEventListener().onVideoStart(pojo);
                }
            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayComplete() {
                LogcatUtil.logChunked(LOG_TAG,"onVideoPlayComplete");
                if (pojo != null && pojo.getVideoEventListener() != null) {
                    pojo.getVideoEventListener().onVideoFinish(pojo);
                }
            }

            @Override
            public void onVideoPlayError(int code, int extra) {

            }

            @Override
            public void onVideoPlayReady() {

            }
        });

        //自渲染视频
        if (!TextUtils.isEmpty(ad.getVideoUrl())) {
            // Only start and finish reports reach the SDK. The other report methods do nothing.
            customVideo = new YdNativePojo.CustomizeVideo() {
                @Override
                public String getVideoUrl() {
                    // The URL is read from the ad on each call rather than cached.
                    return ad.getVideoUrl();
                }

                @Override
                public void reportVideoAutoStart() {

                }

                @Override
                public void reportVideoStart() {
                    ad.reportAdVideoPlayStart();
                }

                @Override
                public void reportVideoFinish() {
                    ad.reportAdVideoPlayEnd();
                }

                @Override
                public void reportVideoBreak(long percent) {
                }

                @Override
                public void reportVideoPause(long percent) {
                }

                @Override
                public void reportVideoError(long percent, int errorCode, int extra) {
                }

                @Override
                public void reportVideoContinue(long percent) {
                }

                @Override
                public void reportVideoStartError(int errorCode, int extra) {
                }
            };
        } else {
            customVideo = null;
        }


        // Download info is attached when the interaction type is 1 or any of the four app-detail
        // strings is non-empty. For example, an ad with only an app version set still gets it.
        if (ad.getInteractionType() == 1
                || !TextUtils.isEmpty(ad.getPermissionInfoUrl())
                || !TextUtils.isEmpty(ad.getAppPrivacyUrl())
                || !TextUtils.isEmpty(ad.getIntroductionInfoUrl())
                || !TextUtils.isEmpty(ad.getAppVersion())

        ) {

            YdDownloadAppInfo ydDownloadAppInfo = new YdDownloadAppInfo();
            ydDownloadAppInfo.setAppName(ad.getAppName());
            ydDownloadAppInfo.setAuthorName(ad.getCorporationName());
            ydDownloadAppInfo.setVersionName(ad.getAppVersion());
            ydDownloadAppInfo.setPermissionsUrl(ad.getPermissionInfoUrl());
            ydDownloadAppInfo.setPrivacyAgreement(ad.getAppPrivacyUrl());
            ydDownloadAppInfo.setPackageSizeBytes(ad.getAppPackageSize());
            // The introduction URL is stored as the app description.
            ydDownloadAppInfo.setAppDesc(ad.getIntroductionInfoUrl());
            pojo.setAppMiitInfo(ydDownloadAppInfo);

        }

        return pojo;

    }
}
