/*
 * Starts a native ad request as soon as it is constructed, asking YDSDK for adCount ads. Every
 * callback except close is passed on to the given listener. Before onAdLoaded is forwarded, the
 * first ad's price is copied into the AdSource. No reference to the request is kept, so the
 * instance has no use after construction.
 */
package com.yd.saas.s2s.sdk.ad;

import android.content.Context;
import android.view.View;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.saas.s2s.sdk.helper.YDSDK;

import java.util.List;

public class NativeReq {
    public NativeReq(AdSource adSource, Context context, String slotId, int adCount, OnYqAdListener listener) {

        YDSDK ydsdk = new YDSDK.Builder(context)
                .setSlotId(slotId)
                .setAdCount(adCount)
                .setListener(new OnYqAdListener() {
                    @Override
                    public void onAdClick(String token) {
                        if (listener != null) {
                            listener.onAdClick(token);
                        }
                    }

                    @Override
                    public void onAdLoaded(List<AdInfoPoJo> list) {
                        if (list != null && list.size() > 0) {
                            // customPrice follows the first ad even when its price is 0. price
                            // changes only when that price is positive and the source is an API
                            // bid.
                            adSource.customPrice = list.get(0).price;
                            if (list.get(0).price > 0 && adSource.isApiBidAd) {
                                adSource.price = list.get(0).price;
                            }
                        }
                        if (listener != null) {
                            listener.onAdLoaded(list);
                        }
                    }

                    @Override
                    public void onAdError(S2SYdError error) {
                        if (listener != null) {
                            listener.onAdError(error);
                        }
                    }

                    // Close events from the SDK are not forwarded here.
                    @Override
                    public void onAdClose(View view) {

                    }

                    @Override
                    public void onAdViewReady(View view) {
                        if (listener != null) {
                            listener.onAdViewReady(view);
                        }
                    }

                    @Override
                    public void onADExposure() {
                        if (listener != null) {
                            listener.onADExposure();
                        }
                    }
                }).build();
        // Passes 3 as the first argument, where the banner request passes 1.
        ydsdk.loadAd(3, adSource);
    }
}
