/*
 * Adapts one GDT self-rendered ad data object to the shared native-ad base. buildMaterial exposes
 * text, images, app info, a logo and a remapped ad type. onDataSet registers exposure, error and
 * click listeners and creates a MediaView when the mapped type is 3. bindNativeData checks the
 * activity, wraps the host's click views in a fresh NativeAdContainer for GDT, then binds video
 * into the MediaView. mediaView is the state shared by onDataSet, the material's getAdView and
 * bindVideo. Pause, resume and destroy forward to the GDT data, and bidding works as in
 * GDTExpress.
 */
package com.yd.saas.gdt.mixNative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeUnifiedADAppMiitInfo;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.R;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @Description 自渲染
 */
public class GDTNative extends BaseNativeAd<NativeUnifiedADData> implements BiddingResult, C2SBiddingECPM, AdValid {
    private static final String TAG = CommConstant.buildTag("GDT", GDTNative.class);

    /**
     * Stays null unless onDataSet saw mapped ad type 3, in which case getAdView and bindVideo also
     * see null.
     */
    private MediaView mediaView;

    public GDTNative(@NonNull Context context, @NonNull NativeUnifiedADData data) {
        super(context, data);
    }

    @Override
    public int getEcpm() {
        // Returns 0 when no data is bound.
        return dataOptional().map(LADI::getECPM).orElse(0);
    }

    @Override
    public boolean isValid2() {
        // Returns false unconditionally, whereas GDTExpress returns true here.
        return false;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The base destroy runs first, then the GDT data is destroyed if present.
        dataOptional().ifPresent(NativeUnifiedADData::destroy);
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull final NativeUnifiedADData adData) {
        return new NativeMaterial() {
            // Decoded lazily on the first getAdLogo call and reused afterwards for this material.
            Bitmap logo;
            private NativeAdAppInfo appInfo;

            @Override
            public List<String> getImageUrls() {
                return adData.getImgList();
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // Returns null whenever GDT gives no app info.
                final NativeUnifiedADAppMiitInfo appMiitInfo = adData.getAppMiitInfo();
                if (appMiitInfo == null) {
                    return null;
                }
                // The wrapper is built around the first non-null info object and returned on later
                // calls, even if GDT later returns a different info object.
                if (appInfo == null) {
                    appInfo = new AdAppInfo() {
                        @Override
                        public String getPublisher() {
                            return appMiitInfo.getAuthorName();
                        }

                        @Override
                        public String getAppName() {
                            return appMiitInfo.getAppName();
                        }

                        @Override
                        public String getAppVersion() {
                            return appMiitInfo.getVersionName();
                        }

                        @Override
                        public String getAppDesc() {
                            // Returns GDT's description URL.
                            return appMiitInfo.getDescriptionUrl();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return appMiitInfo.getPrivacyAgreement();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return appMiitInfo.getPermissionsUrl();
                        }
                    };
                }
                return appInfo;
            }

            @Override
            public View getAdView() {
                // Null for non-video ads, since mediaView is created only for mapped type 3.
                return mediaView;
            }

            @Override
            public boolean isVideo() {
                // True only for mapped type 3, which comes from GDT pattern type 2.
                return getAdType() == 3;
            }

            @Override
            public String getAdChoiceUrl() {
                // Returns GDT's main image URL.
                return adData.getImgUrl();
            }

            @Override
            public Bitmap getAdLogo() {
                if(logo == null){
                    logo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.yd_saas_tx_logo);
                }
                return logo;
            }

            @Override
            public String getAdLogoUrl() {
                // No logo URL is offered; the logo comes only as a bitmap from getAdLogo.
                return null;
            }

            @Override
            public String getVideoUrl() {
                // No video URL is offered; video plays through the MediaView.
                return null;
            }

            @Override
            public int getAdType() {
                // Pattern 1 or 4 maps to 1, 3 maps to 2, 2 maps to 3, and anything else maps to 0.
                // For example, pattern 2 gives 3, which isVideo and onDataSet treat as video.
                int type = adData.getAdPatternType();
                if (type == 1 || type == 4) {
                    return 1;
                } else if (type == 3) {
                    return 2;
                } else if (type == 2) {
                    return 3;
                } else {
                    return 0;
                }
            }

            @Override
            public String getCallToAction() {
                return adData.getButtonText();
            }

            @Override
            public String getDescription() {
                return adData.getDesc();
            }

            @Override
            public String getIconUrl() {
                return adData.getIconUrl();
            }

            @Override
            public String getTitle() {
                return adData.getTitle();
            }

            @Override
            public double getVideoDuration() {
                return adData.getVideoDuration();
            }
        };
    }

    @Override
    protected void onDataSet(@NonNull final NativeUnifiedADData adData) {
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                // Exposure is reported to the base as an impression.
                onAdImpressed();
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onADError(AdError adError) {
                String error = String.format(Locale.getDefault(), "onADError, code:%d,msg:%s", adError.getErrorCode(), adError.getErrorMsg());
                LogcatUtil.logTagged(TAG, error);
                // Ad errors after load go through dispatchAdFailed with GDT's code kept.
                dispatchAdFailed(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
            }

            @Override
            public void onADClicked() {
                dispatchAdClicked();
            }
        });
        // If getMaterial returns null, no MediaView is made and bindVideo does nothing.
        NativeMaterial nativeMaterial = getMaterial();
        // 视频类型素材需要 MediaView
        if (nativeMaterial != null && nativeMaterial.getAdType() == 3) {
            mediaView = new MediaView(getContext());
        }
    }

    @Override
    public boolean isValid() {
        return dataOptional().map(LADI::isValid).orElse(false);
    }

    @Override
    protected void bindNativeData(NativeUnifiedADData adData, NativePrepareInfo prepareInfo) {
        final Activity activity = prepareInfo.getActivity();
        // Fails before any container is created when there is no usable activity, because GDT
        // binding needs one.
        if (activity == null || activity.isFinishing()) {
            LogcatUtil.logTagged(TAG, "Activity is inactive or null.");
            dispatchAdFailed(YdError.create("Activity is inactive or null."));
            return;
        }
        // A fresh container is made on every bind and handed to renderAdContainer before GDT
        // binds into it.
        NativeAdContainer nativeAdContainer = new NativeAdContainer(getContext());
        renderAdContainer(nativeAdContainer);
        //全部可点击的view
        List<View> clickViewList = prepareInfo.getClickViews();
        List<View> customViewList = prepareInfo.getCustomClickViews();
        // GDT takes clicks on both view lists and reports them through the event listener set in
        // onDataSet.
        adData.bindAdToView(activity, nativeAdContainer, new FrameLayout.LayoutParams(0, 0), clickViewList, customViewList);
        //绑定视频
        bindVideo(adData);
    }

    @Override
    public void onPause() {
        // Does nothing when no data is bound; the same holds for onResume.
        dataOptional().ifPresent(NativeUnifiedADData::pauseVideo);
    }

    @Override
    public void onResume() {
        dataOptional().ifPresent(NativeUnifiedADData::resumeVideo);
    }

    private void bindVideo(NativeUnifiedADData adData) {
        // Does nothing for non-video ads, since mediaView is null.
        if (mediaView != null) {
            VideoOption.Builder videoOption = new VideoOption.Builder();

            videoOption.setAutoPlayPolicy(1);
            videoOption.setAutoPlayMuted(true);
            videoOption.setNeedCoverImage(true);
            videoOption.setNeedProgressBar(true);
            videoOption.setEnableDetailPage(true);//视频详情页点击跳转
            videoOption.setEnableUserControl(false);
            VideoOption option = videoOption.build();
            // Start and completion are forwarded to the base as video start and end, and a click
            // is forwarded as an ad click. Every other video event is only logged.
            adData.bindMediaView(mediaView, option, new NativeADMediaListener() {
                @Override
                public void onVideoInit() {
                    LogcatUtil.logTagged(TAG, "onVideoInit");
                }

                @Override
                public void onVideoLoading() {
                    LogcatUtil.logTagged(TAG, "onVideoLoading");
                }

                @Override
                public void onVideoReady() {
                    LogcatUtil.logTagged(TAG, "onVideoReady");
                }

                @Override
                public void onVideoLoaded(int videoDuration) {
                    LogcatUtil.logTagged(TAG, "onVideoLoaded");
                }

                @Override
                public void onVideoStart() {
                    LogcatUtil.logTagged(TAG, "onVideoStart");
                    onAdVideoStart();
                }

                @Override
                public void onVideoPause() {
                    LogcatUtil.logTagged(TAG, "onVideoPause");
                }

                @Override
                public void onVideoResume() {
                    LogcatUtil.logTagged(TAG, "onVideoResume");
                }

                @Override
                public void onVideoCompleted() {
                    LogcatUtil.logTagged(TAG, "onVideoCompleted");
                    onAdVideoEnd();
                }

                @Override
                public void onVideoError(AdError error) {
                    // Video errors are logged only, unlike onADError, which fails the ad.
                    String errMsg = String.format(Locale.getDefault(), "onADError, code:%d,msg:%s", error.getErrorCode(), error.getErrorMsg());
                    LogcatUtil.logTagged(TAG, errMsg);
                }

                @Override
                public void onVideoClicked() {
                    dispatchAdClicked();
                }

                @Override
                public void onVideoStop() {
                    LogcatUtil.logTagged(TAG, "onVideoStop");
                }
            });
        }
    }

    @Override
    public void reportResult(boolean isWin, int ecpm, int highestLossPrice, int adnId) {
        // Does nothing when no data is bound. On a win, ecpm is sent as the expected cost along
        // with the highest losing price. On a loss, ecpm is sent as the winner's price, with the
        // winner's id converted by toAdnId and loss reason 1.
        dataOptional().ifPresent(adData -> {
            Map<String, Object> ext = new HashMap<>();
            if (isWin) {
                ext.put("expectCostPrice", ecpm);
                ext.put("highestLossPrice", highestLossPrice);
                adData.sendWinNotification(ext);
            } else {
                ext.put("adnId", GDTMixNativeHandler.toAdnId(adnId));
                ext.put("winPrice", ecpm);
                ext.put("lossReason", 1);
                adData.sendLossNotification(ext);
            }
        });
    }

}
