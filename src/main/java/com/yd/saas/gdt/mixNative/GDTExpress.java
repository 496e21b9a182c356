/*
 * Wraps GDT template ad views in the shared native-ad base and acts as their load listener. The
 * SDK calls onADLoaded with views, which are filtered by validity and handed to the base loader.
 * onDataSet then attaches a video listener, and bindNativeData renders the view. Render failure,
 * exposure, click and close callbacks are forwarded to the base dispatch methods. For bidding,
 * getEcpm reads GDT's eCPM and reportResult sends win or loss notices to the bound view; all data
 * access goes through dataOptional, so these return defaults or do nothing when no view is bound.
 */
package com.yd.saas.gdt.mixNative;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeExpressMediaListener;
import com.qq.e.comm.pi.AdData;
import com.qq.e.comm.pi.LADI;
import com.qq.e.comm.util.AdError;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * @Description 广点通模版
 */
public class GDTExpress extends BaseLoadNativeAd<NativeExpressADView> implements NativeExpressAD.NativeExpressADListener, BiddingResult, C2SBiddingECPM, AdValid {
    private static final String TAG = CommConstant.buildTag("GDT", GDTExpress.class);

    public GDTExpress(@NonNull Context context, @NonNull NativeLoadListener listener) {
        super(context, listener);
    }

    @Override
    public int getEcpm() {
        // Returns 0 when no view is bound.
        return dataOptional().map(LADI::getECPM).orElse(0);
    }

    @Override
    protected NativeMaterial buildMaterial(@NonNull final NativeExpressADView adView) {
        // Bound data is read once when the material is built, and the getters below read from that
        // snapshot.
        final AdData adData = adView.getBoundData();

        return new NativeExpressMaterial() {
            @Override
            public String getTitle() {
                return adData.getTitle();
            }

            @Override
            public String getDescription() {
                return adData.getDesc();
            }

            @Override
            public int getAdType() {
                // Template ads always report type 0 here, unlike GDTNative, which maps GDT's
                // pattern type.
                return 0;
            }

            @Override
            public double getVideoDuration() {
                return adData.getVideoDuration();
            }

            @Override
            public View getAdView() {
                // The material's view is the GDT template view itself, so the host shows exactly
                // what GDT renders.
                return adView;
            }
        };
    }

    @Override
    public void destroy() {
        // The base destroy runs first, then the GDT view is destroyed if one is bound.
        super.destroy();
        dataOptional().ifPresent(NativeExpressADView::destroy);
    }

    @Override
    protected void onDataSet(@NonNull final NativeExpressADView adView) {
        // Only video start and completion are forwarded to the base; every other video event,
        // including errors, is ignored.
        adView.setMediaListener(new NativeExpressMediaListener() {
            @Override
            public void onVideoInit(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoLoading(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoReady(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView, long time) {

            }

            @Override
            public void onVideoStart(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {
                onAdVideoStart();
            }

            @Override
            public void onVideoPause(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoComplete(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {
                onAdVideoEnd();
            }

            @Override
            public void onVideoError(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView, AdError adError) {

            }

            @Override
            public void onVideoPageOpen(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoPageClose(com.qq.e.ads.nativ.NativeExpressADView nativeExpressADView) {

            }

            @Override
            public void onVideoCached(NativeExpressADView adView) {

            }
        });
    }

    @Override
    protected void bindNativeData(NativeExpressADView adView, NativePrepareInfo prepareInfo) {
        // An invalid view is reported through dispatchAdFailed instead of being rendered.
        if (adView.isValid()) {
            adView.render();
        } else {
            dispatchAdFailed(YdError.create("ad is invalid"));
        }
    }

    @Override
    public boolean isValid2() {
        // Reports true unconditionally, whereas GDTNative returns false here.
        return true;
    }

    @Override
    public boolean isValid() {
        // Returns false when no view is bound.
        return dataOptional().map(LADI::isValid).orElse(false);
    }

    @Override
    public void onADLoaded(List<NativeExpressADView> list) {
        //过滤无效广告
        loadNativeListFiltered(list, LADI::isValid);
    }

    @Override
    public void onRenderSuccess(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onRenderFail(NativeExpressADView nativeExpressADView) {
        LogcatUtil.logTagged(TAG, "onRenderFail");
        // Render failure happens after load, so it goes to dispatchAdFailed.
        dispatchAdFailed(YdError.create("onRenderFail"));
    }

    @Override
    public void onADExposure(NativeExpressADView nativeExpressADView) {
        onAdImpressed();
    }

    @Override
    public void onADClicked(NativeExpressADView nativeExpressADView) {
        dispatchAdClicked();
    }

    @Override
    public void onADClosed(NativeExpressADView nativeExpressADView) {
        dispatchAdClosed();
    }

    @Override
    public void onADLeftApplication(NativeExpressADView nativeExpressADView) {

    }

    @Override
    public void onNoAD(AdError adError) {
        // For example, code 12 with message x becomes "onNoAD, code:12,msg:x".
        String error = String.format(Locale.getDefault(), "onNoAD, code:%d,msg:%s", adError.getErrorCode(), adError.getErrorMsg());
        LogcatUtil.logTagged(TAG, error);
        // No-fill is a load failure, so it goes to loadFailed rather than dispatchAdFailed.
        loadFailed(YdError.create(error));
    }

    @Override
    public void reportResult(boolean isWin, int ecpm, int highestLossPrice, int adnId) {
        // Does nothing when no view is bound. On a win, ecpm is sent as the expected cost together
        // with the highest losing price. On a loss, ecpm is sent as the winner's price, the
        // winner's id is mapped by toAdnId (for example 2 becomes "1"), and loss reason 1 is sent.
        dataOptional().ifPresent(view -> {
            Map<String, Object> ext = new HashMap<>();
            if (isWin) {
                ext.put("expectCostPrice", ecpm);
                ext.put("highestLossPrice", highestLossPrice);
                view.sendWinNotification(ext);
            } else {
                ext.put("adnId", GDTMixNativeHandler.toAdnId(adnId));
                ext.put("winPrice", ecpm);
                ext.put("lossReason", 1);
                view.sendLossNotification(ext);
            }
        });
    }
}
