/*
 * Holds the integer codes that the custom splash (501), interstitial (601) and banner (701)
 * adapters put in their Advertiser annotations.
 */
package com.yd.saas.tt.customNative;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CustomType {
    /**
     * 开屏广告
     */
    public static final int SPREAD_CUSTOM = 501;
    /**
     * 插屏广告
     */
    public static final int INTERSTITIAL_CUSTOM = 601;
    /**
     * 横幅广告
     */
    public static final int BANNER_CUSTOM = 701;
}
