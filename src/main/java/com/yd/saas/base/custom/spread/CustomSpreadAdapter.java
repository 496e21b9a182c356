/*
 * Base class for plugging a custom splash ad source into the SDK. A subclass implements
 * loadSplashAd and renderSplashAd. startLoad, which subclasses cannot override, first creates both
 * listeners and then calls loadSplashAd. Unlike the other custom adapters, it passes local extras
 * taken from the spread builder. When the subclass reports success on loadListener, the adapter
 * registers a callback with onAdViewReady. That callback later hands a container to
 * renderSplashAd, so rendering happens after loading, in a separate step.
 */
package com.yd.saas.base.custom.spread;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.base.builder.InnerSpreadBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.custom.CustomLoadListener;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.base.widget.JsonUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Custom  Spread ad
 */
public abstract class CustomSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult {
    /**
     * Assigned in startLoad before loading; the subclass reports show, click and dismiss on it.
     */
    protected CustomSplashEventListener eventListener;
    /**
     * Null until startLoad; the subclass reports load success or failure on it.
     */
    protected CustomLoadListener loadListener;

    /**
     * Receives the activity itself, not a plain Context, plus the builder-derived localExtras.
     */
    public abstract void loadSplashAd(final Activity activity, final Map<String, Object> serverExtras,
                                      final Map<String, Object> localExtras);

    /**
     * Invoked only through the callback registered in onAdDataLoaded, with the container passed to
     * that callback.
     */
    public abstract void renderSplashAd(final ViewGroup container);

    @Override
    public final void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-Custom-Spread", "handle");
        loadListener = new CustomLoadListener() {
            @Override
            public void onError(String code, String msg) {
                LogcatUtil.logChunked("YdSDK-Custom-Spread", "disposeError, " + code + "___" + msg);
                ErrorInfo errorInfo = new ErrorInfo();
                errorInfo.advId = String.valueOf(getAdSource().advId);
                errorInfo.tagId = getAdSource().tagId;
                errorInfo.code = code;
                errorInfo.message = msg;
                reportErrorInfo(errorInfo);
            }

            @Override
            public void onAdDataLoaded() {
                LogcatUtil.logChunked("YdSDK-Custom-Spread", "onSplashAdSuccessLoad");
                // The lambda defers rendering: renderSplashAd runs only when the callback is
                // invoked with a ViewGroup, not at load time.
                onAdViewReady(null, viewGroup -> renderSplash(viewGroup));
            }

            private void renderSplash(ViewGroup viewGroup) {
                renderSplashAd(viewGroup);
            }
        };
        eventListener = new CustomSplashEventListener() {
            @Override
            public void onAdShow() {
                reportClose();
            }


            @Override
            public void onAdClick() {
                LogcatUtil.logChunked("YdSDK-Custom-Spread", "onADClicked");
                reportImpression();
            }

            @Override
            public void onAdDismiss() {
                LogcatUtil.logChunked("YdSDK-Custom-Spread", "onADDismissed");
                // Dismissal is what closes the ad on the host side; a subclass that never calls
                // onAdDismiss never reports a close.
                notifyAdClose();
            }

            // Render notifications carry no action in this adapter.
            @Override
            public void onAdRendered(Context context) {

            }

            // Timeout-state changes are ignored here.
            @Override
            public void onAdStateChanged(boolean isTimeOver) {
            }

        };
        Map<String, Object> serverExtras = new HashMap<>();
        serverExtras.put("appId", getAdSource().appId);
        serverExtras.put("placeId", getAdSource().placeId);
        serverExtras.put("appKey", getAdSource().appKey);
        // A non-empty extJson discards the default identifier keys and keeps only the parsed JSON
        // entries.
        if (!TextUtils.isEmpty(getAdSource().extJson)) {
            serverExtras.clear();
            serverExtras.putAll(JsonUtil.jsonToMap(getAdSource().extJson));
        }
        // localExtras come from the builder's getLocalExtras through mapBuilder, rather than being
        // null as in the other custom adapters.
        loadSplashAd(activity, serverExtras, mapBuilder(InnerSpreadBuilder::getLocalExtras));
    }

    /**
     * Bidding results are ignored unless a subclass overrides this.
     */
    @Override
    public void reportResult(boolean result, int ecpm, int highEcpm, int loseReason) {
    }

}
