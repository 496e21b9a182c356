/*
 * Wraps one non-express SDK native ad, including feed and draw-feed ads, as a BaseNativeAd whose
 * material the caller lays out itself. The material reads title, text, button, icon, images and
 * compliance details from the SDK ad when asked, and caches only the logo bitmap and the app-info
 * wrapper. onDataSet attaches video callbacks to feed ads. bindNativeData registers the caller's
 * views with the SDK, so clicks and the impression reach the base class's dispatch methods. Price
 * and bidding results go through TTAdManagerHolder.
 */
package com.yd.saas.tt.mixNative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.ComplianceInfo;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTImage;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.R;
import com.yd.saas.tt.config.TTAdManagerHolder;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class TTNative extends BaseNativeAd<TTNativeAd> implements C2SBiddingECPM, BiddingResult {
    private static final String TAG = CommConstant.buildTag("TT", NativeAd.class);

    public TTNative(@NonNull Context context, @NonNull TTNativeAd value) {
        super(context, value);
    }

    @Override
    public int getEcpm() {
        // The eCPM comes from TTAdManagerHolder.getPrice applied to the media extra info. It is 0
        // when no ad data is held.
        return dataOptional().map(ad -> TTAdManagerHolder.getPrice(ad.getMediaExtraInfo())).orElse(0);
    }

    @Override
    public void destroy() {
        // Base cleanup runs first, and then the SDK ad is destroyed if one is held.
        super.destroy();
        dataOptional().ifPresent(TTNativeAd::destroy);
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull final TTNativeAd data) {
        // Most getters read the SDK ad on every call, so their values follow the ad's current
        // state. Only logo and appInfo are stored between calls.
        return new NativeMaterial() {

            // Filled on the first getAdLogo call and reused on later calls.
            Bitmap logo;
            // Built on the first getAdAppInfo call that finds compliance info, and returned again
            // on later calls.
            private NativeAdAppInfo appInfo;

            @Override
            public boolean isVideo() {
                // Only the video image modes count as video. Any other mode reports false.
                return data.getImageMode() == 5 || data.getImageMode() == 15;
            }

            @Override
            public int getAdType() {
                return TTMixNativeHandler.mapImageMode(data.getImageMode());
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public String getAdChoiceUrl() {
                // The ad-choice URL is the image URL of the video cover, mapped through
                // Check.mapNonNull.
                return Check.mapNonNull(data.getVideoCoverImage(), TTImage::getImageUrl);
            }

            @Override
            public String getCallToAction() {
                return data.getButtonText();
            }

            @Override
            public String getDescription() {
                return data.getDescription();
            }

            @Override
            public String getTitle() {
                return data.getTitle();
            }

            @Override
            public String getIconUrl() {
                return Check.mapNonNull(data.getIcon(), TTImage::getImageUrl);
            }

            @Override
            public List<String> getImageUrls() {
                // Keeps only non-empty URLs, in list order, so images with URLs "", "a" and "b"
                // give ["a", "b"]. The list is created at the first URL kept. As a result, a
                // missing image list or a list with no non-empty URL gives null rather than an
                // empty list.
                return Optional.ofNullable(data.getImageList()).map(imageList -> {
                    List<String> imageUrls = null;
                    for (TTImage image : imageList) {
                        if (!TextUtils.isEmpty(image.getImageUrl())) {
                            if (imageUrls == null) {
                                imageUrls = new ArrayList<>();
                            }
                            imageUrls.add(image.getImageUrl());
                        }
                    }
                    return imageUrls;
                }).orElse(null);
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                ComplianceInfo complianceInfo = data.getComplianceInfo();
                // Without compliance info the result is null, even when an appInfo was cached by
                // an earlier call.
                if (complianceInfo == null) {
                    return null;
                } else {
                    if (appInfo == null) {
                        // The wrapper's getters read the ComplianceInfo fetched by the call that
                        // created it. Later calls reuse the wrapper and do not swap in newer
                        // compliance info.
                        appInfo = new AdAppInfo() {
                            @Override
                            public String getAppName() {
                                return complianceInfo.getAppName();
                            }

                            @Override
                            public String getPublisher() {
                                return complianceInfo.getDeveloperName();
                            }

                            @Override
                            public String getAppVersion() {
                                return complianceInfo.getAppVersion();
                            }

                            @Override
                            public String getAppPrivacyUrl() {
                                return complianceInfo.getPrivacyUrl();
                            }

                            @Override
                            public String getAppDesc() {
                                // The app description slot is filled with the function description
                                // URL from the compliance info.
                                return complianceInfo.getFunctionDescUrl();
                            }

                            @Override
                            public String getAppPermissionUrl() {
                                return complianceInfo.getPermissionUrl();
                            }
                        };
                    }
                    return appInfo;
                }
            }

            @Override
            public View getAdView() {
                return data.getAdView();
            }

            @Override
            public double getVideoDuration() {
                // Only ads that are TTFeedAd report a duration, and every other native ad gives 0.
                if (data instanceof TTFeedAd) {
                    return ((TTFeedAd) data).getVideoDuration();
                }
                return 0;
            }

            @Override
            public String getAdLogoUrl() {
                // No logo URL is provided; the logo comes as the bundled bitmap from getAdLogo.
                return null;
            }

            @Override
            public Bitmap getAdLogo() {
                if (logo == null) {
                    // Decodes the bundled drawable with the context's resources, and keeps the
                    // result in the logo field.
                    logo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.yd_saas_tt_logo);
                }
                return logo;
            }
        };
    }

    @Override
    protected void onDataSet(@NonNull TTNativeAd data) {
        // Only TTFeedAd instances get video callbacks. Other native ads never raise the video
        // start, progress or end events.
        if (data instanceof TTFeedAd) {
            ((TTFeedAd) data).setVideoAdListener(new TTFeedAd.VideoAdListener() {
                @Override
                public void onVideoLoad(TTFeedAd ttFeedAd) {

                }

                @Override
                public void onVideoError(int i, int i1) {
                    // Video errors are only logged and are not dispatched as ad failures.
                    String msg = String.format(Locale.getDefault(), "onVideoError, errorCode:%d,extraCode:%d", i, i1);
                    LogcatUtil.logChunked(TAG, msg);
                }

                @Override
                public void onVideoAdStartPlay(TTFeedAd ttFeedAd) {
                    onAdVideoStart();
                }

                @Override
                public void onVideoAdPaused(TTFeedAd ttFeedAd) {

                }

                @Override
                public void onVideoAdContinuePlay(TTFeedAd ttFeedAd) {

                }

                @Override
                public void onProgressUpdate(long current, long duration) {
                    // Only the current position is forwarded, and the duration argument is
                    // ignored.
                    onAdVideoProgress(current);
                }

                @Override
                public void onVideoAdComplete(TTFeedAd ttFeedAd) {
                    onAdVideoEnd();
                }
            });
        }
    }

    @Override
    protected void bindNativeData(TTNativeAd data, NativePrepareInfo prepareInfo) {
        //设置不喜欢
        Optional.ofNullable(prepareInfo)
                .map(NativePrepareInfo::getActivity)
                .ifPresent(activity -> setDislikeListener(data, activity));
        List<View> creativeViewList = prepareInfo.getClickViews();
        List<View> clickViewList = prepareInfo.getCloseViews();
        List<View> landingViewList = prepareInfo.getCustomClickViews();
        View videoContainer = prepareInfo.getMainView();
        // Registers the base class's native ad view with the SDK, together with the three view
        // lists and the main view as the video container. An ordinary click and a creative click
        // both dispatch the same click event, and the SDK's show callback counts as the
        // impression.
        data.registerViewForInteraction(getNativeAdView(), clickViewList, creativeViewList, landingViewList, videoContainer, new TTNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, TTNativeAd data) {
                dispatchAdClicked();
            }


            @Override
            public void onAdCreativeClick(View view, TTNativeAd data) {
                dispatchAdClicked();
            }

            @Override
            public void onAdShow(TTNativeAd data) {
                onAdImpressed();
            }
        });
    }

    @Override
    public boolean isValid2() {
        // Always false for these plain native ads, whereas the express wrapper returns true.
        return false;
    }

    @Override
    public void reportResult(boolean win, int losePrice, int secondPrice, int type) {
        // A bidding result is created from the held ad on each call, and the four arguments are
        // passed through in the same order. Without ad data, nothing is sent.
        dataOptional().ifPresent(ad -> {
            TTAdManagerHolder.createBiddingResult(ad).reportResult(win, losePrice, secondPrice, type);
        });
    }

    private void setDislikeListener(TTNativeAd data, Activity activity) {
        // Selecting any dislike reason dispatches a close, and the dialog being shown triggers
        // nothing.
        data.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                dispatchAdClosed();
            }

            @Override
            public void onCancel() {
                //回退回调，不做任何操作
            }
        });
    }
}
