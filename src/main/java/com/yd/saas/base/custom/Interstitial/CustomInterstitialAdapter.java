/*
 * Base for third-party interstitial adapters. The final startLoad builds two listeners that turn
 * the subclass's callbacks into the parent adapter's report calls. It then fills a parameter map
 * from the ad source and calls the subclass's loadAd. The subclass must fire loadListener and
 * eventListener from its own callbacks, and both fields are replaced on every startLoad, so it
 * should read them after loading starts rather than keep earlier copies. Showing goes through the
 * final doShowAd to showAd2.
 */
package com.yd.saas.base.custom.Interstitial;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.base.builder.InnerInterstitialBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.custom.MedProConst;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.base.widget.JsonUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

public abstract class CustomInterstitialAdapter extends AdViewInterstitialAdapter implements BiddingResult {
    // load event listener
    protected CustomLoadListener loadListener;
    // ad event listener
    protected CustomInterstitialEventListener eventListener;

    @Override
    public final void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-Custom-Interstitial", "handle");

        // 请求事件监听
        loadListener = new CustomLoadListener() {
            @Override
            public void onError(String code, String msg) {
                //adapter错误信息回调
                LogcatUtil.logChunked("YdSDK-Custom-Interstitial", "disposeError, " + code + "___" + msg);
                // Packs the code and message together with the source's ids into one ErrorInfo for
                // reportErrorInfo.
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
                LogcatUtil.logChunked("YdSDK-Custom-Interstitial", "onSplashAdSuccessLoad");
                // Only the load end is reported; unlike the banner base, no view is built here.
                reportLoadEnd();
            }
        };

        // 广告事件监听
        eventListener = new CustomInterstitialEventListener() {
            @Override
            public void onAdExposure() {
                //adapter 广告曝光
                reportClose();
            }

            @Override
            public void onAdClicked() {
                //adapter 广告点击
                reportImpression();
            }

            @Override
            public void onAdClosed() {
                //adapter 广告关闭
                notifyAdClosed();
            }
        };

        // The default keys appId, placeId and appKey are taken from the ad source.
        Map<String, Object> parasMap = new HashMap<>();
        parasMap.put(MedProConst.APP_ID, getAdSource().appId);
        parasMap.put(MedProConst.PLACE_ID, getAdSource().placeId);
        parasMap.put(MedProConst.APP_KEY, getAdSource().appKey);
        // 配置了自定义参数时，用其替换默认参数
        if (!TextUtils.isEmpty(getAdSource().extJson)) {
            // clear() drops all three defaults, so an extJson of {"slot":"1"} leaves only slot in
            // the map; if the subclass needs appId, the JSON must then carry it.
            parasMap.clear();
            parasMap.putAll(JsonUtil.jsonToMap(getAdSource().extJson));
        }
        // The third argument collects extra parameters from the interstitial builder through
        // mapBuilder; the banner and full-video bases pass null here.
        loadAd(activity, parasMap, mapBuilder(InnerInterstitialBuilder::getExtraParams));
    }

    @Override
    protected final void doShowAd(Activity activity) {
        showAd2(activity);
    }

    /**
     * 填充广告
     */
    public abstract void loadAd(Context context, Map<String, Object> para, Map<String, Object> extComData);

    public abstract void showAd2(Activity activity);

    /**
     * Bidding outcomes are ignored unless a subclass overrides this.
     */
    @Override
    public void reportResult(boolean win, int sourceA, int sourceB, int sourceC) {}
}
