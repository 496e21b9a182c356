/*
 * Public entry point for interstitial ads. YdInterstitial.Builder collects a Context and an
 * AdViewInterstitialListener, and build() wraps that builder in a YdInterstitial. The caller runs
 * loadAd(), checks isReady(), then calls show() or show(Activity). Every call that touches
 * loadManager first checks it for null and returns false or does nothing when it is absent.
 */
package com.yd.saas.ydsdk;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerInterstitialBuilder;
import com.yd.saas.base.interfaces.AdViewInterstitialListener;
import com.yd.saas.base.manager.AdViewInterstitialManager;
import com.yd.saas.base.type.AdType;

/**
 * 插屏对外使用类
 */
@API(AdType.Interstitial)
public class YdInterstitial extends BaseAPI<InnerInterstitialBuilder<?>, AdViewInterstitialManager> {

    public YdInterstitial(InnerInterstitialBuilder<?> builder) {
        super(builder);
    }

    /**
     * 如果插屏是可用的了，返回true
     *
     * @return true-可以显示，false-无法展示
     */
    public boolean isReady() {
        // Evaluates to false whenever loadManager is null, because the && stops before the manager
        // is touched.
        return loadManager != null && loadManager.isReady();
    }

    /**
     * loadAd方法，请求广告
     */
    public void loadAd() {
        load();
    }

    /**
     * 展示插屏的方法
     */
    public void show() {
        // The no-argument form forwards to show(Activity) with a null Activity, so both paths
        // share one null check.
        show(null);
    }

    /**
     * 展示插屏的方法
     */
    public void show(Activity activity) {
        // The activity, possibly null, is passed to the manager unchanged; no manager means no
        // call at all.
        if (loadManager != null) {
            loadManager.show(activity);
        }
    }

    public static class Builder extends InnerInterstitialBuilder.Builder<Builder, YdInterstitial> {
        public Builder(Context context) {
            super(context);
            self = this;
        }

        public YdInterstitial.Builder setListener(AdViewInterstitialListener listener) {
            this.listener = listener;
            return this;
        }

        @Override
        public YdInterstitial build() {
            return new YdInterstitial(this);
        }

    }
}
