package com.yd.saas.base.innterNative;

/**
 * How a native source renders, as sent in ad_style: self-rendered (NATIVE) or a ready-made view
 * (EXPRESS). Unknown values give NONE.
 */
public enum NativeStyle {
    NONE,
    NATIVE,
    EXPRESS;

    public static NativeStyle create(int adStyle) {
        return adStyle == 1 ? NATIVE : adStyle == 2 ? EXPRESS : NONE;
    }
}
