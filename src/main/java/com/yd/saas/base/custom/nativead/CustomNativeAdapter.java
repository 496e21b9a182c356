/*
 * Base class for plugging a custom native ad source into the SDK. A subclass implements
 * loadNativeAd and getNativeDataList, and startLoad, which subclasses cannot override, first
 * creates the two listeners in the protected fields and then calls loadNativeAd with extras built
 * from the ad source's configuration. The subclass reports the load outcome through loadListener.
 * onError turns the code and message into an error report. onAdDataLoaded reads getNativeDataList
 * and passes it on as loaded ads, or reports an error when the list is null or empty.
 */
package com.yd.saas.base.custom.nativead;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.base.widget.JsonUtil;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * <pre>
 *     desc   :自定义接口实例
 *     revise : 实现的自定义平台，继承此类即可
 * </pre>
 */
public abstract class CustomNativeAdapter extends AdViewNativeAdapter implements BiddingResult {

    /**
     * Assigned in startLoad just before loadNativeAd is called, so it is null before the first
     * load; the subclass calls onError or onAdDataLoaded on it.
     */
    protected CustomLoadListener loadListener;
    /**
     * Also assigned in startLoad before loading; the subclass forwards per-ad events with their
     * eCPM through it.
     */
    protected CustomNativeData.CustomNativeEventListener eventListener;

    /**
     * Called only from startLoad with the activity as context; localExtras is always null from
     * this class.
     */
    public abstract void loadNativeAd(final Context context, final Map<String, Object> serverExtras,
                                      final Map<String, Object> localExtras);

    /**
     * Read up to three times in one onAdDataLoaded call, so it should return the same list each
     * time; null or empty counts as a failed load.
     */
    public abstract List<CustomNativeData> getNativeDataList();

    @Override
    public final void startLoad(Activity activity) {
        loadListener = new CustomLoadListener() {
            @Override
            public void onError(String code, String msg) {
                LogcatUtil.logChunked("YdSDK-Custom-Native", "disposeError, " + code + "___" + msg);
                ErrorInfo errorInfo = new ErrorInfo();
                // advId is converted to a string and paired with tagId so the report names the
                // failing source.
                errorInfo.advId = String.valueOf(getAdSource().advId);
                errorInfo.tagId = getAdSource().tagId;
                errorInfo.code = code;
                errorInfo.message = msg;
                reportErrorInfo(errorInfo);
            }

            @Override
            public void onAdDataLoaded() {
                LogcatUtil.logChunked("YdSDK-Custom-Native", "onNativeAdSuccessLoad");

                // The null check must come first, because size() on a null result would throw.
                if (getNativeDataList() != null && getNativeDataList().size() > 0) {
                    // Copying into a new list widens List<CustomNativeData> to List<YdNativePojo>,
                    // which a plain cast cannot do with generics.
                    List<YdNativePojo> nativePojos = new ArrayList<>(getNativeDataList());
                    onAdsLoaded(nativePojos);

                } else {
                    ErrorInfo errorInfo = new ErrorInfo();
                    errorInfo.advId = String.valueOf(getAdSource().advId);
                    errorInfo.tagId = getAdSource().tagId;
                    // Fixed code "0" marks a success callback that delivered no usable data.
                    errorInfo.code = "0";
                    errorInfo.message = "custom native return null";
                    reportErrorInfo(errorInfo);
                }
            }
        };
        eventListener = new CustomNativeData.CustomNativeEventListener() {

            @Override
            public void onAdExposed(int ecpm) {
                notifyLoadError(ecpm);
            }

            @Override
            public void onAdClicked(int ecpm) {
                notifyAdError(ecpm);
            }
        };
        Map<String, Object> serverExtras = new HashMap<>();
        serverExtras.put("appId", getAdSource().appId);
        serverExtras.put("placeId", getAdSource().placeId);
        serverExtras.put("appKey", getAdSource().appKey);
        // A non-empty extJson replaces the defaults entirely: the map then holds only what
        // jsonToMap returns, so appId, placeId and appKey are present only if the JSON has them.
        if (!TextUtils.isEmpty(getAdSource().extJson)) {
            serverExtras.clear();
            serverExtras.putAll(JsonUtil.jsonToMap(getAdSource().extJson));
        }
        loadNativeAd(activity, serverExtras, null);
    }

    /**
     * Bidding results are accepted and ignored unless a subclass overrides this.
     */
    @Override
    public void reportResult(boolean result, int ecpm, int highEcpm, int loseReason) {
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

    }
}
