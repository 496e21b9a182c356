/*
 * Callback methods for ad events: loaded ad infos or an error, view readiness, exposure, clicks
 * and closing.
 */
package com.yd.saas.s2s.sdk.helper;

import android.view.View;

import java.util.List;

public interface OnYqAdListener {

    void onAdClick(String clickUrl);

    void onAdLoaded(List<AdInfoPoJo> infos);

    void onADExposure();

    void onAdError(S2SYdError error);

    void onAdClose(View view);

    void onAdViewReady(View view);
}
