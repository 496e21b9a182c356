/*
 * Adapts one ad SDK NativeResponse to the project's native ad model. It reports the bid price and
 * exposes the response's text, images, video and app details through a NativeMaterial whose
 * heavier parts are built lazily. It also creates a player view chosen by the NativeType given at
 * construction and registers the host's views for click and exposure tracking. SDK callbacks are
 * forwarded to the base class hooks: dispatchAdClicked, onAdImpressed, onAdVideoStart,
 * onAdVideoEnd and dispatchAdFailed. Price, validity and bidding results all go through
 * dataOptional(), so with no response held they fall back to 0, false or nothing.
 */
package com.yd.saas.bd.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.FeedPortraitVideoView;
import com.baidu.mobads.sdk.api.IFeedPortraitListener;
import com.baidu.mobads.sdk.api.INativeVideoListener;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.baidu.R;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.StringUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;
import java.util.Locale;

public class BDNative extends BaseNativeAd<NativeResponse> implements BiddingResult, C2SBiddingECPM, AdValid {

    private static final String TAG = CommConstant.buildTag("BD", BDNative.class);

    /**
     * Fixed for the object's life; createAdView branches on it, and only Feed and Draw produce a
     * view.
     */
    private final NativeType nativeType;

    protected BDNative(@NonNull Context context, NativeType nativeType, @NonNull NativeResponse response) {
        super(context, response);
        this.nativeType = nativeType;
    }

    @Override
    public int getEcpm() {
        // The SDK gives the price level as a string, which StringUtils.toIntOrZero turns into an
        // int; 0 is returned when no response is held.
        return dataOptional().map(response -> StringUtils.toIntOrZero(response.getECPMLevel())).orElse(0);
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull NativeResponse response) {
        // Most getters read straight from the captured response. The app info, ad view and logo
        // bitmap are built on the first call and cached in this anonymous object's fields, so
        // later calls return the same instances.
        return new NativeMaterial() {
            private View adView;
            private NativeAdAppInfo appInfo;
            Bitmap adLogo;

            @Override
            public String getDescription() {
                return response.getDesc();
            }

            @Override
            public List<String> getImageUrls() {
                return response.getMultiPicUrls();
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                // Built once per material. Its three click events are likewise created on demand
                // as method references onto the response and then reused.
                if (appInfo == null) {
                    appInfo = new NativeAdAppInfo() {
                        private ClickEvent permissionClick;
                        private ClickEvent privacyClick;
                        private ClickEvent functionClick;


                        @Override
                        public String getAppDesc() {
                            // Filled from the response's app function link.
                            return response.getAppFunctionLink();
                        }

                        @Override
                        public ClickEvent getPermissionClick() {
                            if (permissionClick == null) {
                                permissionClick = response::permissionClick;
                            }
                            return permissionClick;
                        }

                        @Override
                        public ClickEvent getPrivacyClick() {
                            if (privacyClick == null) {
                                privacyClick = response::privacyClick;
                            }
                            return privacyClick;
                        }

                        @Override
                        public ClickEvent getDescClick() {
                            if (functionClick == null) {
                                functionClick = response::functionClick;
                            }
                            return functionClick;
                        }


                        @Override
                        public String getAppName() {
                            return response.getBrandName();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return response.getAppPermissionLink();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return response.getAppPrivacyLink();
                        }

                        @Override
                        public String getAppVersion() {
                            return response.getAppVersion();
                        }

                        @Override
                        public String getPublisher() {
                            return response.getPublisher();
                        }
                    };
                }
                return appInfo;
            }

            @Override
            public View getAdView() {
                // Created once and reused. If createAdView returns null because the type is
                // neither Feed nor Draw, nothing is cached and every call tries again.
                if (adView == null) {
                    adView = createAdView(response);
                }
                return adView;
            }

            @Override
            public String getTitle() {
                return response.getTitle();
            }

            @Override
            public String getCallToAction() {
                return response.getActButtonString();
            }

            @Override
            public String getIconUrl() {
                return response.getIconUrl();
            }

            @Override
            public boolean isVideo() {
                return response.getMaterialType() == NativeResponse.MaterialType.VIDEO;
            }

            @Override
            public int getAdType() {
                // The material type, the multi-picture list and the single image URL together
                // decide the type code; the mapping is in BDMixNativeHandler.
                return BDMixNativeHandler.resolveMaterialAdType(response.getMaterialType(), response.getMultiPicUrls(), response.getImageUrl());
            }

            @Override
            public double getVideoDuration() {
                return response.getDuration();
            }

            @Override
            public String getVideoUrl() {
                return response.getVideoUrl();
            }

            @Override
            public String getAdChoiceUrl() {
                // Served from the response's main image URL.
                return response.getImageUrl();
            }

            @Override
            public String getAdLogoUrl() {
                return response.getBaiduLogoUrl();
            }

            @Override
            public Bitmap getAdLogo() {
                // Decoded from the bundled drawable on first use and then reused; it is decoded
                // again only if decodeResource returned null.
                if (adLogo == null) {
                    adLogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.yd_saas_bd_logo);
                }
                return adLogo;
            }
        };
    }

    /**
     * Builds the player view for nativeType: a muted XNativeView for Feed, or an unmuted
     * FeedPortraitVideoView for Draw. In both, the play start and completion callbacks are wired
     * to onAdVideoStart and onAdVideoEnd.
     */
    private View createAdView(@NonNull NativeResponse response) {
        if (nativeType == NativeType.Feed) {
            XNativeView adView = new XNativeView(getContext());
            adView.setNativeItem(response);
            adView.setVideoMute(true);
            // A feed video error is only logged here and is not passed to dispatchAdFailed.
            adView.setNativeVideoListener(new INativeVideoListener() {
                @Override
                public void onCompletion() {
                    onAdVideoEnd();
                }

                @Override
                public void onError() {
                    LogcatUtil.logChunked(TAG, "INativeVideoListener onError");
                }

                @Override
                public void onRenderingStart() {
                    onAdVideoStart();
                }

                @Override
                public void onPause() {

                }

                @Override
                public void onResume() {

                }
            });
            //渲染原生模板
            adView.render();
            return adView;
        } else if (nativeType == NativeType.Draw) {
            FeedPortraitVideoView adView = new FeedPortraitVideoView(getContext());
            adView.setAdData(response);
            adView.setCanClickVideo(true);
            // Unlike the feed view, the draw player starts with sound on and lets taps on the
            // video itself count.
            adView.setVideoMute(false);
            adView.setFeedPortraitListener(new IFeedPortraitListener() {
                @Override
                public void playRenderingStart() {
                    onAdVideoStart();
                }

                @Override
                public void playCompletion() {
                    onAdVideoEnd();
                }

                @Override
                public void pauseBtnClick() {

                }

                @Override
                public void playError() {

                }

                @Override
                public void playPause() {

                }

                @Override
                public void playResume() {

                }
            });
            return adView;
        }
        return null;
    }

    @Override
    protected void onDataSet(@NonNull NativeResponse response) {

    }

    private Boolean checkAdAvailable(NativeResponse response) {
        return response.isAdAvailable(getContext());
    }

    @Override
    public boolean isValid() {
        // Asks the SDK whether the held response is still usable in this context; returns false
        // when no response is held.
        return dataOptional().map(response -> checkAdAvailable(response)).orElse(false);
    }

    @Override
    public boolean isValid2() {
        // Always false for this ad type, whatever the response holds.
        return false;
    }

    @Override
    protected void bindNativeData(NativeResponse data, NativePrepareInfo nativeInteractiveInfo) {
        List<View> clickViewList = nativeInteractiveInfo.getClickViews();
        List<View> creativeViewList = nativeInteractiveInfo.getCustomClickViews();
        // Hands the host's click views and custom click views, together with the container from
        // getNativeAdView(), to the SDK so it can track clicks and exposure on them.
        data.registerViewForInteraction(getNativeAdView(), clickViewList, creativeViewList, new NativeResponse.AdInteractionListener() {
            @Override
            public void onAdClick() {
                dispatchAdClicked();
            }

            @Override
            public void onADExposed() {
                onAdImpressed();
            }

            @Override
            public void onADExposureFailed(int i) {
                // An exposure failure becomes an ad failure. For example, code 3 yields "BD
                // Native, onADExposureFailed,code:3", which is logged and then passed to
                // dispatchAdFailed.
                String tag = String.format(Locale.getDefault(), "BD Native, onADExposureFailed,code:%s", i);
                LogcatUtil.logChunked(TAG, tag);
                dispatchAdFailed(YdError.create(tag));
            }

            @Override
            public void onADStatusChanged() {

            }

            @Override
            public void onAdUnionClick() {

            }
        });
    }

    @Override
    public void reportResult(boolean isWinBidding, int highestLossPrice, int winBiddingPrice, int winBiddingType) {
        // Sends the auction outcome back to the held response. A win passes winBiddingPrice as a
        // decimal string, so 150 becomes "150"; a loss passes the fixed code "203". Nothing is
        // sent when no response is held.
        dataOptional().ifPresent(response -> {
            if (isWinBidding) {
                String biddingPrice = String.valueOf(winBiddingPrice);
                response.biddingSuccess(biddingPrice);
            } else {
                String code = "203";
                response.biddingFail(code);
            }
        });
    }
}
