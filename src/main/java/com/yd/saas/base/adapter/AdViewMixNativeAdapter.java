/*
 * Adapts a MixNativeAPI loader to the base adapter lifecycle. The constructor registers the
 * adapter as the API's load listener, and startLoad asks the API to load. onAdLoaded stores the
 * NativeAd, binds its C2S bid price, routes BaseNativeAd report events back to this adapter and
 * reports load end. onAdError reports errors only until showAd runs. showAd asks the API to show
 * and hands the stored ad to the consumer, or reports an error when nothing was loaded.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;

import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.adapter.base.BaseAdAdapter;
import com.yd.saas.base.adapter.base.ReportEventListener;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

public class AdViewMixNativeAdapter extends BaseAdAdapter<NativeLoadListener>
        implements NativeLoadListener, BiddingResult, AdValid {

    private final String tag = CommConstant.objectTag(this);
    private final MixNativeAPI mixNativeApi;
    private String placementId;
    /**
     * Receives the loaded ad during showAd; while it is null, notifyConsumer does nothing.
     */
    private Consumer<NativeAd> nativeAdConsumer;
    private NativeAd nativeAd;
    /**
     * Set by showAd; from then on onAdError drops every error.
     */
    private boolean shown;

    /**
     * Registers this adapter as the API's load listener, so onAdLoaded and onAdError here receive
     * the API's callbacks.
     */
    public AdViewMixNativeAdapter(MixNativeAPI mixNativeApi) {
        this.mixNativeApi = mixNativeApi;
        mixNativeApi.setLoadListener(this);
    }

    /**
     * Returns the ad source's price; onAdLoaded passes it to BaseNativeAd as its ECPM mapper.
     */
    private int getAdSourceId() {
        return getAdSource().getPrice();
    }

    private void notifyConsumer(NativeAd nativeAd) {
        Optional.ofNullable(nativeAdConsumer)
                .ifPresent(consumer -> consumer.accept(nativeAd));
    }

    private void reportShowError() {
        disposeError(YdError.create("showAd but mNativeAd is null"));
    }

    /**
     * Null until setPlacementId is called.
     */
    @Override
    public String getBuilderKey() {
        return placementId;
    }

    /**
     * 开始加载广告
     */
    @Override
    protected void startLoad(Activity activity) {
        mixNativeApi.loadWithActivity(activity);
    }

    /**
     * 异常调用. Load failures of the API take the error path; once the ad is shown there is no
     * listener left here, so later errors end here.
     */
    @Override
    public void onAdError(YdError error) {
        if (!shown) {
            disposeError(error);
        }
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    public AdViewMixNativeAdapter setNativeAdConsumer(Consumer<NativeAd> nativeAdConsumer) {
        this.nativeAdConsumer = nativeAdConsumer;
        return this;
    }

    /**
     * Runs after super.destroy. The consumer, ad and API are released only when isReleased still
     * reports false and an ad was loaded; without a loaded ad the API is not destroyed here.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (!isReleased()) {
            if (null != nativeAd) {
                nativeAdConsumer = null;
                nativeAd.destroy();
                mixNativeApi.destroy();
            }
        }
    }

    @Override
    public void pause() {
        super.pause();
        mixNativeApi.pause();
    }

    @Override
    public boolean isValid() {
        // No loaded ad is never valid. An ad implementing AdValid decides for itself, and any
        // other loaded ad counts as valid.
        if (null == nativeAd) {
            return false;
        }
        if (nativeAd instanceof AdValid) {
            return ((AdValid) nativeAd).isValid();
        }
        return true;
    }

    @Override
    public void reportResult(boolean win, int secondPrice, int winnerPrice, int resultCode) {
        // The instanceof test already fails for null. Ads that do not implement BiddingResult
        // never receive the result.
        if (null != nativeAd && nativeAd instanceof BiddingResult) {
            ((BiddingResult) nativeAd).reportResult(win, secondPrice, winnerPrice, resultCode);
        }
    }

    @Override
    public void onAdLoaded(NativeAd nativeAd) {
        // The price is bound through a supplier that reads the ECPM from this ad, before the ad is
        // stored.
        bindC2SBidPrice(() -> C2SBiddingECPM.extractEcpm(nativeAd));
        this.nativeAd = nativeAd;
        if (nativeAd instanceof BaseNativeAd) {
            BaseNativeAd baseNativeAd = (BaseNativeAd) nativeAd;
            // Forwards each of the ad's four report events to this adapter's own report methods,
            // so they go through base reporting.
            baseNativeAd.setReportListener(new ReportEventListener() {
                @Override
                public void reportClick() {
                    AdViewMixNativeAdapter.this.reportClick();
                }

                @Override
                public void reportLoadEnd() {
                    AdViewMixNativeAdapter.this.reportLoadEnd();
                }

                @Override
                public void reportImpression() {
                    AdViewMixNativeAdapter.this.reportImpression();
                }

                @Override
                public void reportClose() {
                    AdViewMixNativeAdapter.this.reportClose();
                }
            });
            baseNativeAd.setEcpmMapper(this::getAdSourceId);
        }
        // Load end is reported for every loaded ad, whether or not it is a BaseNativeAd.
        reportLoadEnd();
    }

    @Override
    public void showAd() {
        super.showAd();
        // Set before the API's show call, so any onAdError raised from then on is ignored rather
        // than reported.
        shown = true;
        mixNativeApi.show();
        Optional.ofNullable(nativeAd)
                .ifPresentOrElse(this::notifyConsumer, this::reportShowError);
    }
}
