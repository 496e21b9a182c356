/*
 * Base class for plugging a custom reward-video source into the SDK. A subclass implements
 * loadRewardVideoAd and showRewardVideoAd. startLoad, which subclasses cannot override, first
 * fills loadListener and eventListener, then starts the load with extras from the ad source's
 * configuration. The subclass reports load success or failure through loadListener and playback
 * events through eventListener. Showing happens later, through doShowVideo, which hands the
 * current activity to showRewardVideoAd.
 */
package com.yd.saas.base.custom.rewardvideo;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.base.widget.JsonUtil;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   :自定义接口实例
 *     revise : 实现的自定义平台，继承此类即可
 * </pre>
 */
public abstract class CustomRewardVideoAdapter extends AdViewVideoAdapter implements BiddingResult {

    /**
     * Null until startLoad runs; the subclass reports the load outcome on it.
     */
    protected CustomLoadListener loadListener;
    /**
     * Assigned in startLoad before loading; the subclass reports playback, reward and close events
     * on it.
     */
    protected CustomRewardVideoEventListener eventListener;

    /**
     * Called only from startLoad with the activity as context; localExtras is always null.
     */
    public abstract void loadRewardVideoAd(final Context context, final Map<String, Object> serverExtras,
                                           final Map<String, Object> localExtras);
    /**
     * Called only through doShowVideo, and only when an activity is available.
     */
    public abstract void showRewardVideoAd(final Activity activity);


    @Override
    public final void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-Custom-Video", "handle");
        loadListener = new CustomLoadListener() {
            @Override
            public void onError(String code, String msg) {
                LogcatUtil.logChunked("YdSDK-Custom-Video", "disposeError, " + code + "___" + msg);
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.advId = String.valueOf(getAdSource().advId);
                errorInfo.tagId = getAdSource().tagId;
                errorInfo.code = code;
                errorInfo.message = msg;
                reportErrorInfo(errorInfo);
            }

            @Override
            public void onAdDataLoaded() {
                LogcatUtil.logChunked("YdSDK-Custom-Video", "onSplashAdSuccessLoad");
                // Success only signals load end; no ad object is handed over, so the subclass
                // keeps its own loaded state for showRewardVideoAd.
                reportLoadEnd();
            }
        };
        eventListener = new CustomRewardVideoEventListener() {
            @Override
            public void onAdShow() {
                LogcatUtil.logChunked("YdSDK-GDT-Video", "onADShow");
                reportClose();
            }

            @Override
            public void onAdError(String errorCode, String errorMsg) {
                // Code and message are merged into one YdError with numeric code 0; for example
                // ("40020", "no fill") becomes the message "40020__no fill".
                disposeError(new YdError(0, errorCode+"__"+errorMsg));
            }

            @Override
            public void onVideoComplete() {
                LogcatUtil.logChunked("YdSDK-GDT-Video", "onVideoComplete");
                // Completion and reward are separate callbacks, so a subclass may report one
                // without the other.
                notifyVideoCompleted();
            }

            @Override
            public void onAdClick() {
                LogcatUtil.logChunked("YdSDK-GDT-Video", "onADClick");
                reportImpression();
            }

            @Override
            public void onAdReward() {
                notifyRewardProgress();
            }

            @Override
            public void onRewardedVideoAdClosed() {
                LogcatUtil.logChunked("YdSDK-GDT-Video", "onADClose");
                // Forwards the close so the host learns the ad has been dismissed.
                notifyAdClose();
            }
        };
        // Default extras carry the three ad source identifiers under fixed keys.
        Map<String, Object> serverExtras = new HashMap<>();
        serverExtras.put("appId", getAdSource().appId);
        serverExtras.put("placeId", getAdSource().placeId);
        serverExtras.put("appKey", getAdSource().appKey);
        // A non-empty extJson replaces the defaults entirely with the parsed map, dropping appId,
        // placeId and appKey unless the JSON repeats them.
        if (!TextUtils.isEmpty(getAdSource().extJson)) {
            serverExtras.clear();
            serverExtras.putAll(JsonUtil.jsonToMap(getAdSource().extJson));
        }
        loadRewardVideoAd(activity, serverExtras, null);
    }

    @Override
    protected final void doShowVideo() {
        LogcatUtil.logChunked("YdSDK-Custom-Video", "showRewardVideo");
        // When the Optional is empty, showRewardVideoAd is never called and nothing else happens.
        getActivityOptional().ifPresent(this::showRewardVideoAd);
    }

    /**
     * Bidding results are ignored unless a subclass overrides this.
     */
    @Override
    public void reportResult(boolean result, int ecpm, int highEcpm, int loseReason) {
    }


}
