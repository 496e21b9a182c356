/*
 * Loads a self-rendered native ad and shows it as a full-size splash screen. startLoad sizes the
 * request to the screen width and ad height. On success the ad is stored, its bid price is bound,
 * and showSpreadAd builds a SpreadViewHelper from the material. When the helper reports ready, a
 * binder given to onAdViewReady lays out the splash view, adds it to the host container and
 * registers its click views. Native ad events are routed to close, impression and error handling,
 * with the close path guarded to run once; destroy, isValid and reportResult share the stored
 * handler and ad.
 */
package com.yd.saas.base.inner.spread;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.inner.InnerNativeAdapter;
import com.yd.saas.base.inner.spread.coustomView.NativeSpreadView;
import com.yd.saas.base.innterNative.ActionView;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.common.saas.bean.Orientation;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.exception.YdError;

/**
 * 自渲染开屏广告，内部使用
 */
public abstract class InnerNativeSpreadAdapter extends AdViewSpreadAdapter implements InnerNativeAdapter, BiddingResult, AdValid {

    private final String logTag = CommConstant.objectTag(this);

    private MixNativeHandler nativeHandler;
    private NativeAd nativeAd;

    private void showSpreadAd(NativeAd nativeObj) {
        NativeMaterial material = nativeObj.getMaterial();
        // The helper builds the splash layout from the material and calls back with ready, error
        // or dismiss.
        NativeSpreadView helper = new SpreadViewHelper(getContext(), material, new SpreadViewEvent() {
            @Override
            public void onAdError(YdError error) {
                disposeError(error);
            }

            @Override
            public void onSpreadReady(NativeSpreadView spreadView) {
                // The binder runs once the host supplies its container; null is passed in place of
                // a view.
                onAdViewReady(null, viewGroup -> bindSpreadView(spreadView, viewGroup));
            }

            private void bindSpreadView(NativeSpreadView spreadView, ViewGroup viewGroup) {
                // Reads the field, which startLoad sets to this same ad before showSpreadAd; an
                // action view is created only when the ad implements ActionView, otherwise
                // bindView receives null.
                View actionView = nativeAd instanceof ActionView ? ((ActionView) nativeAd).createView(ActionView.Type.Spread, spreadView.getRootLayout()) : null;
                // The flag passed to bindView is true only when the ad source's orientation is
                // HORIZONTAL.
                spreadView.bindView(getAdSource().getOrientation() == Orientation.HORIZONTAL, actionView);
                spreadView.setSkipEnabled(getAdSource().isSkipEnabled());
                spreadView.show();
                // The splash view is shown first and then added so that it fills the container
                // through match-parent layout params.
                viewGroup.addView(spreadView.getNativeAdView(), ViewHelper.matchParentLayoutParams());

                NativePrepareInfo prepareInfo = new NativePrepareInfo();
                prepareInfo.setActivity(getActivity());
                prepareInfo.setCustomClickViews(spreadView.getCustomClickView());
                prepareInfo.setClickViews(spreadView.getClickViews());
                // A material with a media view and no image makes the helper ready inside its
                // constructor, so this can run before showSpreadAd registers the view: register it
                // here (the same view) so the prepare info is bound.
                nativeAd.registerView(spreadView.getNativeAdView(), spreadView.getRootLayout());
                nativeAd.registerPrepareInfo(prepareInfo);
            }

            @Override
            public void onDismiss() {
                // A dismissal from the helper notifies close directly, without going through the
                // listener's once-only flag.
                notifyAdClose();
            }
        });

        // The helper's view is registered right after construction; bindSpreadView registers the
        // same view again together with the prepare info.
        nativeObj.registerView(helper.getNativeAdView(), helper.getRootLayout());
        // BaseNativeAd sends a close as onAdShow, an impression as onAdClose and a click as onAdExpose.
        nativeObj.setEventListener(new NativeEventListener() {
            // Guards the close path, which also dismisses the helper, so a repeated close event
            // has no effect.
            private boolean closed = false;

            @Override
            public void onAdShow(NativeAdView adView) {
                // 只处理第一次回调
                if (!closed) {
                    closed = true;
                    helper.dismiss();
                    notifyAdClose();
                }
            }

            @Override
            public void onAdProgress(NativeAdView adView, long p) {

            }

            @Override
            public void onAdClick(NativeAdView adView) {

            }

            @Override
            public void onAdError(NativeAdView adView, YdError error) {
                // The error reaches the adapter first, and the helper is released afterwards.
                InnerNativeSpreadAdapter.this.onAdError(error);
                helper.release();
            }

            @Override
            public void onAdClose(NativeAdView adView) {
                // Both steps run on every call, with no once-only guard.
                reportClose();
                helper.onExpose();
            }

            @Override
            public void onAdExpose(NativeAdView adView) {
                reportImpression();
            }

            @Override
            public void onAdVideoEnd(NativeAdView adView) {

            }
        });
    }

    @Override
    protected void startLoad(Activity activity) {

        // Each load replaces the handler; the width is the screen width and the height is the ad
        // height.
        nativeHandler = createMixNativeHandler();
        int width = getScreenWidth();
        int height = getAdHeight();
        AdParams params = new AdParams.Builder(getBuilderKey())
                .setHeight(height)
                .setWidth(width)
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
                    public void onAdLoaded(NativeAd nativeAd) {
                        bindC2SBidPrice(() -> C2SBiddingECPM.extractEcpm(nativeAd));
                        // Stored before showSpreadAd, because bindSpreadView later reads this
                        // field rather than its argument.
                        InnerNativeSpreadAdapter.this.nativeAd = nativeAd;
                        showSpreadAd(nativeAd);
                    }
                });

        // The style and listener are set before prepareLoad, which runs before the load itself.
        nativeHandler.setNativeStyle(NativeStyle.NATIVE);
        nativeHandler.prepareLoad();
        nativeHandler.loadWithActivity(activity);
    }

    @Override
    public void destroy() {
        // The base class is destroyed first; the native ad and handler are released only when the
        // adapter is not cached.
        super.destroy();
        if (!isCached()) {
            destroyNativeAd(nativeHandler, nativeAd);
        }
    }

    @Override
    public boolean isValid() {
        // False until a load succeeds; after that, an ad implementing AdValid decides for itself,
        // and any other loaded ad counts as valid.
        if (nativeAd == null) {
            return false;
        }
        if (nativeAd instanceof AdValid) {
            return ((AdValid) nativeAd).isValid();
        }
        return true;
    }

    @Override
    public void reportResult(boolean win, int highestECPM, int secondECPM, int loseReason) {
        // Forwards the bidding outcome for the stored ad, which is null before a successful load.
        sendBiddingResult(nativeAd, win, highestECPM, secondECPM, loseReason);
    }
}
