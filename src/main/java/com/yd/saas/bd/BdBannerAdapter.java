/*
 * Loads a banner ad through the Baidu mobads SDK for one ad source. startLoad initializes the SDK
 * with the source's app id, builds an AdView for the source's tag id and attaches a listener that
 * relays SDK events to the base banner adapter. The view reaches the base class through setAdView
 * once the SDK reports it ready, and failures reach it as a YdError through disposeError. destroy
 * releases the SDK view unless the ad is cached.
 */
package com.yd.saas.bd;

import android.app.Activity;

import com.baidu.mobads.sdk.api.AdView;
import com.baidu.mobads.sdk.api.AdViewListener;
import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

import org.json.JSONObject;

@Advertiser(value = 6, keyClass = AdView.class)
@SPI(AdapterAPI.class)
public class BdBannerAdapter extends AdViewBannerAdapter {

    /**
     * Replaced on every startLoad call and kept only so destroy can release it.
     */
    private AdView bannerView;

    @Override
    public void startLoad(Activity activity) {
        BdAdManagerHolder.initSdk(getContext(), getAdSource().appId);

        bannerView =  new AdView(getContext(), getAdSource().tagId);

        bannerView.setListener(new AdViewListener() {
            //表示广告曝光
            @Override
            public void onAdShow(JSONObject jsonObject) {
                LogcatUtil.logChunked("YdSDK-BD-Banner", "onADExposure");
                reportClose();
            }

            //表示广告点击
            @Override
            public void onAdClick(JSONObject jsonObject) {
                LogcatUtil.logChunked("YdSDK-BD-Banner", "onADClicked");
                reportImpression();
            }

            //表示广告关闭
            @Override
            public void onAdClose(JSONObject jsonObject) {
                LogcatUtil.logChunked("YdSDK-BD-Banner", "onADClosed");
                onAdExpose();
            }

            @Override
            public void onAdFailed(String failReason) {
                // The SDK supplies only a reason string here, so the error carries the text and no
                // SDK error code.
                disposeError(new YdError(failReason));
            }

            @Override
            public void onAdReady(AdView adView) {
                LogcatUtil.logChunked("YdSDK-BD-Banner", "onADReceive");
                // The view handed to the base adapter is the AdView instance the SDK reports as
                // ready.
                setAdView(adView);
            }

            @Override
            public void onAdSwitch() {
                LogcatUtil.logChunked("YdSDK-BD-Banner", "onAdSwitch");
            }

        });
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad still needs its view for a later show, so the SDK view is destroyed only
        // when the ad is not cached.
        if (bannerView != null && !isCached()) {
            bannerView.destroy();
        }
    }
}
