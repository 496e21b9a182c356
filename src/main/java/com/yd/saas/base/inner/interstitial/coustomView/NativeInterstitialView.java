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
     * 设置关闭按钮是否可见
     * @param visible 关闭按钮是否可见
     * @return View
     */
    NativeInterstitialView setCloseVisible(boolean visible);

    /**
     * 重置按钮位置、大小
     * @return View
     */
    NativeInterstitialView resetLayout();

    /**
     * 设置关闭按钮位置
     * @return NativeInterstitialView
     */
    NativeInterstitialView setCloseButtonPosition(@NonNull CloseButtonPosition position);

    /**
     * 设置关闭延时
     * @return NativeInterstitialView
     */
    NativeInterstitialView setCloseDelay(int delay);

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
     * 是否可在该页面展现
     * @return boolean
     */
    boolean canShowIn(Activity activity);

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
