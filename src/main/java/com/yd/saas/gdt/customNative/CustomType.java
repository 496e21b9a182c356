/*
 * Runtime-retained annotation holding the custom aggregation keys that the GDT splash,
 * interstitial and banner adapters pass to Advertiser.
 */
package com.yd.saas.gdt.customNative;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CustomType {
    /**
     * 开屏聚合Key
     */
    int SPREAD_TYPE = 502;

    /**
     * 插屏聚合Key
     */
    int INTERSTITIAL_TYPE = 602;

    /**
     * Banner聚合Key
     */
    int BANNER_TYPE = 702;
}
