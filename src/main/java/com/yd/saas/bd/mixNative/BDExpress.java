/*
 * Wraps one Baidu ExpressResponse, an ad the SDK renders itself, as a framework native ad.
 * buildMaterial exposes the SDK's view and text, onDataSet routes the SDK's click, exposure,
 * render-failure and dislike events to the base class dispatchers, and bindNativeData triggers
 * rendering. The bidding methods read the response's eCPM level and report win or loss back to the
 * SDK. Every data access goes through dataOptional, so a missing response yields 0, false or no
 * action instead of a call on the SDK.
 */
package com.yd.saas.bd.mixNative;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.baidu.mobads.sdk.api.ExpressAdData;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.StringUtils;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.Locale;

public class BDExpress extends BaseNativeAd<ExpressResponse> implements BiddingResult, C2SBiddingECPM, AdValid {

    private static final String TAG = CommConstant.buildTag("BD", BDExpress.class);

    protected BDExpress(@NonNull Context context, @NonNull ExpressResponse response) {
        super(context, response);
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull ExpressResponse response) {
        final ExpressAdData adData = response.getAdData();//渲染素材

        return new NativeExpressMaterial() {
            @Override
            public int getAdType() {
                // Images win over the icon URL. With an icon set and three multi pics the type is 2.
                if (adData.getMultiPicUrls() != null && !adData.getMultiPicUrls().isEmpty()) {
                    return 2;
                } else if (!TextUtils.isEmpty(adData.getImageUrl())) {
                    // Single image only when no multi pics exist, e.g. image and icon both set
                    // gives 1.
                    return 1;
                } else if (!TextUtils.isEmpty(adData.getIconUrl())) {
                    return 3;
                } else {
                    // 0 when none of the three URLs is present.
                    return 0;
                }
            }

            // The view comes straight from the SDK; it is filled in by render() in bindNativeData.
            @Override
            public View getAdView() {
                return response.getExpressAdView();
            }

            @Override
            public String getDescription() {
                return adData.getDesc();
            }

            @Override
            public String getTitle() {
                return adData.getTitle();
            }

            @Override
            public double getVideoDuration() {
                // Always 0, since no duration is read from the express data.
                return 0;
            }
        };
    }

    @Override
    public int getEcpm() {
        // The ECPM level string is converted by StringUtils.toIntOrZero; with no response set the
        // result is 0.
        return dataOptional()
                .map(response -> StringUtils.toIntOrZero(response.getECPMLevel()))
                .orElse(0);
    }

    @Override
    protected void onDataSet(@NonNull ExpressResponse response) {
        // Union clicks and render success are not forwarded; only clicks, exposures and render
        // failures reach the base class.
        response.setInteractionListener(new ExpressResponse.ExpressInteractionListener() {
            @Override
            public void onAdClick() {
                dispatchAdClicked();
            }

            @Override
            public void onAdUnionClick() {
            }

            @Override
            public void onAdExposed() {
                onAdImpressed();
            }

            @Override
            public void onAdRenderSuccess(View view, float width, float height) {
            }

            @Override
            public void onAdRenderFail(View view, String msg, int code) {
                final String str = String.format(Locale.getDefault(), "onAdRenderFail, code:%d,msg:%s",
                        code, msg);
                LogcatUtil.logChunked(TAG, str);
                // A render failure becomes an ad failure carrying the SDK's code and message, so
                // it surfaces after bindNativeData asked for render().
                dispatchAdFailed(new YdError(code, msg));
            }
        });
        response.setAdDislikeListener(new ExpressResponse.ExpressDislikeListener() {
            @Override
            public void onDislikeWindowShow() {
            }

            @Override
            public void onDislikeItemClick(String reason) {
                // Picking any dislike reason closes the ad; opening or closing the dislike window
                // alone does nothing.
                dispatchAdClosed();
            }

            @Override
            public void onDislikeWindowClose() {
            }
        });
    }

    @Override
    protected void bindNativeData(ExpressResponse response, NativePrepareInfo prepareInfo) {
        // Both parameters are ignored; the response is read through dataOptional and rendered by
        // the SDK.
        dataOptional().ifPresent(ExpressResponse::render);
    }


    @Override
    public boolean isValid() {
        // Relies on the SDK's own availability check; false when no response is set.
        return dataOptional()
                .map(ExpressResponse::isAdAvailable)
                .orElse(Boolean.FALSE);
    }

    @Override
    public void reportResult(boolean isWin, int winECPM, int price, int winSource) {
        // Does nothing without a response. A win sends the price as a decimal string, e.g. 350
        // becomes "350"; a loss always sends the fixed string "203".
        dataOptional().ifPresent(data -> {
            if (isWin) {
                data.biddingSuccess(String.valueOf(price));
            } else {
                data.biddingFail("203");
            }
        });
    }

    @Override
    public boolean isValid2() {
        // Always true, independent of the response's state.
        return true;
    }
}
