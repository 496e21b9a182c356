/*
 * Base for third-party full-screen video adapters. The final startLoad wires loadListener and
 * eventListener to the parent's report calls, builds the parameter map from the ad source or its
 * extJson, and calls loadAd with null extra data. Showing is driven by the final resetPlaying,
 * which runs the parent's reset first and then calls showAd3 with the held Activity, if there is
 * one.
 */
package com.yd.saas.base.custom.fullvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.custom.MedProConst;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.base.widget.JsonUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class CustomFullVideoAdapter extends AdViewFullVideoAdapter implements BiddingResult {
    //加载监听
    protected CustomLoadListener loadListener;
    //全屏视频事件监听
    protected CustomFullVideoEventListener eventListener;

    @Override
    public final void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-Custom-FullVideo", "handle");

        // 请求事件监听
        loadListener = new CustomLoadListener() {
            @Override
            public void onError(String code, String msg) {
                //adapter错误信息回调
                LogcatUtil.logChunked("YdSDK-Custom-FullVideo", "disposeError, " + code + "___" + msg);
                ErrorInfo errorInfo = new ErrorInfo();
                // advId is turned into a string by concatenation.
                errorInfo.advId = "" + getAdSource().advId;

                errorInfo.tagId = getAdSource().tagId;
                errorInfo.code = code;
                errorInfo.message = msg;

                reportErrorInfo(errorInfo);
            }

            @Override
            public void onAdDataLoaded() {
                LogcatUtil.logChunked("YdSDK-Custom-FullVideo", "onSplashAdSuccessLoad");
                // A load success only reports the end; no view is built here, unlike the banner
                // base.
                reportLoadEnd();
            }
        };

        // 广告事件监听
        eventListener = new CustomFullVideoEventListener() {
            @Override
            public void onVideoPlayStart() {
                LogcatUtil.logChunked("YdSDK-Custom-FullVideo", "onVideoPlayStart");
                reportClose();
            }

            @Override
            public void onPageDismiss() {
                LogcatUtil.logChunked("YdSDK-Custom-FullVideo", "onPageDismiss");
                notifyPageDismiss();
            }

            @Override
            public void onAdClicked() {
                //adapter 广告点击
                LogcatUtil.logChunked("YdSDK-Custom-FullVideo", "onAdClicked");
                reportImpression();
            }
        };


        // A non-empty extJson replaces the three default keys entirely, while a blank one keeps
        // appId, placeId and appKey from the ad source.
        Map<String, Object> parasMap = new HashMap<>();
        parasMap.put(MedProConst.APP_ID, getAdSource().appId);
        parasMap.put(MedProConst.PLACE_ID, getAdSource().placeId);
        parasMap.put(MedProConst.APP_KEY, getAdSource().appKey);
        // 配置了自定义参数时，用其替换默认参数
        if (!TextUtils.isEmpty(getAdSource().extJson)) {
            parasMap.clear();
            parasMap.putAll(JsonUtil.jsonToMap(getAdSource().extJson));
        }
        loadAd(activity, parasMap, null);
    }

    @Override
    public final void resetPlaying() {
        // super.resetPlaying() runs before showAd3, so the parent's reset finishes before the
        // subclass shows anything.
        super.resetPlaying();
        LogcatUtil.logChunked("YdSDK-Custom-FullVideo", "showRewardVideo");
        // If getActivityOptional is empty, showAd3 is skipped and nothing is shown, with no error
        // reported.
        getActivityOptional().ifPresent(this::showAd3);
    }

    /**
     * 填充广告
     */
    public abstract void loadAd(Context context, Map<String, Object> para, Map<String, Object> extComData);

    /**
     * 展示广告
     */
    public abstract void showAd3(Activity activity);
}
