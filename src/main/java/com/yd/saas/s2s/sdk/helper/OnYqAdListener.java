package com.yd.saas.s2s.sdk.helper;

import android.view.View;

import java.util.List;

/**
 * onAdError receives an S2SYdError whose getMessage never returns null.
 */
public interface OnYqAdListener {

    void onAdToken(String token);

    void onAdLoaded(List<AdInfoPoJo> infos);

    void onADExposure();

    void onAdError(S2SYdError error);

    void onAdViewAttached(View view);

    void onAdViewDetached(View view);
}
