package com.yd.saas.base.interfaces;

import com.yd.saas.base.base.listener.InnerSpreadListener;

/**
 * 开屏广告监听：展示、点击（onAdFailed 回传点击信息）、关闭和错误。
 */
public interface AdViewSpreadListener extends InnerSpreadListener, AdViewListener {
}
