/*
 * Wraps one QM IMultiAdObject as a native ad for the BaseNativeAd framework. buildMaterial exposes
 * the object's text, images, app details and view, and caches the app info, twist view and logo on
 * first use. onDataSet hooks the object's state and media callbacks into the base class's close
 * and video events. bindNativeData attaches a QMNativeEventListener so that clicks, exposures and
 * failures reach the dispatch methods. The style given at construction picks the binding path and
 * also decides isValid2, while getEcpm and reportResult act only while the base class holds the
 * wrapped object.
 */
package com.yd.saas.qtt.mixNative;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;

import com.example.module_ad_qtt.R;
import com.qumeng.advlib.core.AppInformation;
import com.qumeng.advlib.core.IMultiAdObject;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.AdAppInfo;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.List;

public class QMNative extends BaseNativeAd<IMultiAdObject>
        implements BiddingResult, C2SBiddingECPM {
    private static final String logTag = CommConstant.buildTag("QM", QMNative.class);

    /**
     * Fixed for each ad. EXPRESS selects bindView in bindNativeData and is the only value for
     * which isValid2 returns true.
     */
    private final NativeStyle style;

    public QMNative(@NonNull Context context,
                    NativeStyle style,
                    @NonNull IMultiAdObject wrappedAd) {
        super(context, wrappedAd);
        this.style = style;
    }

    private void onAdStateChanged(int status,
                                  Bundle bundle) {
        // Only status 2 from the state listener dispatches a close; every other status is ignored,
        // and so is the bundle.
        if (status == 2) {
            dispatchAdClosed();
        }
    }

    @Override
    public int getEcpm() {
        // Returns 0 when the base class holds no wrapped ad, so a missing object reads as no
        // price.
        return dataOptional().map(IMultiAdObject::getECPM).orElse(0);
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull IMultiAdObject wrappedAd) {
        return new NativeMaterial() {
            // Lazy fields of this material object: each is filled on its first getter call and
            // reused afterwards.
            Bitmap adLogo;
            private NativeAdAppInfo appInfo;
            private View twistView;

            @Override
            public String getAdChoiceUrl() {
                return null;
            }

            @Override
            public List<String> getImageUrls() {
                return wrappedAd.getImageUrls();
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {


                // Read on every call. If the SDK has no app information, null is returned each
                // time and no AdAppInfo is cached.
                AppInformation appInformation = wrappedAd.getAppInformation();
                if (appInformation == null) {
                    return null;
                }

                if (appInfo == null) {
                    // Built once, it keeps the AppInformation from the first call, while the app
                    // name comes from the ad object itself.
                    appInfo = new AdAppInfo() {
                        @Override
                        public String getPublisher() {
                            return appInformation.getDevelopers();
                        }

                        @Override
                        public String getAppName() {
                            return wrappedAd.getAppName();
                        }

                        @Override
                        public String getAppDesc() {
                            // The description is the function description URL from the app
                            // information, not plain text.
                            return appInformation.getFunctionDescUrl();
                        }

                        @Override
                        public String getAppVersion() {
                            return appInformation.getAppVersion();
                        }

                        @Override
                        public String getAppPrivacyUrl() {
                            return appInformation.getPrivacyProtocolUrl();
                        }

                        @Override
                        public String getAppPermissionUrl() {
                            return appInformation.getPermissionProtocolUrl();
                        }
                    };
                }

                return appInfo;
            }

            @Override
            public View getAdView() {
                if (twistView == null) {
                    // The twist view is created with the ad's context once, and the same View is
                    // returned on later calls.
                    twistView = wrappedAd.getTwistView(getContext());
                }
                return twistView;

            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public String getVideoUrl() {
                return null;
            }

            @Override
            public boolean isVideo() {
                // true for video material types 4 and 9, even though getVideoUrl always returns null.
                int materialType = wrappedAd.getMaterialType();
                return materialType == 4 || materialType == 9;
            }

            @Override
            public Bitmap getAdLogo() {
                if (adLogo == null) {
                    // The QM logo is decoded from the bundled drawable once per material and then
                    // reused.
                    adLogo = BitmapFactory.decodeResource(getContext().getResources(), R.drawable.yd_saas_qm_logo);
                }

                return adLogo;
            }

            @Override
            public String getAdLogoUrl() {
                return wrappedAd.getQMLogo();
            }

            @Override
            public int getAdType() {
                int materialType = wrappedAd.getMaterialType();
                // Material types 4 and 9 (video) map to 3 whatever the images. For other types the
                // image count decides: 1 image gives 1, 3 images give 2, and none gives 0.
                if (materialType == 4 || materialType == 9) {
                    return 3;

                } else {

                    if (!getImageUrls().isEmpty()) {
                        // Any count above one gives 2, so a two-image ad also maps to 2. A
                        // non-video ad with no images falls through to 0.
                        return getImageUrls().size() > 1 ? 2 : 1;
                    }
                }
                return 0;
            }

            @Override
            public double getVideoDuration() {
                return wrappedAd.getVideoDuration();
            }

            @Override
            public String getDescription() {
                return wrappedAd.getDesc();
            }

            @Override
            public String getIconUrl() {
                return wrappedAd.getAppLogoUrl();
            }

            @Override
            public String getTitle() {
                return wrappedAd.getTitle();
            }
        };
    }

    @Override
    protected void onDataSet(@NonNull IMultiAdObject wrappedAd) {
        // Registered when the data is set, so close events can be dispatched as soon as the object
        // is held, before any binding.
        wrappedAd.setADStateListener((status, bundle) -> onAdStateChanged(status, bundle));
        // Only start and completion are forwarded, as onAdVideoStart and onAdVideoEnd; resume,
        // ready, pause and stop do nothing.
        wrappedAd.setOnMediaStateListener(new IMultiAdObject.MediaStateListener() {
            @Override
            public void onVideoResume() {


            }

            @Override
            public void onVideoStart() {
                onAdVideoStart();

            }

            @Override
            public void onVideoReady() {

            }

            @Override
            public void onVideoPause() {

            }

            @Override
            public void onVideoCompleted() {

                onAdVideoEnd();
            }

            @Override
            public void onVideoStop() {

            }
        });
    }

    @Override
    protected void bindNativeData(IMultiAdObject wrappedAd,
                                  NativePrepareInfo info) {

        // Express ads bind to the whole native view. Other styles also pass the click views
        // collected in the prepare info.
        if (style == NativeStyle.EXPRESS) {
            wrappedAd.bindView(getNativeAdView(), new QMNativeEventListener());

        } else {
            wrappedAd.bindEvent(getNativeAdView(),
                    info.getAllClickViews(),
                    new QMNativeEventListener());
        }
    }

    @Override
    public void reportResult(boolean winIt,
                             int failedOp,
                             int winEcpm,
                             int reason) {
        // Unlike the video adapter, there is no bidding-source check: notices go to the SDK
        // whenever a wrapped ad is present, and nothing happens without one.
        dataOptional().ifPresent(data -> {
            if (winIt) {
                data.winNotice(winEcpm);
            } else {
                // map the winning platform to the channel name expected by QM
                String channel;
                // Example: reason 6 sends "baidu", and unlisted reasons such as 5 get "zs".
                switch (reason) {
                    case 1:
                        channel = "toutiao";
                        break;
                    case 2:
                        channel = "gdt";
                        break;
                    case 3:
                        channel = "kuaishou";
                        break;
                    case 4:
                        channel = "jingdong";
                        break;
                    case 6:
                        channel = "baidu";
                        break;
                    case 7:
                        channel = "sigmob";
                        break;
                    case 10:
                        channel = "qumeng";
                        break;
                    default:
                        channel = "zs";
                        break;
                }
                data.lossNotice(failedOp, "101", channel);
            }

        });
    }

    @Override
    public boolean isValid2() {
        return style == NativeStyle.EXPRESS;
    }

    /**
     * A new instance is created for each bind. It forwards click, exposure and failure to the base
     * class dispatch methods, logging failures first.
     */
    class QMNativeEventListener implements IMultiAdObject.ADEventListener {

        @Override
        public void onAdClick() {
            dispatchAdClicked();
        }

        @Override
        public void onADExposed() {
            onAdImpressed();
        }

        @Override
        public void onAdFailed(String error) {
            LogcatUtil.logTagged(logTag, "onAdFailed,msg:" + error);
            dispatchAdFailed(YdError.create(error));
        }
    }


}
