/*
 * Wraps a Ks native ad so the host can lay it out itself. The material reads title, description,
 * images, icon, app info, logos and a video view from the SDK ad, building several of them on
 * first use and caching them. onDataSet hooks video playback callbacks. bindNativeData registers
 * the host's click views against a live activity and forwards clicks and impressions. reportResult
 * returns bidding outcomes to the ad. Unlike the draw and feed wrappers, isValid2 reports false.
 */
package com.yd.saas.ks.mixNative;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsImage;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class KSNative extends BaseNativeAd<KsNativeAd> implements BiddingResult, C2SBiddingECPM {
    private static final String TAG = CommConstant.buildTag("KS", KSNative.class);

    public KSNative(@NonNull Context context, @NonNull KsNativeAd ksNativeAd) {
        super(context, ksNativeAd);
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull KsNativeAd ksNativeAd) {
        // The fields below cache values built on first use; they belong to this material instance
        // and live as long as it does.
        return new NativeMaterial() {
            Bitmap adLogo;
            private List<String> imageUrls;
            private NativeAdAppInfo appInfo;
            private View videoView;

            @Override
            public List<String> getImageUrls() {
                // Invalid KsImage entries are dropped when the list is built. For a null or empty
                // SDK list, null is returned and nothing is cached, so the SDK is asked again on
                // the next call. If every image is invalid, an empty list is cached and returned.
                if (imageUrls == null) {
                    List<KsImage> imageList = ksNativeAd.getImageList();
                    if (imageList == null || imageList.isEmpty()) {
                        return null;
                    }
                    imageUrls = new ArrayList<>();
                    for (KsImage item : imageList) {
                        if (item.isValid()) {
                            imageUrls.add(item.getImageUrl());
                        }
                    }
                }
                return imageUrls;
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                if (appInfo == null) {
                    // Only the wrapper object is cached. Each getter reads the SDK ad when it is
                    // called, so the values are never snapshotted.
                    appInfo = new AdAppInfo() {
                        @Override
                        public String getAppDesc() {
                            // The app description is taken from the introduction info URL, so
                            // callers get a URL rather than plain text.
                            return ksNativeAd.getIntroductionInfoUrl();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return ksNativeAd.getAppPrivacyUrl();
                        }

                        @Override
                        public String getAppName() {
                            return ksNativeAd.getAppName();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return ksNativeAd.getPermissionInfoUrl();
                        }

                        @Override
                        public String getAppVersion() {
                            return ksNativeAd.getAppVersion();
                        }

                        @Override
                        public String getPublisher() {
                            // The publisher is the SDK's corporation name.
                            return ksNativeAd.getCorporationName();
                        }
                    };
                }
                return appInfo;
            }

            @Override
            public View getAdView() {
                if (videoView == null) {
                    // The view is built once with a default play config and then reused. There is
                    // no isVideo check, so what comes back for non-video material is up to the
                    // SDK.
                    KsAdVideoPlayConfig ksAdVideoPlayConfig = new KsAdVideoPlayConfig.Builder()
                            .build();
                    videoView = ksNativeAd.getVideoView(KSNative.this.getContext(), ksAdVideoPlayConfig);
                }
                return videoView;
            }

            @Override
            public boolean isVideo() {
                // A material type of 1 is the only value treated as video; toAdType maps that same
                // value to 3.
                return ksNativeAd.getMaterialType() == 1;
            }

            @Override
            public String getAdChoiceUrl() {
                // Returns the video cover image URL, or null when the ad has no cover image.
                return Optional.ofNullable(ksNativeAd.getVideoCoverImage())
                        .map(KsImage::getImageUrl)
                        .orElse(null);
            }

            @Override
            public Bitmap getAdLogo() {
                if (adLogo == null) {
                    // The bundled logo drawable is decoded once per material and the bitmap is
                    // kept for later calls.
                    adLogo = BitmapFactory.decodeResource(KSNative.this.getContext().getResources(), R.drawable.yd_saas_ks_logo);
                }
                return adLogo;
            }

            @Override
            public String getAdLogoUrl() {
                return ksNativeAd.getAdSourceLogoUrl(1);
            }

            @Override
            public int getAdType() {
                // Uses the same material-type mapping as the draw and feed wrappers.
                return KSMixNativeHandler.toAdType(ksNativeAd.getMaterialType());
            }


            @Override
            public String getCallToAction() {
                return ksNativeAd.getActionDescription();
            }

            @Override
            public String getDescription() {
                return ksNativeAd.getAdDescription();
            }

            @Override
            public String getIconUrl() {
                return ksNativeAd.getAppIconUrl();
            }

            @Override
            public String getTitle() {
                return ksNativeAd.getProductName();
            }

            @Override
            public double getVideoDuration() {
                // The duration is passed through from the SDK as a double, with no unit
                // conversion.
                return ksNativeAd.getVideoDuration();
            }

            @Override
            public String getVideoUrl() {
                return ksNativeAd.getVideoUrl();
            }
        };
    }

    @Override
    public int getEcpm() {
        // Gives 0 when no ad is held, otherwise the ad's getECPM value.
        return dataOptional().<Integer>map(KsNativeAd::getECPM).orElse(0);
    }

    @Override
    protected void onDataSet(@NonNull KsNativeAd ksNativeAd) {
        // Only play start and play complete reach the base class. Pause, ready and resume are
        // ignored, and errors are logged without dispatching a failure.
        ksNativeAd.setVideoPlayListener(new KsNativeAd.VideoPlayListener() {
            @Override
            public void onVideoPlayStart() {
                onAdVideoStart();
            }

            @Override
            public void onVideoPlayPause() {

            }

            @Override
            public void onVideoPlayError(int errorCode, int extraCode) {
                // Both codes are formatted as integers into a single log line.
                String string = String.format(Locale.getDefault(),
                        "onVideoPlayError, errorCode:%d,extraCode:%d", errorCode, extraCode);
                LogcatUtil.logChunked(TAG, string);
            }

            @Override
            public void onVideoPlayReady() {

            }

            @Override
            public void onVideoPlayResume() {

            }

            @Override
            public void onVideoPlayComplete() {
                onAdVideoEnd();
            }
        });
    }


    @Override
    protected void bindNativeData(KsNativeAd ksNativeAd, final NativePrepareInfo nativePrepareInfo) {
        // Registration needs an Activity that is present and not finishing. Otherwise the ad fails
        // through dispatchAdFailed and no views are registered.
        Activity activity = nativePrepareInfo.getActivity();
        if (activity == null || activity.isFinishing()) {
            LogcatUtil.logTagged(TAG,("Activity is inactive or null."));
            dispatchAdFailed(YdError.create("Activity is inactive or null."));
            return;
        }
        // Each view is tagged 1 when it comes from the click views and 2 when it comes from the
        // custom click views. The custom views are added second, so a view in both lists ends up
        // tagged 2. Either list may be null and is then skipped.
        Map<View, Integer> clickViewsMap = new HashMap<>();
        if (nativePrepareInfo.getClickViews() != null) {
            for (View item : nativePrepareInfo.getClickViews()) {
                clickViewsMap.put(item, 1);
            }
        }
        if (nativePrepareInfo.getCustomClickViews() != null) {
            for (View item : nativePrepareInfo.getCustomClickViews()) {
                clickViewsMap.put(item, 2);
            }
        }
        // The container registered is getNativeAdView from the base class. SDK click and show
        // callbacks go to dispatchAdClicked and onAdImpressed.
        ksNativeAd.registerViewForInteraction(activity, getNativeAdView(), clickViewsMap, new KsNativeAd.AdInteractionListener() {
            @Override
            public void onAdClicked(View view, KsNativeAd ksNativeAd) {
                dispatchAdClicked();
            }

            @Override
            public void onAdShow(KsNativeAd ksNativeAd) {
                onAdImpressed();
            }

            @Override
            public boolean handleDownloadDialog(DialogInterface.OnClickListener onClickListener) {
                // The supplied dialog click listener is not used, and false is returned.
                return false;
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }
        });
    }

    @Override
    public boolean isValid2() {
        // Returns false unconditionally, unlike KSDraw and KSFeed.
        return false;
    }

    @Override
    public void reportResult(boolean isWin, int ecpm, int highestLossPrice, int errReason) {
        // Nothing happens when no ad is held. A win sends the ecpm and the highest losing price to
        // setBidEcpm; a loss reports the winning ecpm through reportAdExposureFailed.
        dataOptional().ifPresent(ad -> {
            if (isWin) {
                ad.setBidEcpm(ecpm, highestLossPrice);
            } else {
                AdExposureFailedReason failedReason = new AdExposureFailedReason();
                failedReason.winEcpm = ecpm;
                ad.reportAdExposureFailed(2, failedReason);
            }
        });
    }
}
