/*
 * Wraps one TTNativeExpressAd, an ad that the SDK renders into its own view, as a BaseNativeAd for
 * the mixed-native layer. onDataSet connects the SDK's interaction and video callbacks to the base
 * class's click, impression, failure and video events. bindNativeData then attaches the dislike
 * callback and calls render, and the result of rendering comes back through those callbacks. Price
 * and bidding results go through TTAdManagerHolder.
 */
package com.yd.saas.tt.mixNative;

import android.app.Activity;
import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;

import java.util.Locale;

public class TTExpress extends BaseNativeAd<TTNativeExpressAd> implements C2SBiddingECPM, BiddingResult {
    private static final String TAG = CommConstant.buildTag("TT", TTExpress.class);

    public TTExpress(@NonNull Context context, @NonNull TTNativeExpressAd value) {
        super(context, value);
    }

    @Override
    public int getEcpm() {
        // TTAdManagerHolder.getPrice parses the price from the ad's media extra info. When no ad
        // data is held, the eCPM is 0.
        return dataOptional().map(ad -> TTAdManagerHolder.getPrice(ad.getMediaExtraInfo())).orElse(0);
    }

    @Override
    public void destroy() {
        // The base class is torn down before the SDK ad is destroyed. When no ad data is held,
        // nothing is done on the SDK side.
        super.destroy();
        dataOptional().ifPresent(TTNativeExpressAd::destroy);
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull final TTNativeExpressAd data) {
        // The material exposes only the rendered express view and the mapped image mode. Title and
        // description are null and the video duration is 0.
        return new NativeExpressMaterial() {
            @Override
            public View getAdView() {
                return data.getExpressAdView();
            }

            @Override
            public int getAdType() {
                return TTMixNativeHandler.mapImageMode(data.getImageMode());
            }


            @Override
            public String getDescription() {
                return null;
            }

            @Override
            public String getTitle() {
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }
        };
    }

    @Override
    protected void onDataSet(@NonNull TTNativeExpressAd data) {
        // Clicks become dispatchAdClicked, and the SDK's show callback counts as the impression. A
        // render success triggers nothing here.
        data.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            @Override
            public void onAdClicked(View view, int i) {
                dispatchAdClicked();
            }

            @Override
            public void onAdShow(View view, int i) {
                onAdImpressed();
            }

            @Override
            public void onRenderFail(View view, String s, int i) {
                // A render failure is logged first and then dispatched as an ad failure that
                // carries the SDK's code and message unchanged.
                String msg = String.format(Locale.getDefault(), "onError, code:%d,msg:%s", i, s);
                LogcatUtil.logChunked(TAG, msg);
                dispatchAdFailed(new YdError(i, s));
            }

            @Override
            public void onRenderSuccess(View view, float v, float v1) {

            }
        });
        data.setVideoAdListener(new TTNativeExpressAd.ExpressVideoAdListener() {
            @Override
            public void onVideoLoad() {

            }

            @Override
            public void onVideoError(int i, int i1) {
                // Video errors are only logged. Unlike render failures, they are not dispatched as
                // ad failures.
                String msg = String.format(Locale.getDefault(), "onError, errorCode:%d,extraCode:%d", i, i1);
                LogcatUtil.logChunked(TAG, msg);
            }

            @Override
            public void onVideoAdStartPlay() {
                onAdVideoStart();
            }

            @Override
            public void onVideoAdPaused() {

            }

            @Override
            public void onVideoAdContinuePlay() {

            }

            @Override
            public void onProgressUpdate(long currentProgress, long l1) {
                // Only the current position is forwarded, and the second value is ignored.
                onAdVideoProgress(currentProgress);
            }

            @Override
            public void onVideoAdComplete() {
                onAdVideoEnd();
            }

            @Override
            public void onClickRetry() {

            }
        });
    }

    @Override
    protected void bindNativeData(TTNativeExpressAd data, NativePrepareInfo prepareInfo) {
        //设置不喜欢
        Optional.ofNullable(prepareInfo)
                .map(NativePrepareInfo::getActivity)
                .ifPresent(activity -> setDislikeListener(data, activity));
        // Rendering starts only at bind time. Its success or failure arrives through the
        // interaction listener installed in onDataSet.
        data.render();
    }

    @Override
    public boolean isValid2() {
        // Always reports true for express ads.
        return true;
    }

    @Override
    public void reportResult(boolean win, int secondPrice, int type, int adnId) {
        // A bidding result is created from the ad on each report, and the four arguments are
        // passed through in the same order. Without ad data, nothing is reported.
        dataOptional().ifPresent(ad -> {
            TTAdManagerHolder.createBiddingResult(ad).reportResult(win, secondPrice, type, adnId);
        });
    }

    private void setDislikeListener(TTNativeExpressAd data, Activity activity) {
        // Choosing any dislike reason dispatches a close, whatever its index or text. The dialog
        // being shown triggers nothing.
        data.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onShow() {

            }

            @Override
            public void onSelected(int i, String s, boolean b) {
                dispatchAdClosed();
            }

            @Override
            public void onCancel() {
                //回退回调，不做任何操作
            }
        });
    }
}
