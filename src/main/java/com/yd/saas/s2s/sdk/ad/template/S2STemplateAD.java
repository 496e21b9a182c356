/*
 * Loads ads through YDSDK and renders them as template views with S2STemplateADManager, handing
 * the caller one ready view. Two paths feed the same listener. The YDSDK listener in loadAd covers
 * load, error, click, close and exposure. The manager's OnClickListener reports clicks, exposure
 * and close from the rendered views. A load that renders no view is reported as an error instead.
 * The listener field is read at each event, so both paths see its current value.
 */
package com.yd.saas.s2s.sdk.ad.template;

import android.content.Context;
import android.view.View;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.saas.s2s.sdk.helper.YDSDK;

import java.util.List;

/**
 * 模板广告
 */
public class S2STemplateAD {
    private Context context;
    private String slotId;
    private OnYqAdListener listener;
    private S2STemplateADManager templateManager;

    public S2STemplateAD(Context context, String slotId, OnYqAdListener listener, final CacheListener cacheListener) {
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;

        // The manager's click event is forwarded as onAdClick, its exposure as onADExposure and
        // its close as onAdClose. The outer listener is read each time an event fires.
        this.templateManager = new S2STemplateADManager(context, cacheListener, new S2STemplateADManager.OnClickListener() {
            @Override
            public void onClick(int position, String token) {
                if (S2STemplateAD.this.listener != null) {
                    S2STemplateAD.this.listener.onAdClick(token);
                }
            }

            @Override
            public void onExposure(int position) {
                if (S2STemplateAD.this.listener != null) {
                    S2STemplateAD.this.listener.onADExposure();
                }
            }

            @Override
            public void onClose(View view) {
                if (S2STemplateAD.this.listener != null) {
                    S2STemplateAD.this.listener.onAdClose(view);
                }
            }
        });
    }

    public void loadAd(final AdSource adSource, final int templateType) {
        YDSDK ydsdk = new YDSDK.Builder(context)
                .setSlotId(slotId)
                .setListener(new OnYqAdListener() {
                    @Override
                    public void onAdClick(String token) {
                        if (listener != null) {
                            listener.onAdClick(token);
                        }
                    }

                    @Override
                    public void onAdLoaded(List<AdInfoPoJo> list) {
                        // Nothing is forwarded, not even an error, when the manager or the
                        // listener is missing.
                        if (templateManager != null && listener != null) {
                            // Rendering runs before any price is recorded, so a failed render
                            // leaves the AdSource prices untouched.
                            List<View> viewList = templateManager.createViews(templateType, list);
                            if (viewList == null || viewList.isEmpty()) {
                                // A render failure is reported with error code 0.
                                listener.onAdError(new S2SYdError(0, "模板视图渲染失败"));
                                return;
                            }
                            if (list != null && list.size() > 0) {
                                // Unlike the banner and native paths, customPrice is set only for
                                // API bid sources. A non-bid source whose first ad has price 50
                                // keeps both prices unchanged.
                                if (adSource.isApiBidAd) {
                                    adSource.customPrice = list.get(0).price;
                                    if (list.get(0).price > 0) {
                                        adSource.price = list.get(0).price;
                                    }
                                }
                            }
                            // Only the first rendered view is passed on, through onAdViewReady.
                            listener.onAdViewReady(viewList.get(0));
                        }
                    }

                    @Override
                    public void onAdError(S2SYdError error) {
                        if (listener != null) {
                            listener.onAdError(error);
                        }
                    }

                    @Override
                    public void onAdClose(View view) {
                        if (listener != null) {
                            listener.onAdClose(view);
                        }
                    }

                    // The view comes from the template manager in onAdLoaded, so any view the SDK
                    // reports here is ignored.
                    @Override
                    public void onAdViewReady(View view) {
                    }

                    @Override
                    public void onADExposure() {
                        if (listener != null) {
                            listener.onADExposure();
                        }
                    }
                }).build();
        // 10 is passed as the first argument; templateType affects only the rendering in
        // onAdLoaded.
        ydsdk.loadAd(10, adSource);
    }
}
