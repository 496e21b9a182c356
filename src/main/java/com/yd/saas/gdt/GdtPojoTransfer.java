/*
 * Wraps one NativeUnifiedADData item as a YdNativePojo and later binds it to views. toPojo copies
 * the text, image, size, price and app-info fields. For video items (pattern type 2), it also
 * prepares a FrameLayout holding a MediaView. The pojo's callbacks then drive binding in order:
 * bindViews stores the click views, registerView wraps the caller's layout in a NativeAdContainer,
 * and release calls bindAd, which binds the item to that container, installs the event listeners
 * and attaches the media view. Because these steps write and read the same fields,
 * GdtNativeAdapter creates one instance per item.
 */
package com.yd.saas.gdt;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.yd.saas.common.pojo.YdDownloadAppInfo;
import com.yd.saas.common.pojo.YdNativePojo;

import java.util.List;

public class GdtPojoTransfer {
    private static final String TAG = "YdSDK-GdtPojoTransfer";
    private Context context;
    /**
     * Set only by registerView and read by bindAd, so registerView has to run before release
     * triggers binding.
     */
    private NativeAdContainer adContainer;
    private GdtNativeAdapter nativeAdapter;
    /**
     * Created in toPojo for video items and returned by getAdView; if toPojo runs again on the
     * same instance, it is reused and emptied.
     */
    private FrameLayout videoContainer = null;
    /**
     * Only set for video items; bindAd skips media binding while it is null.
     */
    private MediaView mediaView;
    /**
     * Stored by bindViews and passed to bindAdToView as the clickable views.
     */
    private List<View> clickViews;
    private boolean hasBound = false;
    /**
     * Read by every video callback, so events that arrive before toPojo assigns it are dropped.
     */
    YdNativePojo pojo;

    /**
     * Called from the pojo's release. When showDownloadBtn is false, 0x0 layout params are passed
     * to bindAdToView; otherwise null is passed and the layout is left to the SDK.
     */
    private void bindAd(NativeUnifiedADData nativeUnifiedADData, final int pos, final boolean showDownloadBtn) {
        FrameLayout.LayoutParams params = null;
        if (!showDownloadBtn) {
            params = new FrameLayout.LayoutParams(0, 0);
        }
        nativeUnifiedADData.bindAdToView(this.context, adContainer, params, clickViews);
        nativeUnifiedADData.setNativeAdEventListener(new NativeADEventListener() {
            // The flag belongs to this listener, so exposure is forwarded at most once per bind,
            // even if the SDK reports it again.
            private boolean exposure = false;

            @Override
            public void onADExposed() {
                if (!exposure) {
                    exposure = true;
                    // First applies mute from isShowTitle to all of the adapter's items, then
                    // reports the exposure by position.
                    nativeAdapter.onVisibilityChanged(nativeAdapter.isShowTitle());
                    nativeAdapter.notifyExposure(pos);
                }
            }

            @Override
            public void onADClicked() {
                if (nativeAdapter != null) {
                    nativeAdapter.notifyClick(pos, "");
                }

            }

            @Override
            public void onADError(AdError error) {
                String s = "onADError error code :" + error.getErrorCode() + "  error msg: " + error.getErrorMsg();

            }

            @Override
            public void onADStatusChanged() {
            }
        });
        // Only video items get a media view; a video item whose mediaView is null returns here
        // with the event listener already set.
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            if (mediaView == null) {
                return;
            }
            // Video options come from the adapter. Start, pause, resume, completion and error are
            // relayed to the pojo's VideoEventListener; init, loading, ready, loaded, click and
            // stop are not.
            nativeUnifiedADData.bindMediaView(mediaView, nativeAdapter.buildVideoOption(), new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                }

                @Override
                public void onVideoLoading() {

                }

                @Override
                public void onVideoReady() {

                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    String s = "onVideoLoaded: duration:" + videoDuration;
                }

                @Override
                public void onVideoStart() {
                    // Video events are forwarded only when the pojo has a VideoEventListener;
                    // otherwise they are dropped.
                    if (pojo == null || pojo.getVideoEventListener() == null) {
                        return;
                    }
                    pojo.getVideoEventListener().onVideoStart(pojo);
                }

                @Override
                public void onVideoPause() {
                    if (pojo == null || pojo.getVideoEventListener() == null) {
                        return;
                    }
                    pojo.getVideoEventListener().onVideoPause(pojo);
                }

                @Override
                public void onVideoResume() {

                    if (pojo == null || pojo.getVideoEventListener() == null) {
                        return;
                    }
                    // The SDK's resume event is reported as onVideoContinue.
                    pojo.getVideoEventListener().onVideoContinue(pojo);
                }

                @Override
                public void onVideoClicked() {

                }

                @Override
                public void onVideoStop() {

                }

                @Override
                public void onVideoCompleted() {
                    if (pojo == null || pojo.getVideoEventListener() == null) {
                        return;
                    }
                    pojo.getVideoEventListener().onVideoFinish(pojo);
                }

                @Override
                public void onVideoError(AdError error) {
                    String s = "onVideoError: code:" + error.getErrorCode() + ",msg:" + error.getErrorMsg();
                    if (pojo == null || pojo.getVideoEventListener() == null) {
                        return;
                    }
                    pojo.getVideoEventListener().onVideoError(pojo);
                }

            });

        }
    }

    /**
     * A null item gives a placeholder and a non-app ad gives a view-details label. For app ads the
     * label follows the app status: 0 download, 1 launch, 2 update, 4 the progress as a percent
     * (progress 37 gives "37%"), 8 install, 16 retry after a failed download, and any other status
     * a browse label.
     */
    private String getButtonText(NativeUnifiedADData nativeUnifiedADData) {
        if (nativeUnifiedADData == null) {
            return "……";
        }
        if (!nativeUnifiedADData.isAppAd()) {
            return "查看详情";
        }
        switch (nativeUnifiedADData.getAppStatus()) {
            case 0:
                return "下载";
            case 1:
                return "启动";
            case 2:
                return "更新";
            case 4:
                return nativeUnifiedADData.getProgress() + "%";
            case 8:
                return "安装";
            case 16:
                return "下载失败,点击重试";
            default:
                return "浏览";
        }
    }

    /**
     * adapte and context are kept in fields because bindAd and the pojo callbacks read them later.
     * Each call builds a new pojo and replaces the pojo field.
     */
    YdNativePojo toPojo(final Context context, final int pos, NativeUnifiedADData nativeUnifiedADData, final boolean showDownloadBtn, GdtNativeAdapter adapte, int price) {
        this.nativeAdapter = adapte;
        this.context = context;
        // Video
        if (nativeUnifiedADData.getAdPatternType() == 2) {
            // A second call on the same instance reuses the container but removes the old
            // MediaView before adding the new one at index 0, sized -1 by -1 (MATCH_PARENT) to
            // fill it.
            if (videoContainer == null) {
                videoContainer = new FrameLayout(context);
            } else {
                videoContainer.removeAllViews();
            }
            mediaView = new MediaView(context);
            videoContainer.addView(mediaView, 0, new FrameLayout.LayoutParams(-1, -1));
        }
        // The anonymous pojo captures the item, pos and showDownloadBtn, so release can bind later
        // without arguments.
        pojo = new YdNativePojo() {
            @Override
            public void bindViews(List<View> clickViewList) {
                clickViews = clickViewList;
            }

            @Override
            public View getAdView() {
                // Non-video items return null here.
                if (nativeUnifiedADData.getAdPatternType() == 2) {
                    return videoContainer;
                }
                return null;
            }

            /**
             * 注册广告容器view
             * @param renderView
             */
            @Override
            public void registerView(ViewGroup renderView) {
                // Creates a fresh container on each call and hands it with renderView to wrapView,
                // inherited from YdNativePojo; bindAd uses whichever container was created last.
                adContainer = new NativeAdContainer(context);
                wrapView(context, renderView, adContainer);
            }

            @Override
            public void release() {
                // Binding happens here, so bindViews and registerView have to be called before
                // release.
                bindAd(nativeUnifiedADData, pos, showDownloadBtn);
            }

            @Override
            public YdNativePojo.CustomizeVideo getCustomizeVideo() {
                return null;
            }
        };
        pojo.setVideoDuration(nativeUnifiedADData.getVideoDuration());
        //素材信息
        pojo.setTitle(nativeUnifiedADData.getTitle());
        pojo.setDesc(nativeUnifiedADData.getDesc());
        pojo.setIconUrl(nativeUnifiedADData.getIconUrl());
        pojo.setImageUrls(nativeUnifiedADData.getImgList());
        pojo.setImgUrl(nativeUnifiedADData.getImgUrl());
        pojo.setBtnText(getButtonText(nativeUnifiedADData));
        // The bundled logo drawable is decoded again on every toPojo call and set as the pojo's
        // icon bitmap.
        Bitmap decodeResource = BitmapFactory.decodeResource(context.getResources(), R.drawable.yd_saas_tx_logo);
        pojo.setIcon(decodeResource);
        pojo.setWidth(nativeUnifiedADData.getPictureWidth());
        pojo.setHeight(nativeUnifiedADData.getPictureHeight());
        // The price chosen by the adapter is stored through setInterval.
        pojo.setInterval(price);
        // The app info is copied only when the SDK supplies it; appDesc receives the description
        // URL rather than a text.
        if (nativeUnifiedADData.getAppMiitInfo() != null) {
            YdDownloadAppInfo ydDownloadAppInfo = new YdDownloadAppInfo();
            ydDownloadAppInfo.setAppName(nativeUnifiedADData.getAppMiitInfo().getAppName());
            ydDownloadAppInfo.setAuthorName(nativeUnifiedADData.getAppMiitInfo().getAuthorName());
            ydDownloadAppInfo.setVersionName(nativeUnifiedADData.getAppMiitInfo().getVersionName());
            ydDownloadAppInfo.setPermissionsUrl(nativeUnifiedADData.getAppMiitInfo().getPermissionsUrl());
            ydDownloadAppInfo.setPrivacyAgreement(nativeUnifiedADData.getAppMiitInfo().getPrivacyAgreement());
            ydDownloadAppInfo.setPackageSizeBytes(nativeUnifiedADData.getAppMiitInfo().getPackageSizeBytes());
            ydDownloadAppInfo.setAppDesc(nativeUnifiedADData.getAppMiitInfo().getDescriptionUrl());
            pojo.setAppMiitInfo(ydDownloadAppInfo);
        }
        return pojo;
    }
}
