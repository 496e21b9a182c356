/*
 * Wraps a JD feed ad, which arrives already rendered, as a native express ad for the mediation
 * layer. It is the JADFeedListener passed to JADFeed.loadAd and forwards click, close and exposure
 * to the base class dispatchers. The rendered View becomes the loaded data, and buildMaterial
 * wraps it in a NativeExpressMaterial. Load and render failures both end in loadFailed with a
 * YdError. The price comes from an injected C2SBiddingECPM, which the handler passes only when
 * bidding is enabled.
 */
package com.yd.saas.jd.mixNative;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.jd.ad.sdk.feed.JADFeedListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.Locale;

public class JDExpress extends BaseLoadNativeAd<View> implements JADFeedListener, C2SBiddingECPM {

    private static final String TAG = CommConstant.buildTag("JD", JDExpress.class);

    /**
     * Null when bidding is off or after destroy; in both cases getEcpm yields 0.
     */
    private C2SBiddingECPM ecpmListener;

    public JDExpress(@NonNull Context context, C2SBiddingECPM biddingECPM, @NonNull NativeLoadListener listener) {
        super(context, listener);
        this.ecpmListener = biddingECPM;
    }

    @Override
    public boolean isValid2() {
        // Reports valid without asking the SDK about the ad.
        return true;
    }

    @Override
    protected void onDataSet(@NonNull View data) {

    }

    @Override
    public int getEcpm() {
        // Delegates to the supplier, which reads the feed price only when getEcpm is called.
        return null != ecpmListener ? ecpmListener.getEcpm() : 0;
    }

    @Override
    protected void bindNativeData(View myView, NativePrepareInfo prepareInfo) {
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull final View view) {
        // Only getAdView carries data; duration and ad type are 0, and title and description are
        // null.
        return new NativeExpressMaterial() {
            @Override
            public View getAdView() {
                return view;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public int getAdType() {
                return 0;
            }

            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public String getTitle() {
                return null;
            }
        };
    }

    @Override
    public void destroy() {
        // Drops the event listener and the price supplier, so getEcpm returns 0 afterwards.
        super.destroy();
        this.ecpmListener = null;
    }

    @Override
    public void onClick() {
        super.dispatchAdClicked();
    }

    @Override
    public void onClose() {
        super.dispatchAdClosed();
    }

    @Override
    public void onExposure() {
        super.onAdImpressed();
    }

    @Override
    public void onLoadFailure(int errorCode, String msg) {
        String errMsg = String.format(Locale.getDefault(), "onLoadFailure, errorCode:%d,msg:%s", errorCode, msg);
        LogcatUtil.logChunked(TAG, errMsg);
        loadFailed(new YdError(errorCode, msg));
    }

    /**
     * Nothing is reported here; the ad counts as loaded only once onRenderSuccess delivers a view.
     */
    @Override
    public void onLoadSuccess() {
    }

    @Override
    public void onRenderFailure(int errorCode, String msg) {
        String errMsg = String.format(Locale.getDefault(), "onRenderFailure, errorCode:%d,msg:%s", errorCode, msg);
        LogcatUtil.logChunked(TAG, errMsg);
        loadFailed(new YdError(errorCode, msg));
    }

    @Override
    public void onRenderSuccess(View view) {
        // The rendered view is the data the base class later passes to buildMaterial and
        // bindNativeData.
        loadNative(view);
    }
}
