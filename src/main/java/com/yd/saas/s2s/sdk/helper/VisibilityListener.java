/*
 * Callback that ViewVisibleHelper calls once its watched view becomes visible.
 */
package com.yd.saas.s2s.sdk.helper;

public interface VisibilityListener {

    void onVisible();

}
