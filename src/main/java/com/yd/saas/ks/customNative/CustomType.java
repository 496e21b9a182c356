/*
 * Holds the custom ad-type codes that the three Ks custom adapters pass to their Advertiser
 * annotation.
 */
package com.yd.saas.ks.customNative;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.RUNTIME)
public @interface CustomType{
    //开屏
    int SPREAD_TYPE=503;
    //插全屏
    int INTERSTITIAL_TYPE=603;
    //banner
    int BANNER_TYPE=703;
}
