/*
 * Loads a rewarded video through YDSDK and hands the result to a new S2SRewardVideoADManager,
 * which then drives the OnS2SRewardVideoADListener. Each load that reaches onAdLoaded replaces the
 * manager field, and release resets only the most recent manager. Only load results and load
 * errors are handled here. The SDK's click, close, view and exposure callbacks are empty, and
 * playback events go through the manager instead.
 */
package com.yd.saas.s2s.sdk.ad.video.reward;

import android.content.Context;
import android.view.View;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.s2s.sdk.comm.S2SADError;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.saas.s2s.sdk.helper.YDSDK;

import java.util.List;

/**
 * 激励广告
 */
public class S2SRewardVideoAD {
    private S2SRewardVideoADManager manager;
    private final Context context;
    private final String slotId;
    private final OnS2SRewardVideoADListener listener;
    private final CacheListener cacheListener;


    public S2SRewardVideoAD(Context context, String slotId, OnS2SRewardVideoADListener listener, final CacheListener cacheListener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
        this.cacheListener = cacheListener;

    }

    public void release() {
        if (manager != null) {
            manager.reset();
        }

    }

    public void loadAd(final AdSource adSource) {
        YDSDK ydsdk = new YDSDK.Builder(context)
                .setSlotId(slotId)
                .setListener(new OnYqAdListener() {
                    @Override
                    public void onAdClick(String token) {
                    }

                    @Override
                    public void onAdLoaded(List<AdInfoPoJo> list) {
                        // The first item is checked for null before its price is read; the manager
                        // reports a null first item as a play error.
                        if (list != null && list.size() > 0 && list.get(0) != null) {
                            adSource.customPrice = list.get(0).price;
                            if (list.get(0).price > 0 && adSource.isApiBidAd) {
                                adSource.price = list.get(0).price;
                            }
                        }
                        // A manager is built even for a null or empty list, and in that case
                        // bindAdData calls nothing on the listener.
                        manager = new S2SRewardVideoADManager(cacheListener);
                        manager.bindAdData(list, listener);
                    }

                    @Override
                    public void onAdError(S2SYdError error) {
                        // Null errors and errors with code 1001 are dropped without calling
                        // onLoadError.
                        if (listener != null && error != null && error.getCode() != 1001) {
                            listener.onLoadError(new S2SADError(error.getCode(), error.getMessage()));
                        }
                    }

                    @Override
                    public void onAdClose(View view) {
                    }

                    @Override
                    public void onAdViewReady(View view) {
                    }

                    @Override
                    public void onADExposure() {
                    }
                }).build();
        // Passes 5 as the first argument.
        ydsdk.loadAd(5, adSource);
    }


}
