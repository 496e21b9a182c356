/*
 * Wraps a loaded Ks feed ad as an express native ad. The material exposes the SDK-rendered feed
 * view and the mapped ad type. onDataSet forwards clicks, impressions and dislike to the base
 * class dispatchers. bindNativeData triggers the SDK render and turns a render failure into an ad
 * failure. reportResult passes bidding wins and losses back to the held ad.
 */
package com.yd.saas.ks.mixNative;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.Locale;

public class KSFeed extends BaseNativeAd<KsFeedAd> implements BiddingResult, C2SBiddingECPM {
    private static final String TAG = CommConstant.buildTag("KS", KSFeed.class);

    public KSFeed(@NonNull Context context, @NonNull KsFeedAd ksNativeAd) {
        super(context, ksNativeAd);
    }

    @Override
    public int getEcpm() {
        // Gives 0 when no ad is held, otherwise the ad's getECPM value.
        return dataOptional().<Integer>map(KsFeedAd::getECPM).orElse(0);
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull KsFeedAd ksNativeAd) {
        return new NativeExpressMaterial() {
            private View view;

            @Override
            public View getAdView() {
                // The feed view is fetched once with this wrapper's context and cached, so later
                // calls return the same View.
                if(view == null){
                    view = ksNativeAd.getFeedView(KSFeed.this.getContext());
                }
                return view;
            }

            @Override
            public int getAdType() {
                // Uses the same material-type mapping as the draw and native wrappers.
                return KSMixNativeHandler.toAdType(ksNativeAd.getMaterialType());
            }

            @Override
            public String getDescription() {
                // Express feed material carries no text and no duration: null for title and
                // description, 0 for duration.
                return null;
            }

            @Override
            public double getVideoDuration() {
                return 0;
            }

            @Override
            public String getTitle() {
                return null;
            }
        };
    }

    @Override
    protected void onDataSet(@NonNull KsFeedAd ksNativeAd) {
        // Only the click, show and dislike callbacks reach the base class; the download-tips
        // dialog callbacks are ignored.
        ksNativeAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                dispatchAdClicked();
            }

            @Override
            public void onAdShow() {
                onAdImpressed();
            }

            @Override
            public void onDislikeClicked() {
                // A dislike tap is treated as the user closing the ad.
                dispatchAdClosed();
            }

            @Override
            public void onDownloadTipsDialogDismiss() {

            }

            @Override
            public void onDownloadTipsDialogShow() {

            }
        });
    }

    @Override
    protected void bindNativeData(KsFeedAd ksFeedAd, NativePrepareInfo nativePrepareInfo) {
        // Binding means asking the SDK to render. The prepare info is not read, so any host click
        // views are not registered here.
        ksFeedAd.render(new KsFeedAd.AdRenderListener() {
            @Override
            public void onAdRenderFailed(int code, String msg) {
                // Locale.getDefault only affects number formatting of the code in the log line.
                String string = String.format(Locale.getDefault(),
                        "onAdRenderFailed, code:%d,msg:%s", code, msg);
                LogcatUtil.logTagged(TAG,(string));
                // The failure keeps the SDK's own code and message, so callers can tell render
                // errors apart.
                dispatchAdFailed(new YdError(code, msg));
            }

            @Override
            public void onAdRenderSuccess(View view) {
                //no impl
            }
        });
    }

    @Override
    public boolean isValid2() {
        // Returns true whatever the state of the ad.
        return true;
    }

    @Override
    public void reportResult(boolean isWin, int ecpm, int highestLossPrice, int errReason) {
        // Nothing happens when no ad is held. A win hands the ecpm and the highest losing price to
        // setBidEcpm; a loss reports the winning ecpm through reportAdExposureFailed.
        dataOptional().ifPresent(ad -> {
            if (isWin) {
                ad.setBidEcpm(ecpm, highestLossPrice);
            } else {
                AdExposureFailedReason failedReason = new AdExposureFailedReason();
                failedReason.winEcpm = ecpm;
                ad.reportAdExposureFailed(2, failedReason);
            }
        });
    }
}
