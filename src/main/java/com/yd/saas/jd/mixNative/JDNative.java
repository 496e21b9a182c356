/*
 * Presents one item of a JD self-rendered native load to the mediation layer. buildMaterial
 * exposes the item's title, description, image and video URLs, the SDK logo and a derived ad type.
 * bindNativeData registers the host's views with the shared JADNative and maps its click, exposure
 * and close callbacks to the base dispatchers. getEcpm reads the price from the JADNative's extra.
 * For splash placements, createView adds the JD swipe or shake gesture widget into the container
 * when the handler's ad type is 1.
 */
package com.yd.saas.jd.mixNative;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeInteractionListener;
import com.jd.ad.sdk.nativead.JADNativeWidget;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * description：京东自渲染原生广告
 */
public class JDNative extends BaseNativeAd<JADNative> implements ActionView, C2SBiddingECPM {

    private static final String TAG = CommConstant.buildTag("JD", JDNative.class);

    /**
     * Material of this one item; other JDNative objects from the same load hold the same JADNative
     * but different material.
     */
    private final JADMaterialData materialData;

    /**
     * The handler's adType: the splash custom adapter sets 1 and the others 2. Only 1 lets
     * createView add gesture widgets.
     */
    private final int adStyle;

    protected JDNative(@NonNull Context context, int adStyle, @NonNull JADNative nativeAd, JADMaterialData materialData) {
        super(context, nativeAd);
        this.materialData = materialData;
        this.adStyle = adStyle;
    }

    @Override
    protected void onDataSet(@NonNull JADNative data) {

    }

    @Override
    public boolean isValid2() {
        // Unlike JDExpress, which always reports true, this always reports not valid.
        return false;
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull final JADNative data) {
        return new NativeMaterial() {

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getAdChoiceUrl() {
                return null;
            }

            @Override
            public String getCallToAction() {
                return null;
            }

            @Override
            public String getAdLogoUrl() {
                return null;
            }

            @Override
            public int getAdType() {
                // A non-empty video URL takes priority over the media spec type and gives 3.
                if (!TextUtils.isEmpty(materialData.getVideoUrl())) {
                    return 3;
                } else {
                    // Otherwise the spec set type decides: 10001 to 10004 and 10006 give 1, 10005
                    // gives 2, and anything else gives 0. For example, no video with type 10005
                    // yields 2.
                    switch (materialData.getMediaSpecSetType()) {
                        case 10001:
                        case 10002:
                        case 10003:
                        case 10004:
                        case 10006:
                            return 1;
                        case 10005:
                            return 2;
                        default:
                            return 0;
                    }
                }
            }

            @Override
            public Bitmap getAdLogo() {
                // The logo is a bitmap taken from the SDK widget, so getAdLogoUrl stays null.
                return JADNativeWidget.getLogo(getContext());
            }

            @Override
            public String getDescription() {
                return materialData.getDescription();
            }

            @Override
            public String getTitle() {
                return materialData.getTitle();
            }

            @Override
            public NativeAdAppInfo getAdAppInfo() {
                return null;
            }

            @Override
            public List<String> getImageUrls() {
                return materialData.getImageUrls();
            }

            @Override
            public String getIconUrl() {
                return null;
            }

            @Override
            public View getAdView() {
                return null;
            }

            @Override
            public String getVideoUrl() {
                return materialData.getVideoUrl();
            }

            @Override
            public boolean isVideo() {
                return false;
            }
        };
    }

    @Override
    protected void bindNativeData(JADNative nativeAd, NativePrepareInfo prepareInfo) {
        Activity activity = prepareInfo.getActivity();
        // A null or finishing activity fails the ad with a YdError instead of registering any
        // views.
        if (activity == null || activity.isFinishing()) {
            LogcatUtil.logTagged(TAG, "Activity is inactive or null.");
            dispatchAdFailed(YdError.create("Activity is inactive or null."));
            return;
        }
        List<View> creativeViews = new ArrayList<>();
        // Only the main view is passed as a creative view, while the click views come from
        // prepareInfo as given.
        creativeViews.add(prepareInfo.getMainView());
        // Registration ties the SDK's click, exposure and close events to this object's base
        // dispatchers for as long as the views stay registered.
        nativeAd.registerNativeView(activity, getNativeAdView(), prepareInfo.getClickViews(), creativeViews, new JADNativeInteractionListener() {
            @Override
            public void onClick(View view) {
                dispatchAdClicked();
            }

            @Override
            public void onExposure() {
                onAdImpressed();
            }

            @Override
            public void onClose(View view) {
                dispatchAdClosed();
            }
        });
    }

    @Override
    public int getEcpm() {
        // Falls back to 0 when there is no JADNative, no extra or no price.
        return dataOptional().map(JADNative::getJADExtra).map(IJADExtra::getPrice).orElse(0);
    }

    @Override
    public View createView(Type adType, ViewGroup containView) {
        View view = null;
        // Gesture widgets are added only when the handler ad type is 1 and the placement is
        // Spread. Any other combination returns null and adds nothing.
        if (adStyle == 1 && adType == Type.Spread) {
            // 组装开屏手势样式
            switch (materialData.getEventInteractionType()) {
                // The swipe widget spans the full width, is anchored bottom-center, and uses
                // bottom padding rather than a margin.
                case 2: // 滑动交互按钮
                    view = JADNativeWidget.getSwipeAnimationView(getContext());
                    // If the SDK supplies no widget, null is returned and the container is left
                    // unchanged.
                    if (view == null) {
                        return null;
                    }
                    // 距离底部30dp
                    view.setPadding(0, 0, 0, DeviceUtil.dp2px(30));
                    FrameLayout.LayoutParams swipeParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    swipeParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    view.setLayoutParams(swipeParam);
                    containView.addView(view);
                    View finalSwipeView = view;
                    // The height is set after layout, once the container's height is known. For
                    // example, a 1920px container gives the widget 960px.
                    containView.post(() -> {
                        ViewGroup.LayoutParams params = finalSwipeView.getLayoutParams();
                        params.height = containView.getHeight() / 2;
                        finalSwipeView.setLayoutParams(params);
                    });
                    break;
                case 1: // 摇一摇交互按钮
                    // The shake widget wraps its content and is anchored bottom-center with a
                    // bottom margin, not padding.
                    view = JADNativeWidget.getShakeAnimationView(getContext());
                    if (view == null) {
                        return null;
                    }
                    // 距离底部30dp
                    FrameLayout.LayoutParams shakeParam = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                    shakeParam.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
                    shakeParam.setMargins(0, 0, 0, DeviceUtil.dp2px(30));
                    containView.addView(view, shakeParam);
                    break;
            }
        }
        // Interaction types other than 1 and 2 leave view null, so nothing is added.
        return view;
    }

    @Override
    public void destroy() {
        super.destroy();
        // Releases the shared JADNative after the base cleanup, if data is present.
        dataOptional().ifPresent(JADNative::destroy);
    }
}
