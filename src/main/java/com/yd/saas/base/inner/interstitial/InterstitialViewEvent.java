package com.yd.saas.base.inner.interstitial;

import com.yd.saas.base.inner.interstitial.coustomView.NativeInterstitialView;
import com.yd.saas.config.exception.YdError;

/**
 * Events of InterstitialViewHelper: the view is ready, it failed, or the dialog was dismissed.
 */
public interface InterstitialViewEvent {
    void onViewReady(NativeInterstitialView view);

    void onError(YdError error);

    void onDismiss();
}
