/*
 * Loads server-to-server native ads through a NativeReq and turns each returned AdInfoPoJo into a
 * YdNativePojo for the host framework. Each pojo reports its impression once its container becomes
 * visible. It records touch positions and times into its AdInfoPoJo, and on click it reports the
 * click and opens the ad's target. Every ad gets an S2SVideoView whose play events go to the
 * pojo's video listener, and visibility changes toggle sound on all of these views. The loaded
 * list is kept so that reportResult can stamp the bid price on each ad and report a win or loss,
 * and destroy releases the visibility helpers.
 */
package com.yd.saas.s2s;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.pojo.YdDownloadAppInfo;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.ImageUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.s2s.sdk.ad.NativeReq;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CommJumpHelper;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.saas.s2s.sdk.helper.ViewVisibleHelper;
import com.yd.saas.s2s.sdk.util.CommonUtil;
import com.yd.saas.s2s.sdk.util.S2SVideoPlayListener;
import com.yd.saas.s2s.sdk.util.S2SVideoView;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@SPI(AdapterAPI.class)
@Advertiser(5)
public class S2SNativeAdapter extends AdViewNativeAdapter implements BiddingResult {

    /**
     * Created in startLoad; destroy drops it only when the adapter is not cached.
     */
    private NativeReq nativeReq;
    /**
     * Holds one helper for each pojo whose registerView created it; destroy releases them all and
     * clears the list.
     */
    private final List<ViewVisibleHelper> visibleHelpers = new ArrayList<>();
    /**
     * Holds the video view made for each built pojo, non-video ads included, so
     * onVisibilityChanged can toggle sound on all of them.
     */
    private List<S2SVideoView> videoViews = new ArrayList<>();
    /**
     * Assigned in buildNativePojo when an ad is a video creative; each pojo's getCustomizeVideo
     * returns whatever this field holds at the time of the call.
     */
    YdNativePojo.CustomizeVideo customizeVideo;

    /**
     * Builds the pojo for the ad at position index in the loaded list; index is passed on to
     * handleAdClick and reportExposure, and the pojo's text, URLs, price and download info are
     * copied from adInfo.
     */
    private YdNativePojo buildNativePojo(AdInfoPoJo adInfo, int index) {
        final S2SVideoView videoView = new S2SVideoView(getContext());
        videoView.setSoundEnable(isShowTitle());
        YdNativePojo nativePojo = new YdNativePojo() {

            // Set by the first reportExposure, so the impression report and the container touch
            // listener happen at most once per pojo.
            private boolean handled = false;

            private ViewVisibleHelper pojoVisibleHelper;

            @Override
            public CustomizeVideo getCustomizeVideo() {
                return customizeVideo;
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void bindViews(List<View> list) {
                // Each view gets a touch listener that records coordinates and a click listener
                // that reports the click; these replace any listeners already set on those views.
                for (View view : list) {

                    view.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            // Stores the press point relative to the view and, by adding the
                            // view's screen position, the absolute point; a touch at (10, 20) in a
                            // view at screen (100, 300) gives abs (110, 320).
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                adInfo.down_x = (int) event.getX();
                                adInfo.down_y = (int) event.getY();
                                int[] trackNum = new int[2];
                                v.getLocationOnScreen(trackNum);
                                adInfo.abs_down_x = adInfo.down_x + trackNum[0];
                                adInfo.abs_down_y = adInfo.down_y + trackNum[1];
                                adInfo.DOWN_TIME = System.currentTimeMillis();
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                adInfo.up_x = (int) event.getX();
                                adInfo.up_y = (int) event.getY();
                                int[] trackNum = new int[2];
                                v.getLocationOnScreen(trackNum);
                                adInfo.abs_up_x = adInfo.up_x + trackNum[0];
                                adInfo.abs_up_y = adInfo.up_y + trackNum[1];
                                adInfo.UP_TIME = System.currentTimeMillis();
                            }
                            // Returning false leaves the event unconsumed, so the click listener
                            // still fires.
                            return false;
                        }
                    });

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Clicks that CommonUtil.isClickAllowed rejects are dropped without any
                            // report.
                            if (!CommonUtil.isClickAllowed()) {
                                return;
                            }
                            if (adInfo != null) {
                                handleAdClick(index, adInfo);
                            }
                        }
                    });
                }
            }

            @SuppressLint("ClickableViewAccessibility")
            @Override
            public void registerView(final ViewGroup viewGroup) {
                // When isShowClose() is true, no visibility helper is attached, so this path
                // reports no impression.
                if (isShowClose()) {
                    return;
                }
                // the impression is reported once the view becomes visible
                if (pojoVisibleHelper == null) {
                    // Each pojo has its own helper, so the callback is bound to this pojo's adInfo
                    // and index.
                    pojoVisibleHelper = ViewVisibleHelper.create(viewGroup, () -> reportExposure(adInfo, viewGroup, index));
                    // If create returns null, nothing is tracked and pojoVisibleHelper stays null,
                    // so the next registerView call tries again.
                    if (pojoVisibleHelper != null) {
                        visibleHelpers.add(pojoVisibleHelper);
                    }
                } else {
                    // A later registerView call moves the existing helper to the new container
                    // instead of creating a second one.
                    pojoVisibleHelper.setView(viewGroup);
                }
            }

            private void reportExposure(AdInfoPoJo adInfo, ViewGroup viewGroup, int index) {
                if (!handled) {
                    handled = true;
                    // The real size is the container's laid-out size at the moment it became
                    // visible; it is sent with the impression along with the adapter's cached
                    // flag.
                    adInfo.realWidth = viewGroup.getWidth();
                    adInfo.realHeight = viewGroup.getHeight();
                    CommReportHelper.getInstance().reportImpression(adInfo, S2SNativeAdapter.this.isCached());
                    if (adInfo.creative != null && !TextUtils.isEmpty(adInfo.creative.cid)) {
                        // When present, the creative id is exposed as the ad source subtitle.
                        getAdSource().subtitle = adInfo.creative.cid;
                    }
                    // After the impression, touches anywhere on the container also record press
                    // and release positions and times into adInfo, in the same way as the bound
                    // views.
                    viewGroup.setOnTouchListener(new View.OnTouchListener() {
                        @Override
                        public boolean onTouch(View v, MotionEvent event) {
                            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                                adInfo.down_x = (int) event.getX();
                                adInfo.down_y = (int) event.getY();
                                int[] trackNum = new int[2];
                                v.getLocationOnScreen(trackNum);
                                adInfo.abs_down_x = adInfo.down_x + trackNum[0];
                                adInfo.abs_down_y = adInfo.down_y + trackNum[1];
                                adInfo.DOWN_TIME = DeviceUtil.currentTimeMillis();
                            }
                            if (event.getAction() == MotionEvent.ACTION_UP) {
                                adInfo.up_x = (int) event.getX();
                                adInfo.up_y = (int) event.getY();
                                int[] trackNum = new int[2];
                                v.getLocationOnScreen(trackNum);
                                adInfo.abs_up_x = adInfo.up_x + trackNum[0];
                                adInfo.abs_up_y = adInfo.up_y + trackNum[1];
                                adInfo.UP_TIME = DeviceUtil.currentTimeMillis();
                            }
                            return false;
                        }
                    });

                    notifyLoadError(index);
                }
            }

            @Override
            public View getAdView() {
                // Only video creatives return a view; the result is null when adInfo, its creative
                // or the video URL is missing, or when ctype is not 2.
                if (adInfo == null || adInfo.creative == null || TextUtils.isEmpty(adInfo.video_url)) {
                    return null;
                }
                if (adInfo.creative.ctype != 2) {
                    return null;
                }
                videoView.setVideo(adInfo);
                videoView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Before the click is reported, the current playback progress and that
                        // value divided by 1000 are stored in adInfo.
                        adInfo.PROGRESS = videoView.getProgress();
                        adInfo.PROGRESS_SEC = videoView.getProgress() / 1000;
                        handleAdClick(index, adInfo);
                    }
                });
                return videoView;
            }

            @Override
            public void release() {
            }
        };
        nativePojo.setTitle(adInfo.title);
        nativePojo.setDesc(adInfo.description);
        nativePojo.setIconUrl(adInfo.logo_icon);
        nativePojo.setImgUrl(adInfo.img_url);
        nativePojo.setClickUrl(adInfo.click_url);
        // The jump URL field receives ac_type, the same value that picks the button text below.
        nativePojo.setJumpUrl(adInfo.ac_type);
        // The duration is 1000 times VIDEO_TIME, so a VIDEO_TIME of 15 becomes 15000.
        nativePojo.setVideoDuration(1000 * adInfo.VIDEO_TIME);
        // A failure while building the logo bitmap is caught and printed, which leaves the icon
        // unset but still returns the pojo.
        try {
            nativePojo.setIcon(ImageUtils.createLogoBitmap(adInfo.advName));
        } catch (Throwable e) {
            e.printStackTrace();
        }
        nativePojo.setPackageName(adInfo.advName);
        // The ad's price goes into the shared ad source's customPrice and price and into the
        // pojo's interval; with several ads, the ad source ends up with the price of the last ad
        // built.
        getAdSource().customPrice = adInfo.price;
        nativePojo.setInterval(getAdSource().price = adInfo.price);
        // An ac_type of "1" selects the download label; any other value, null included, selects
        // the view-details label.
        nativePojo.setBtnText("1".equals(adInfo.ac_type) ? "开始下载" : "查看详情");
        // Playback events are forwarded only when a video event listener has been set on the pojo.
        videoView.setVideoPlayListener(new S2SVideoPlayListener() {
            @Override
            public void onVideoPlayComplete() {
                if (nativePojo.getVideoEventListener() != null) {
                    nativePojo.getVideoEventListener().onVideoFinish(nativePojo);
                }
            }

            @Override
            public void onVideoPlayError(int what, int extra) {
                if (nativePojo.getVideoEventListener() != null) {
                    nativePojo.getVideoEventListener().onVideoError(nativePojo);
                }
            }

            @Override
            public void onVideoPlayStart() {
                if (nativePojo.getVideoEventListener() != null) {
                    nativePojo.getVideoEventListener().onVideoStart(nativePojo);
                }
            }
        });
        videoViews.add(videoView);


        // Uses the same test as getAdView; only start and finish are reported, both with
        // VIDEO_TIME, and the other callbacks do nothing.
        if (adInfo.creative != null && !TextUtils.isEmpty(adInfo.video_url) && adInfo.creative.ctype == 2) {

            customizeVideo = new YdNativePojo.CustomizeVideo() {
                @Override
                public String getVideoUrl() {
                    return adInfo.video_url;
                }

                @Override
                public void reportVideoStart() {
                    CommReportHelper.getInstance().reportVideoStart(adInfo, adInfo.VIDEO_TIME);
                }

                @Override
                public void reportVideoAutoStart() {

                }

                @Override
                public void reportVideoFinish() {
                    CommReportHelper.getInstance().reportPlayingEnd(adInfo, adInfo.VIDEO_TIME);
                }

                @Override
                public void reportVideoPause(long duration) {

                }

                @Override
                public void reportVideoContinue(long duration) {

                }

                @Override
                public void reportVideoError(long duration, int what, int extra) {

                }

                @Override
                public void reportVideoStartError(int what, int extra) {

                }

                @Override
                public void reportVideoBreak(long duration) {

                }
            };
        }

        // Download details are attached only for app ads that have a download URL; app_intro_url
        // becomes the app description.
        if (adInfo.isAppAd() && !TextUtils.isEmpty(adInfo.download_url)) {
            YdDownloadAppInfo appInfo = new YdDownloadAppInfo();
            appInfo.setVersionName(adInfo.app_version);
            appInfo.setAuthorName(adInfo.advertiser_name);
            appInfo.setPrivacyAgreement(adInfo.privacy_agreement);
            appInfo.setPermissionsUrl(adInfo.permissions_url);
            appInfo.setAppName(adInfo.app_name);
            appInfo.setAppDesc(adInfo.app_intro_url);
            nativePojo.setAppMiitInfo(appInfo);
        }
        return nativePojo;
    }

    /**
     * Shared click path for the bound views and the video view: it reports the click, opens the
     * ad's target when an activity is available, and copies the creative id into the ad source
     * subtitle.
     */
    final void handleAdClick(final int index, final AdInfoPoJo adInfo) {
        CommReportHelper.getInstance().reportClick(adInfo);

        // If getActivityOptional is empty, the click is still reported but no jump happens.
        getActivityOptional().ifPresent(activity -> CommJumpHelper.getInstance().jumpByAdType(activity, adInfo));
        if (adInfo != null) {
            if (adInfo.creative != null && !TextUtils.isEmpty(adInfo.creative.cid)) {
                getAdSource().subtitle = adInfo.creative.cid;
            }
        }

        notifyAdError(index);
    }

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-S2S-Native", "handle");
        // getAdNum() is passed as the requested ad count; results arrive on the listener below.
        nativeReq = new NativeReq(getAdSource(), activity, getBuilderKey(), getAdNum(), new OnYqAdListener() {
            @Override
            public void onAdError(S2SYdError s2SYdError) {
                LogcatUtil.logChunked("YdSDK-S2S-Native", "onAdFailed:" + s2SYdError.toString());
                {
                    // Load failures are logged and sent as an ErrorInfo whose advId and code are
                    // turned into strings.
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.advId = "" + getAdSource().advId;
                    errorInfo.placeId = getAdSource().placeId;
                    errorInfo.code = "" + s2SYdError.getCode();
                    errorInfo.message = s2SYdError.getMessage();
                    reportErrorInfo(errorInfo);
                }
            }

            @Override
            public void onAdClick(String token) {
                LogcatUtil.logChunked("YdSDK-S2S-Native", "onAdClick");
            }

            @Override
            public void onAdClose(View view) {

            }

            @Override
            public void onAdViewReady(View view) {
                LogcatUtil.logChunked("YdSDK-S2S-Native", "onAdViewReceived");
            }

            @Override
            public void onAdLoaded(List<AdInfoPoJo> list) {
                LogcatUtil.logChunked("YdSDK-S2S-Native", "onNativeAdReceived");
                // The raw list is kept for reportResult.
                adInfos = list;
                List<YdNativePojo> nativePojos = new ArrayList<>();
                for (final AdInfoPoJo adInfo : list) {
                    // The index comes from indexOf, so a list holding the same entry twice gives
                    // both pojos the first position.
                    nativePojos.add(buildNativePojo(adInfo, list.indexOf(adInfo)));
                }
                // An empty result list still calls onAdsLoaded, with an empty pojo list.
                onAdsLoaded(nativePojos);
            }

            @Override
            public void onADExposure() {
                LogcatUtil.logChunked("YdSDK-S2S-Native", "onADExposure");
            }
        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // super.destroy runs first; the request is kept while the adapter is cached, and every
        // tracked visibility helper is released.
        if (nativeReq != null && !isCached()) {
            nativeReq = null;
        }
        for (ViewVisibleHelper helper : visibleHelpers) {
            helper.release();
        }
        visibleHelpers.clear();
    }

    /**
     * Set in onAdLoaded and null until ads arrive.
     */
    private List<AdInfoPoJo> adInfos;

    @Override
    public void reportResult(boolean success, int ecpm, int i1, int i2) {
        // Nothing is reported before ads load or when the list is empty.
        if (adInfos == null || adInfos.size() == 0) return;
        // Every loaded ad gets ecpm as its price and then a success or failure report; for
        // example, a win at ecpm 300 with two ads sends two success reports at price 300.
        if (success) {
            for (AdInfoPoJo adInfo : adInfos) {
                adInfo.price = ecpm;
                CommReportHelper.getInstance().reportSuccess(adInfo);
            }
        } else {
            for (AdInfoPoJo adInfo : adInfos) {
                adInfo.price = ecpm;
                CommReportHelper.getInstance().reportFailed(adInfo);
            }
        }
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {
        // Sound is enabled while the adapter is visible and disabled otherwise, on every video
        // view made so far.
        if (videoViews != null && videoViews.size() > 0) {
            for (S2SVideoView v : videoViews) {
                v.setSoundEnable(isVisible);
            }
        }

    }
}
