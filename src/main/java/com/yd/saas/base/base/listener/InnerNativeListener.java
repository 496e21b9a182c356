/*
 * Native ad callbacks that report how many ads loaded, or a status code.
 */
package com.yd.saas.base.base.listener;

public interface InnerNativeListener {

    void onAdLoaded(int adNum);

    void onAdError(int statusCode);

}
