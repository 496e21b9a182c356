/*
 * Adapts BeiZis express native callbacks to the SDK's generic native loader. BeiZis reports load,
 * show, click, close and failure through NativeAdListener, and each callback is passed to the
 * matching dispatch or load method of BaseLoadNativeAd. The loaded View is kept in adView and
 * handed to loadNative. The material wraps that view as an express ad with no title, description,
 * video or type. The binding and data hooks do nothing.
 */
package com.yd.saas.adhub.mixNative;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.beizi.fusion.NativeAdListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.innterNative.BaseLoadNativeAd;
import com.yd.saas.base.innterNative.NativeExpressMaterial;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

public class AdhubExpress extends BaseLoadNativeAd<View> implements NativeAdListener {

    private static final String TAG = CommConstant.buildTag("Adhub", AdhubExpress.class);
    private View adView;


    public AdhubExpress(@NonNull Context context, @NonNull NativeLoadListener adViewListener) {
        super(context, adViewListener);
    }


    @Override
    protected void bindNativeData(View nativeAdView, NativePrepareInfo prepareInfo) {

    }


    @Override
    protected void onDataSet(@NonNull View view) {

    }

    @Override
    public boolean isValid2() {
        return true;
    }


    @Override
    protected NativeMaterial buildMaterial(@NonNull View obj) {
        // getAdView reads the adView field at call time, not the obj argument. onAdLoaded sets
        // that field before loadNative runs.
        return new NativeExpressMaterial() {


            @Override
            public View getAdView() {
                return adView;
            }

            @Override
            public boolean isVideo() {
                return false;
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

            @Override
            public double getVideoDuration() {
                return 0;
            }
        };
    }

    @Override
    public void onAdClosed() {
        dispatchAdClosed();
    }

    @Override
    public void onAdClosed(View view) {
        dispatchAdClosed();
    }

    @Override
    public void onAdFailed(int code) {
        // The failure code goes only into the message text; the YdError gets no separate numeric
        // code.
        String msg ="AdhubExpress onAdFailed, code:"+code;
        LogcatUtil.logTagged(TAG, msg);
        loadFailed(YdError.create(msg));
    }

    @Override
    public void onAdClick() {
        dispatchAdClicked();
    }

    @Override
    public void onAdShown() {
        onAdImpressed();
    }

    @Override
    public void onAdLoaded(View view) {
        // The view is stored first, so the material's getAdView can return it once loadNative
        // proceeds.
        adView = view;
        loadNative(view);
    }
}
