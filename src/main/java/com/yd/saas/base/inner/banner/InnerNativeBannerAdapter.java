/*
 * Shows a self-rendered native ad as a banner. startLoad makes a fresh handler and loads with the
 * builder's key, size and source. On success it binds the C2S price, keeps the ad and loads its
 * first image, if any. bindBannerView then builds the layout, wraps it in a NativeAdView,
 * registers the click view and events, and hands the view to setAdView. Errors from the load, the
 * image download and the ad's event listener all go to disposeError. Bidding results and destroy
 * act on the kept ad and handler.
 */
package com.yd.saas.base.inner.banner;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.inner.InnerNativeAdapter;
import com.yd.saas.base.inner.banner.customView.BannerSingleImgView;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.ImageLoader;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;

/**
 * 自渲染横幅广告，内部使用. Loads a native ad through the network's handler and draws it with
 * BannerSingleImgView at the builder's size.
 */
public abstract class InnerNativeBannerAdapter extends AdViewBannerAdapter implements InnerNativeAdapter, BiddingResult {

    /**
     * Set in startLoad and used again by destroy.
     */
    private MixNativeHandler nativeHandler;
    /**
     * Null until onAdLoaded; reportResult passes it on as it stands, so a result that arrives
     * before the load reaches no ad, because sendBiddingResult's instanceof check fails on null.
     */
    private NativeAd nativeAd;

    /**
     * The image is loaded first when there is one; a failed download ends the load with an error.
     */
    private void showBannerAd(NativeAd ad) {
        String imageUrl = Check.firstNonNull(ad.getMaterial().getImageUrls());
        if (TextUtils.isEmpty(imageUrl)) {
            bindBannerView(ad, null);
        } else {
            ImageLoader.loadDrawableWithError(imageUrl, drawable -> bindBannerView(ad, drawable), this::disposeError);
        }
    }

    private void bindBannerView(NativeAd ad, Drawable image) {
        NativeMaterial material = ad.getMaterial();
        // The builder's width and height are dp and are converted to pixels here; the same dp
        // values went to AdParams in startLoad.
        BannerSingleImgView bannerView = new BannerSingleImgView(getContext(),
                DeviceUtil.dp2px(getWidth()), DeviceUtil.dp2px(getHeight()));
        bannerView.setTitle(material.getTitle())
                .setDescription(material.getDescription())
                .setMedia(material.getAdView(), image)
                .render();
        NativeAdView adView = new NativeAdView(getContext());
        adView.addView(bannerView.getAdView(), ViewHelper.matchParentLayoutParams());
        // The layout view is registered as the ad's content and, below, as its only click view.
        ad.registerView(adView, bannerView.getAdView());

        NativePrepareInfo prepareInfo = new NativePrepareInfo();
        prepareInfo.setActivity(getActivity());
        prepareInfo.setClickViews(bannerView.getAdView());
        ad.registerPrepareInfo(prepareInfo);
        bindEventListener(ad);
        // Runs last, so the view is handed over only once registration and the event listener are
        // in place.
        setAdView(adView);
    }

    private void bindEventListener(NativeAd ad) {
        // BaseNativeAd sends a close as onAdShow, an impression as onAdClose and a click as
        // onAdExpose (as InnerNativeAdAdapter reads them).
        ad.setEventListener(new NativeEventListener() {
            /**
             * The banner's close goes out through onAdExpose, which the manager takes as a close.
             */
            @Override
            public void onAdShow(NativeAdView view) {
                InnerNativeBannerAdapter.this.onAdExpose();
            }

            // Progress, clicks and video end are not forwarded by this banner.
            @Override
            public void onAdProgress(NativeAdView view, long progress) {
            }

            @Override
            public void onAdClick(NativeAdView view) {
            }

            @Override
            public void onAdError(NativeAdView view, YdError error) {
                disposeError(error);
            }

            @Override
            public void onAdClose(NativeAdView view) {
                reportClose();
            }

            @Override
            public void onAdExpose(NativeAdView view) {
                reportImpression();
            }

            @Override
            public void onAdVideoEnd(NativeAdView view) {
            }
        });
    }

    @Override
    protected void startLoad(Activity activity) {
        nativeHandler = createMixNativeHandler();
        AdParams params = new AdParams.Builder(getBuilderKey())
                .setWidth(getWidth())
                .setHeight(getHeight())
                .build();
        nativeHandler
                .withContext(getContext())
                .withAppIdAndPosId(getSourceId(), getAdUnitKey())
                .withAdSource(getAdSource())
                .withParams(params)
                .setLoadListener(new NativeLoadListener() {
                    @Override
                    public void onAdError(YdError error) {
                        disposeError(error);
                    }

                    @Override
                    public void onAdLoaded(NativeAd ad) {
                        // The price is bound through a supplier, and before the ad is stored or
                        // shown.
                        bindC2SBidPrice(() -> C2SBiddingECPM.extractEcpm(ad));
                        nativeAd = ad;
                        showBannerAd(ad);
                    }
                });
        // Asks the handler for the self-rendered style, since this adapter draws the material
        // itself.
        nativeHandler.setNativeStyle(NativeStyle.NATIVE);
        // prepareLoad comes after every with-setting and the listener are set, and before
        // loadWithActivity starts the request.
        nativeHandler.prepareLoad();
        nativeHandler.loadWithActivity(activity);
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad keeps its handler and SDK object for a later show.
        if (!isCached()) {
            // destroyNativeAd skips whichever of the two is still null, for example the ad when
            // the load failed.
            destroyNativeAd(nativeHandler, nativeAd);
        }
    }

    @Override
    public void reportResult(boolean win, int price, int secondPrice, int reason) {
        sendBiddingResult(nativeAd, win, price, secondPrice, reason);
    }
}
