package com.yd.saas.base.inner.interstitial.coustomView;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

import com.yd.saas.base.inner.InnerNativeView;
import com.yd.saas.common.saas.bean.CloseButtonPosition;
import com.yd.saas.common.saas.bean.Orientation;

/**
 * Native interstitial container. Setters return the view itself so calls can be chained before it
 * is shown.
 */
public interface NativeInterstitialView extends InnerNativeView {
    /**
     * 设置是否开启红包雨
     * @param enabled 是否开启
     * @return View
     */
    NativeInterstitialView setRainEnabled(boolean enabled);

    /**
     * 开始倒计时
     * @return View
     */
    NativeInterstitialView startCountDown();

    /**
     * 设置关闭按钮位置
     * @return NativeInterstitialView
     */
    NativeInterstitialView setCloseButtonPosition(@NonNull CloseButtonPosition position);

    /**
     * 设置关闭按钮大小
     * @return NativeInterstitialView
     */
    NativeInterstitialView setCloseButtonSize(int size);

    /**
     * 是否自动关闭
     * @param autoClose 是否自动关闭, true:自动关闭 false:不自动关闭
     * @param autoCloseDelay 自动关闭延时
     * @return NativeInterstitialView
     */
    NativeInterstitialView setAutoClose(boolean autoClose, int autoCloseDelay);

    /**
     * 取得容器
     */
    ViewGroup getContentContainer();

    /**
     * 在该页面展现
     * @return boolean 是否已展现
     */
    boolean showIn(Activity activity);

    /**
     * 广告被点击
     */
    void onAdClicked();

    /**
     * 设置自定义视图
     */
    void setCustomView(View customView);

    /**
     * 设置广告展现的方向
     * @return View
     */
    NativeInterstitialView setOrientation(Orientation orientation);
}
