/*
 * Wraps a loaded Ks draw ad as the platform's native ad. The ad's view and type are exposed as
 * express material, and the SDK's click, impression and video callbacks are forwarded to the base
 * class dispatchers. Bidding outcomes are reported back to the ad. Each override works on the
 * KsDrawAd held by the base class, which it reaches through dataOptional or receives as a
 * parameter. Draw ads need no binding step, so only the listener set in onDataSet drives events.
 */
package com.yd.saas.ks.mixNative;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.utils.LogcatUtil;

public class KSDraw extends BaseNativeAd<KsDrawAd> implements BiddingResult, C2SBiddingECPM {
    private static final String TAG = CommConstant.buildTag("KS", KSDraw.class);

    public KSDraw(@NonNull Context context, @NonNull KsDrawAd ksNativeAd) {
        super(context, ksNativeAd);
    }

    @Override
    public int getEcpm() {
        // Gives 0 when no ad is held, otherwise the ad's own getECPM value.
        return dataOptional().<Integer>map(KsDrawAd::getECPM).orElse(0);
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull KsDrawAd ksNativeAd) {
        return new NativeExpressMaterial() {
            private View view;

            @Override
            public View getAdView() {
                // The SDK view is created on first request and then reused, so repeated calls
                // return the same View instance.
                if(view == null){
                    view = ksNativeAd.getDrawView(KSDraw.this.getContext());
                }
                return view;
            }

            @Override
            public int getAdType() {
                // Uses the same material-type mapping as the feed and native wrappers.
                return KSMixNativeHandler.toAdType(ksNativeAd.getMaterialType());
            }

            @Override
            public String getDescription() {
                // Draw material carries no text and no duration: title and description are null
                // and the duration is 0.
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
    protected void onDataSet(@NonNull KsDrawAd ksNativeAd) {
        // Clicks go to dispatchAdClicked, show to onAdImpressed, and play start and end to the
        // video hooks; pause and resume are ignored.
        ksNativeAd.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
            @Override
            public void onAdClicked() {
                dispatchAdClicked();
            }

            @Override
            public void onAdShow() {
                onAdImpressed();
            }

            @Override
            public void onVideoPlayEnd() {
                onAdVideoEnd();
            }

            @Override
            public void onVideoPlayError() {
                // A playback error is only logged, and no failure is dispatched.
                LogcatUtil.logChunked(TAG,"onVideoPlayError");
            }

            @Override
            public void onVideoPlayStart() {
                onAdVideoStart();
            }

            @Override
            public void onVideoPlayPause() {
            }

            @Override
            public void onVideoPlayResume() {
            }
        });
    }

    /**
     * The draw view already carries its own interaction, so there is nothing to attach to the
     * host's prepare info.
     */
    @Override
    protected void bindNativeData(KsDrawAd ksDrawAd, NativePrepareInfo nativePrepareInfo) {
        //no impl
    }

    @Override
    public boolean isValid2() {
        // Returns true whatever the state of the ad.
        return true;
    }

    @Override
    public void reportResult(boolean isWin, int ecpm, int highestLossPrice, int errReason) {
        // Nothing happens when no ad is held. A win passes the clearing ecpm and the highest
        // losing price to setBidEcpm; a loss reports the winning ecpm through
        // reportAdExposureFailed.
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
