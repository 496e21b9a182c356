/*
 * Base for third-party banner adapters. The final startLoad sets up loadListener and
 * eventListener, fills the parameter map from the ad source or from its extJson, and calls the
 * subclass's loadAd with null extra data. When the subclass reports loaded data, the view comes
 * from createAdView. A non-null view goes to setAdView, and a null one becomes an error report, so
 * a load success never goes out without a view.
 */
package com.yd.saas.base.custom.banner;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.custom.MedProConst;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.base.widget.JsonUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class CustomBannerAdapter extends AdViewBannerAdapter implements BiddingResult {

    // 请求事件监听
    protected CustomLoadListener loadListener;

    // 广告事件监听
    protected CustomBannerEventListener eventListener;

    private long loadStartTime;

    @Override
    public final void startLoad(Activity activity) {
        // 请求事件监听
        loadListener = new CustomLoadListener() {
            @Override
            public void onError(String code, String msg) {
                //adapter 错误信息回调
                LogcatUtil.logChunked("YdSDK-Custom-Banner", "disposeError, " + code + "___" + msg);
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
                LogcatUtil.logChunked("YdSDK-Custom-Banner", "onBannerAdSuccessLoad");
                // createAdView is called here, on the load callback, not during loadAd; the
                // subclass's data must be ready by the time it fires onAdDataLoaded.
                View view = createAdView();
                if (view != null) {
                    setAdView(view);
                } else {
                    // A missing view is reported with code "0" and a fixed message, built the same
                    // way as onError's report.
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.advId = "" + getAdSource().advId;
                    errorInfo.tagId = getAdSource().tagId;
                    errorInfo.code = "" + 0;
                    errorInfo.message = "custom banner return null";
                    reportErrorInfo(errorInfo);
                }
            }
        };

        // 广告事件监听
        eventListener = new CustomBannerEventListener() {
            @Override
            public void onAdExposure() {
                LogcatUtil.logChunked("YdSDK-Custom-Banner", "onADExposure");
                reportClose();
            }

            @Override
            public void onAdClicked() {
                //adapter 广告点击
                LogcatUtil.logChunked("YdSDK-Custom-Banner", "onADClicked");
                reportImpression();
            }

            @Override
            public void onAdClosed() {
                //adapter 广告关闭
                LogcatUtil.logChunked("YdSDK-Custom-Banner", "onADClosed");
                // The banner's close goes out through onAdExpose, which the manager takes as a close.
                onAdExpose();
            }
        };

        // The rule is the same as in the other custom bases: a non-empty extJson clears appId,
        // placeId and appKey, and only its own keys reach loadAd.
        Map<String, Object> parasMap = new HashMap<>();
        parasMap.put(MedProConst.APP_ID, getAdSource().appId);
        parasMap.put(MedProConst.PLACE_ID, getAdSource().placeId);
        parasMap.put(MedProConst.APP_KEY, getAdSource().appKey);
        // 配置了自定义参数时，用其替换默认参数
        if (!TextUtils.isEmpty(getAdSource().extJson)) {
            parasMap.clear();
            parasMap.putAll(JsonUtil.jsonToMap(getAdSource().extJson));
        }
        // No extra data is passed here, unlike the interstitial base, which passes the builder's
        // extras.
        loadAd(activity, parasMap, null);
    }

    /**
     * 填充广告
     */
    public abstract void loadAd(Context context, Map<String, Object> para, Map<String, Object> extComData);

    /**
     * 创建广告视图
     */
    public abstract View createAdView();

    /**
     * Bidding outcomes are ignored unless a subclass overrides this.
     */
    @Override
    public void reportResult(boolean win, int sourceA, int sourceB, int sourceC) {
    }
}
