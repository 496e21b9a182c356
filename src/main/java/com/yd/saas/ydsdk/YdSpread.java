/*
 * Public entry point for splash ads. YdSpread.Builder carries an AdViewSpreadListener in
 * adListener and a load listener in loadListener, and build() wraps the builder in a YdSpread.
 * After loadAd(), the caller can read the SpreadAd and the ISplashEyeAd, or toggle skipping,
 * through the inherited loadManager; each such call returns null or does nothing when loadManager
 * is null. setListeners() and setAdListener() reach back into the inherited builder field after
 * construction, but only when that builder is a YdSpread.Builder.
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerSpreadBuilder;
import com.yd.saas.base.interfaces.AdViewSpreadListener;
import com.yd.saas.base.interfaces.ISplashEyeAd;
import com.yd.saas.base.interfaces.SpreadLoadEventListener;
import com.yd.saas.base.interfaces.SpreadLoadListener;
import com.yd.saas.base.manager.AdViewSpreadManager;
import com.yd.saas.base.type.AdType;

/**
 * 开屏对外使用类
 */
@API(AdType.Spread)
public class YdSpread extends BaseAPI<InnerSpreadBuilder<?>, AdViewSpreadManager> {

    /**
     * 闪屏对外使用类构造函数
     */
    public YdSpread(InnerSpreadBuilder<?> builder) {
        super(builder);
    }

    /**
     * 获取开屏广告
     *
     * @return 相关的广告对象，SpreadAd类
     */
    public SpreadLoadListener.SpreadAd getSpreadAd() {
        // Returns null when loadManager is null, so a null result may mean either no manager or no
        // ad from the manager.
        return loadManager != null ? loadManager.getSpreadAd() : null;
    }

    /**
     * 获取开屏广告眼对象
     *
     * @return 广告眼对象，可能为空
     */
    public ISplashEyeAd getSplashEyeAd() {
        // Uses the same null fallback as getSpreadAd(); the manager itself may also return null
        // here.
        return loadManager != null ? loadManager.getSplashEyeAd() : null;
    }

    /**
     * 开始加载开屏广告
     */
    public void loadAd() {
        load( );
    }
    /**
     * 是否开启跳过功能
     */
    public void setSkippable(boolean skippable) {
        // The skippable flag is dropped when there is no loadManager yet.
        if (loadManager != null) {
            loadManager.setSkippable(skippable);
        }
    }

    /**
     * 设置开屏的请求监听器
     *
     * @param loadListener {@link SpreadLoadListener}
     * @param adListener   {@link AdViewSpreadListener}
     */
    public void setListeners(SpreadLoadListener loadListener, AdViewSpreadListener adListener) {
        // When the stored builder is not a YdSpread.Builder, for example another
        // InnerSpreadBuilder subclass, neither listener is set and no error is raised. Otherwise
        // adListener is set first, then loadListener.
        if (builder instanceof Builder) {
            ((Builder) builder).setAdListener(adListener);
            ((Builder) builder).setLoadListener(loadListener);
        }
    }

    /**
     * 设置广告展示的监听器
     *
     * @param listener {@link AdViewSpreadListener}
     */
    public void setAdListener(AdViewSpreadListener listener) {
        // Has the same instanceof guard as setListeners(), so any other builder type makes this a
        // no-op.
        if (builder instanceof Builder) {
            ((Builder) builder).setAdListener(listener);
        }
    }

    public static class Builder extends InnerSpreadBuilder.Builder<Builder, YdSpread> {

        public Builder(Context context) {
            super(context);
            self = this;
        }

        /**
         * 设置开屏广告展示的监听器
         *
         * @param adListener {@link AdViewSpreadListener}
         * @return Builder
         */
        public YdSpread.Builder setAdListener(AdViewSpreadListener adListener) {
            this.adListener = adListener;
            return this;
        }

        /**
         * 设置请求的相关监听
         *
         * @param loadListener {@link SpreadLoadListener}
         * @return Builder
         */
        public YdSpread.Builder setLoadListener(SpreadLoadListener loadListener) {
            // Writes the same loadListener field as setLoadEventListener(), so whichever of the
            // two is called last wins.
            this.loadListener = loadListener;
            return this;
        }

        /**
         * Assigns a SpreadLoadEventListener into loadListener, which the compiler accepts only if
         * that type fits the field's type.
         */
        public YdSpread.Builder setLoadEventListener(SpreadLoadEventListener loadEventListener) {
            this.loadListener = loadEventListener;
            return this;
        }

        @Override
        public YdSpread build() {
            // Passes self cast to the raw InnerSpreadBuilder type; because the constructor set
            // self to this, it is the same object as this.
            return new YdSpread((InnerSpreadBuilder) self);
        }

    }
}
