/*
 * Shows a loaded native ad as an interstitial dialog. startLoad configures a fresh
 * MixNativeHandler with the dialog's 9:16 size. When a NativeAd arrives, it stores the ad, binds
 * its bid price, builds an InterstitialViewHelper around its material, registers that view with
 * the ad and attaches the event listener. doShowAd then registers click views and shows the
 * dialog, letting the ad render its own view when it is an ActionView. Errors from the loader, the
 * view helper and the ad's events all go to disposeError.
 */
package com.yd.saas.base.inner.interstitial;

import android.app.Activity;
import android.view.View;

import androidx.core.util.Pair;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.inner.InnerNativeAdapter;
import com.yd.saas.base.inner.interstitial.coustomView.NativeInterstitialView;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;

public abstract class InnerNativeInterstitialAdapter extends AdViewInterstitialAdapter implements
        InnerNativeAdapter, BiddingResult {
    private final String tag = CommConstant.objectTag(this);
    private NativeInterstitialView interstitialView;
    private NativeAd nativeAd;
    private MixNativeHandler mixNativeHandler;

    private void bindEventListener(NativeAd nativeAd) {
        // BaseNativeAd sends a close as onAdShow, an impression as onAdClose and a click as
        // onAdExpose (as InnerNativeAdAdapter reads them).
        nativeAd.setEventListener(new NativeEventListener() {
            // Guards the onAdClose branch so the close report and the countdown start happen at
            // most once per loaded ad.
            private boolean exposed = false;

            @Override
            public void onAdShow(NativeAdView view) {
            }

            @Override
            public void onAdExpose(NativeAdView view) {
                // Reports an impression on every call and tells the view, which stops its rain
                // animation if one exists.
                reportImpression();
                interstitialView.onAdClicked();
            }

            @Override
            public void onAdClick(NativeAdView view) {
            }

            @Override
            public void onAdClose(NativeAdView view) {
                if (exposed) {
                    return;
                }
                exposed = true;
                reportClose();
                // The countdown starts only if setAutoClose left the skip text visible.
                interstitialView.startCountDown();
            }

            @Override
            public void onAdError(NativeAdView view, YdError error) {

                InnerNativeInterstitialAdapter.this.disposeError(error);
            }

            @Override
            public void onAdVideoEnd(NativeAdView view) {
            }

            @Override
            public void onAdProgress(NativeAdView view, long progress) {
            }
        });
    }

    private void buildInterstitialView(NativeAd nativeAd) {
        NativeMaterial nativeMaterial = nativeAd.getMaterial();
        // Creating the helper starts loading its media at once; with no image URL it can call
        // onViewReady or onError before this method returns.
        interstitialView = new InterstitialViewHelper(getContext(), nativeMaterial, new InterstitialViewEvent() {
            @Override
            public void onViewReady(NativeInterstitialView view) {
                reportLoadEnd();
            }

            @Override
            public void onError(YdError ErrorInfo) {
                disposeError(ErrorInfo);
            }

            @Override
            public void onDismiss() {
                // The ad is destroyed after the close is reported, and only if loading stored one.
                notifyAdClosed();
                if (InnerNativeInterstitialAdapter.this.nativeAd != null) {
                    InnerNativeInterstitialAdapter.this.nativeAd.destroy();
                }
            }
        });
        // The ad is registered against the lazily created NativeAdView wrapping the helper's root
        // layout, the same view the dialog later uses as its content.
        nativeAd.registerView(interstitialView.getNativeAdView(), interstitialView.getRootLayout());

        // These options must be set before doShowAd calls showIn, because showIn reads the rain
        // texture and the orientation when laying out the container.
        interstitialView.setRainEnabled(getAdSource().isRedPackageRain())
                .setOrientation(getAdSource().getOrientation())
                .setCloseButtonPosition(getAdSource().getCloseButtonPosition())
                .setCloseButtonSize(getAdSource().closeButtonSize)
                .setAutoClose(!getAdSource().isCountDownHidden(), getAdSource().countDown);
    }

    @Override
    protected void startLoad(Activity activity) {
        // A new handler is made per load; destroy later hands it to destroyNativeAd.
        mixNativeHandler = createMixNativeHandler();
        // The request asks for the same size the dialog container is laid out with.
        Pair<Integer, Integer> dialogSize = InterstitialViewHelper.getDialogSize();
        AdParams adParams = new AdParams.Builder(getBuilderKey())
                .setHeight(dialogSize.second)
                .setWidth(dialogSize.first)
                .build();
        mixNativeHandler
                .withContext(getContext())
                .withAppIdAndPosId(getSourceId(), getAdUnitKey())
                .withAdSource(getAdSource())
                .withParams(adParams)
                .setLoadListener(new NativeLoadListener() {
                    @Override
                    public void onAdError(YdError error) {
                        disposeError(error);
                    }

                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        // The bid price is bound as a lambda that extracts the eCPM from this ad.
                        bindC2SBidPrice(() -> C2SBiddingECPM.extractEcpm(nativeAd));
                        // Stored before the view is built, because onDismiss and doShowAd read
                        // this field. The listener is bound last, because its callbacks use
                        // interstitialView.
                        InnerNativeInterstitialAdapter.this.nativeAd = nativeAd;
                        buildInterstitialView(nativeAd);
                        bindEventListener(nativeAd);
                    }
                });
        mixNativeHandler.setNativeStyle(NativeStyle.NATIVE);
        mixNativeHandler.prepareLoad();
        mixNativeHandler.loadWithActivity(activity);

    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its handler and ad alive.
        if (!isCached()){
            destroyNativeAd(mixNativeHandler, nativeAd);
        }
    }

    @Override
    protected void doShowAd(Activity activity) {
        // Returns without reporting an error if loading never built the view.
        if (interstitialView == null) {
            return;
        }
        NativePrepareInfo nativePrepareInfo = new NativePrepareInfo();
        nativePrepareInfo.setActivity(activity);
        nativePrepareInfo.setCustomClickViews(interstitialView.getCustomClickView());
        nativePrepareInfo.setClickViews(interstitialView.getClickViews());
        // Click views are registered before the dialog opens. The rain texture entry from
        // getClickViews is null when rain is off.
        nativeAd.registerPrepareInfo(nativePrepareInfo);

        boolean shown = interstitialView.showIn(activity);
        // When the ad can render itself, its view goes into the content container and becomes an
        // intercept view after the dialog is up.
        if (nativeAd instanceof ActionView) { //发起dsp侧渲染
            View adView = ((ActionView) nativeAd).createView(ActionView.Type.Interstitial, interstitialView.getContentContainer());
            interstitialView.setCustomView(adView);
        }

        // A failed show is reported only after the ActionView step.
        if (!shown) {
            disposeError(YdError.create("Interstitial show Failed"));
        }
    }

    @Override
    public void reportResult(boolean biddingResult, int ecpm, int loseReason, int secondPrice) {
        // Forwards the bidding outcome for the stored ad, which is null if nothing loaded.
        sendBiddingResult(nativeAd, biddingResult, ecpm, loseReason, secondPrice);
    }
}
