/*
 * Converts one TT feed ad into the SDK's YdNativePojo. It copies text, images, app compliance
 * details and video hooks, and wraps the ad's own view in a reusable FrameLayout. The pojo's
 * bindViews and registerView store the click views and container in this object, and its release
 * method then registers them with the feed ad. The feed ad's show and click callbacks go back to
 * the TtNativeAdapter at the stored position, and its video callbacks are relayed to the pojo's
 * video event listener. Every field belongs to the last ad passed to buildNativePojo, so an
 * instance serves one ad at a time.
 */
package com.yd.saas.tt.config;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yd.saas.common.pojo.YdDownloadAppInfo;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.R;
import com.yd.saas.tt.TtNativeAdapter;

import java.util.ArrayList;
import java.util.List;

public class TtPojoTransfer {

    private static final String TAG = "YdSDK-TtPojoTransfer";
    /**
     * Created on first use and emptied on later builds, so the same FrameLayout is handed out
     * again.
     */
    private FrameLayout adContainer = null;
    private TTFeedAd feedAd;
    private TtNativeAdapter adapter;

    /**
     * Supplied through the pojo's bindViews. It stays null until the host calls that method.
     */
    private List<View> clickViews;
    /**
     * Supplied through the pojo's registerView. It stays null until the host calls that method.
     */
    private ViewGroup container;
    /**
     * Set only when the feed ad carries a custom video with a non-empty URL.
     */
    private YdNativePojo.CustomizeVideo customVideo;
    private YdNativePojo nativePojo;

    /**
     * Gives the call-to-action label for an interaction type. Only types 4 and 5 have their own
     * text, and any other type gets the default label.
     */
    private static String getInteractionText(int type) {
        switch (type) {
            case 4:
                return "点击下载";
            case 5:
                return "立即拨打";
            default:
                return "查看详情";
        }
    }

    /**
     * Uses the stored container and click views, so bindViews and registerView must run before the
     * pojo's release. The same list is passed as both the click views and the creative views.
     */
    private void registerInteraction(final int position) {
        feedAd.registerViewForInteraction(container, clickViews, clickViews, new TTNativeAd.AdInteractionListener() {
            // Keeps the adapter's fillAds to at most one call per registration, however often
            // onAdShow fires.
            boolean shown = false;

            @Override
            public void onAdClicked(View view, TTNativeAd ad) {
                LogcatUtil.logChunked("YdSDK-TT-Feed", "onAdClicked");
                // Both click callbacks pass the position and the ad's source to the same adapter
                // method, and only when the ad and adapter are non-null.
                if (ad != null && adapter != null) {
                    adapter.reportFailure(position, ad.getSource());
                }
            }

            @Override
            public void onAdShow(TTNativeAd ad) {
                LogcatUtil.logChunked("YdSDK-TT-Feed", "onAdShow");
                if (ad != null && !shown && adapter != null) {
                    shown = true;
                    adapter.fillAds(position);
                }

            }

            @Override
            public void onAdCreativeClick(View view, TTNativeAd ad) {
                LogcatUtil.logChunked("YdSDK-TT-Feed", "onAdCreativeClick");
                if (ad != null && adapter != null) {
                    adapter.reportFailure(position, ad.getSource());
                }
            }

        });
    }

    /**
     * Steps run in a fixed order: view wrapping, the pojo itself, text and image data, the video
     * listener, the custom video and the compliance info. The video duration is multiplied by
     * 1000, so 15 becomes 15000.0. The returned pojo reads adContainer and customVideo from this
     * object when asked, so a later build on the same instance changes what an earlier pojo
     * returns.
     */
    public YdNativePojo buildNativePojo(Context context, final int position, TTFeedAd ttFeedAd, TtNativeAdapter adapter, int interval) {
        this.feedAd = ttFeedAd;
        this.adapter = adapter;
        View adView = ttFeedAd.getAdView();
        if (adView != null) {
            if (adContainer == null) {
                adContainer = new FrameLayout(context);
            } else {
                adContainer.removeAllViews();
            }
            // A view can have only one parent, and addView throws IllegalStateException otherwise,
            // so the ad view is first detached from any earlier holder.
            if (adView.getParent() != null && adView.getParent() instanceof ViewGroup) {
                ((ViewGroup) adView.getParent()).removeView(adView);
            }
            // Index 0 keeps the ad view beneath any views added later.
            adContainer.addView(adView, 0, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        (nativePojo = new YdNativePojo() {

            @Override
            public View getAdView() {
                // Returns the wrapper rather than the raw ad view, and null when the ad supplied
                // no view.
                if (adView != null) {
                    return adContainer;
                }
                return null;
            }

            @Override
            public CustomizeVideo getCustomizeVideo() {
                return customVideo;
            }

            @Override
            public void bindViews(List<View> list) {
                clickViews = list;
            }

            @Override
            public void registerView(ViewGroup viewGroup) {
                container = viewGroup;
            }

            @Override
            public void release() {
                // Interaction is registered only at this point, when the host calls release.
                registerInteraction(position);
            }
        }).setVideoDuration(ttFeedAd.getVideoDuration() * 1000.0);

        int imageMode = ttFeedAd.getImageMode();
        if (imageMode == 5 || imageMode == 15) {
            nativePojo.setHeight(imageMode);
        }
        nativePojo.setTitle(ttFeedAd.getTitle());
        nativePojo.setDesc(ttFeedAd.getDescription());
        // The bundled logo is decoded on every build and set as the icon bitmap. The ad's own icon
        // is passed as a URL when the ad has one.
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(), R.drawable.yd_saas_tt_logo);
        nativePojo.setIcon(bit);
        nativePojo.setActionText(ttFeedAd.getSource());
        if (ttFeedAd.getIcon() != null) {
            nativePojo.setIconUrl(ttFeedAd.getIcon().getImageUrl());
        }
        // Only the first image is used. Its width and height replace any height set from the image
        // mode above.
        if (ttFeedAd.getImageList() != null && ttFeedAd.getImageList().size() > 0) {
            nativePojo.setImgUrl(ttFeedAd.getImageList().get(0).getImageUrl());
            nativePojo.setWidth(ttFeedAd.getImageList().get(0).getWidth());
            nativePojo.setHeight(ttFeedAd.getImageList().get(0).getHeight());
        }
        nativePojo.setBtnText(getInteractionText(ttFeedAd.getInteractionType()));
        nativePojo.setInterval(interval);
        ttFeedAd.setVideoAdListener(new TTFeedAd.VideoAdListener() {
            // Makes the layout adjustment in onVideoAdStartPlay run only on the first start. Later
            // starts only notify the listener.
            boolean started = false;

            @Override
            public void onVideoLoad(TTFeedAd feedAd) {
            }

            @Override
            public void onProgressUpdate(long current, long duration) {
                String msg = "onProgressUpdate,current:" + current + ",duration:" + duration;
            }

            @Override
            public void onVideoAdComplete(TTFeedAd feedAd) {
                // Each relay checks nativePojo and its listener, because the host may never set a
                // video event listener.
                if (nativePojo != null && nativePojo.getVideoEventListener() != null) {
                    nativePojo.getVideoEventListener().onVideoFinish(nativePojo);
                }
            }

            @Override
            public void onVideoAdStartPlay(TTFeedAd feedAd) {
                if (nativePojo != null && nativePojo.getVideoEventListener() != null) {
                    nativePojo.getVideoEventListener().onVideoStart(nativePojo);
                }
                if (started) {
                    return;
                }
                started = true;
                try {
                    if (adContainer != null && adContainer instanceof ViewGroup) {
                        ArrayList<View> videoViews = DeviceUtil.getAllChildViews(adContainer);
                        for (int j = 0; j < videoViews.size(); j++) {
                            View view1 = videoViews.get(j);
                            if (view1 instanceof RelativeLayout) {
                                ViewGroup.LayoutParams layoutParams = view1.getLayoutParams();
                                // Example: with the container measured at 1080x608 and a
                                // RelativeLayout child whose params are 1080x608, both params
                                // become MATCH_PARENT. A zero size or any mismatch leaves the
                                // child as it was.
                                if (adContainer.getWidth() > 0 && adContainer.getHeight() > 0 && layoutParams.width > 0 && layoutParams.height > 0 && adContainer.getWidth() == layoutParams.width && adContainer.getHeight() == layoutParams.height) {
                                    layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                                    layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT;

                                }

                            }

                        }
                    }
                } catch (Throwable e) {
                    // layout adjustment is best effort
                }

            }

            @Override
            public void onVideoAdPaused(TTFeedAd feedAd) {
                if (nativePojo != null && nativePojo.getVideoEventListener() != null) {
                    nativePojo.getVideoEventListener().onVideoPause(nativePojo);
                }
            }

            @Override
            public void onVideoAdContinuePlay(TTFeedAd feedAd) {
                if (nativePojo != null && nativePojo.getVideoEventListener() != null) {
                    nativePojo.getVideoEventListener().onVideoContinue(nativePojo);
                }
            }

            @Override
            public void onVideoError(int errorCode, int extraCode) {
                String msg = "onVideoError: code: " + errorCode + ", extraCode:" + extraCode;
                if (nativePojo != null && nativePojo.getVideoEventListener() != null) {
                    nativePojo.getVideoEventListener().onVideoError(nativePojo);
                }
            }

        });
        // The wrapper is created only for a non-empty URL, and each of its methods fetches
        // getCustomVideo again instead of keeping the object.
        if (ttFeedAd.getCustomVideo() != null && !TextUtils.isEmpty(ttFeedAd.getCustomVideo().getVideoUrl())) {
            customVideo = new YdNativePojo.CustomizeVideo() {
                @Override
                public String getVideoUrl() {
                    return ttFeedAd.getCustomVideo().getVideoUrl();
                }

                @Override
                public void reportVideoStart() {
                    ttFeedAd.getCustomVideo().reportVideoStart();
                }

                @Override
                public void reportVideoError(long position, int i, int i1) {
                    ttFeedAd.getCustomVideo().reportVideoError(position, i, i1);
                }

                @Override
                public void reportVideoBreak(long position) {
                    ttFeedAd.getCustomVideo().reportVideoBreak(position);
                }

                @Override
                public void reportVideoContinue(long position) {
                    ttFeedAd.getCustomVideo().reportVideoContinue(position);
                }

                @Override
                public void reportVideoFinish() {
                    ttFeedAd.getCustomVideo().reportVideoFinish();
                }

                @Override
                public void reportVideoStartError(int i, int i1) {
                    ttFeedAd.getCustomVideo().reportVideoStartError(i, i1);
                }

                @Override
                public void reportVideoPause(long position) {
                    ttFeedAd.getCustomVideo().reportVideoPause(position);
                }

                @Override
                public void reportVideoAutoStart() {
                    ttFeedAd.getCustomVideo().reportVideoAutoStart();
                }

            };

        }
        // Compliance details, including the permission map, the privacy URL and the package size
        // from getAppSize, are copied only when the ad supplies them.
        if (ttFeedAd.getComplianceInfo() != null) {
            YdDownloadAppInfo info = new YdDownloadAppInfo();
            info.setAppName(ttFeedAd.getComplianceInfo().getAppName());
            info.setAuthorName(ttFeedAd.getComplianceInfo().getDeveloperName());
            info.setVersionName(ttFeedAd.getComplianceInfo().getAppVersion());
            info.setPermissionsMap(ttFeedAd.getComplianceInfo().getPermissionsMap());
            info.setPrivacyAgreement(ttFeedAd.getComplianceInfo().getPrivacyUrl());
            info.setAppDesc(ttFeedAd.getComplianceInfo().getFunctionDescUrl());
            info.setPackageSizeBytes(ttFeedAd.getAppSize());
            nativePojo.setAppMiitInfo(info);
        }
        return nativePojo;
    }

}
