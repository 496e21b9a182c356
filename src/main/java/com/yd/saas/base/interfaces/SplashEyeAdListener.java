/*
 * Receives the eye logo view when its animation starts, and then a success flag with a code.
 */
package com.yd.saas.base.interfaces;

import android.view.View;

public interface SplashEyeAdListener {
    void onAnimationStart(View eyeLogo);
    void onEyeResult(boolean succeed, String code);
}
