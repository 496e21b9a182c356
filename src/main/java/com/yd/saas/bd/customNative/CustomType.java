package com.yd.saas.bd.customNative;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 自渲染广告类型
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface CustomType {

    // 插屏广告，请勿修改
    int INTERSTITIAL = 606;

    // 开屏广告，请勿修改
    int SPREAD = 506;

    // BANNER广告，请勿修改
    int BANNER = 706;
}
