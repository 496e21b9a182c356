package com.yd.saas.base.interfaces;

import android.app.Activity;
import android.view.ViewGroup;

public interface SpreadLoadListener {
    /**
     * 广告资源加载完成
     *
     * @param ad 广告
     */
    void onSpreadLoaded(SpreadAd ad);


    /**
     * A loaded splash ad, which also exposes its material data through AdMaterial.
     */
    interface SpreadAd extends AdMaterial {
        /**
         * 渲染广告到指定的容器
         *
         * @param container 父容器
         */
        void render(ViewGroup container);

        /**
         * 广告资源准备状态
         *
         * @return 广告资源是否准备完毕{@code true} {@code false}
         */
        boolean isAdReady();

        /**
         * 广告价格
         *
         * @return 广告价格
         */
        int getEcpm();

        /**
         * 展示开屏广告
         *
         * @param activity 当前页面
         * @param adWrap   广告承载的容器
         */
        void showIn(Activity activity, ViewGroup adWrap);
    }

}
