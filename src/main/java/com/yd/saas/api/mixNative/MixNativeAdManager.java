/*
 * Starts a mix native ad load through its only method, load.
 */
package com.yd.saas.api.mixNative;

public interface MixNativeAdManager {

    void load();
}
