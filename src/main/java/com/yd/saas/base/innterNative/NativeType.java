/*
 * Names the native placement kinds; None comes first, at ordinal zero.
 */
package com.yd.saas.base.innterNative;

public enum NativeType {
    None,
    Feed,
    Draw,
    Banner,
    Interstitial,
    PreMovie
}
