/*
 * Base class for plugging a custom template ad source, whose ads are ready-made Views, into the
 * SDK. A subclass implements loadTemplateAd and getTemplateViews. startLoad, which subclasses
 * cannot override, first creates loadListener and eventListener and then calls loadTemplateAd with
 * extras from the ad source's configuration. On success the subclass calls onAdDataLoaded, which
 * passes the views from getTemplateViews on as loaded ads, or reports an error when there are
 * none. Close events detach the closed view from its parent.
 */
package com.yd.saas.base.custom.template;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.base.widget.JsonUtil;
import com.yd.saas.common.util.ViewHelper;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   : 自定义原生模版接口
 * </pre>
 */
public abstract class CustomTemplateAdapter extends AdViewTemplateAdapter implements BiddingResult {

    /**
     * Null until startLoad; the subclass reports the load outcome on it.
     */
    protected CustomLoadListener loadListener;
    /**
     * Assigned in startLoad before loading; the subclass reports exposure, close and click on it.
     */
    protected CustomTemplateEventListener eventListener;

    /**
     * Called only from startLoad with the activity as context; localExtras is always null.
     */
    public abstract void loadTemplateAd(final Context context,
                                        final Map<String, Object> serverExtras,
                                        final Map<String, Object> localExtras);

    /**
     * Read up to three times per onAdDataLoaded call, so it should return the same list each time;
     * null or empty counts as failure.
     */
    public abstract List<View> getTemplateViews();


    @Override
    public final void startLoad(Activity activity) {
        loadListener = new CustomLoadListener() {
            @Override
            public void onError(String code, String msg) {
                LogcatUtil.logChunked("YdSDK-Custom-Template", "disposeError, " + code + "___" + msg);
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.advId = String.valueOf(getAdSource().advId);
                errorInfo.tagId = getAdSource().tagId;
                errorInfo.code = code;
                errorInfo.message = msg;
                reportErrorInfo(errorInfo);
            }

            @Override
            public void onAdDataLoaded() {
                LogcatUtil.logChunked("YdSDK-Custom-Template", "onTemplateAdSuccessLoad");
                // The null check precedes size() so that a null list leads to an error report
                // rather than an exception.
                if (getTemplateViews() != null && getTemplateViews().size() > 0) {
                    // The list is passed as returned, without copying, because it is already a
                    // List<View>.
                    onAdsLoaded(getTemplateViews());
                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.advId = String.valueOf(getAdSource().advId);
                    errorInfo.tagId = getAdSource().tagId;
                    // Code "0" with a fixed message marks a success callback that delivered no
                    // views.
                    errorInfo.code = "0";
                    errorInfo.message = "custom template return null";
                    reportErrorInfo(errorInfo);
                }
            }
        };
        eventListener = new CustomTemplateEventListener() {

            @Override
            public void onAdExposed(int ecpm) {
                LogcatUtil.logChunked("YdSDK-Custom-Template", "onADExposure");
                notifyLoadError(ecpm);
            }

            @Override
            public void onAdClosed(View view) {
                LogcatUtil.logChunked("YdSDK-Custom-Template", "onADClosed");
                // The closed view is detached from its parent here, so the subclass does not need
                // to remove it from the layout itself.
                ViewHelper.removeFromParent(view);
            }

            @Override
            public void onAdClicked(int ecpm) {
                LogcatUtil.logChunked("YdSDK-Custom-Template", "onADClicked");
                // The click's eCPM is forwarded unchanged.
                notifyAdClick(ecpm);
            }
        };
        // Default extras hold the three ad source identifiers.
        Map<String, Object> serverExtras = new HashMap<>();
        serverExtras.put("appId", getAdSource().appId);
        serverExtras.put("placeId", getAdSource().placeId);
        serverExtras.put("appKey", getAdSource().appKey);
        // A non-empty extJson replaces the defaults entirely with the parsed map.
        if (!TextUtils.isEmpty(getAdSource().extJson)) {
            serverExtras.clear();
            serverExtras.putAll(JsonUtil.jsonToMap(getAdSource().extJson));
        }
        loadTemplateAd(activity, serverExtras, null);
    }

    /**
     * Bidding results are ignored unless a subclass overrides this.
     */
    @Override
    public void reportResult(boolean result, int ecpm, int highEcpm, int loseReason) {

    }
}
