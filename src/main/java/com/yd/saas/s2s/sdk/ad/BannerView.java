/*
 * Requests a banner through YDSDK and passes the results to the caller's OnYqAdListener, holding
 * the ad view only through a weak reference. loadAd builds a one-off YDSDK. Its inner listener
 * records the first returned ad and its price into the AdSource, stores the ready view, and
 * attaches a ViewVisibleHelper whose callback reports the impression. Exposure comes from that
 * helper; the SDK's own onADExposure is ignored. release drops the listener, detaches the stored
 * view from its parent and frees the helper, so later callbacks reach no listener.
 */
package com.yd.saas.s2s.sdk.ad;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.saas.s2s.sdk.helper.ViewVisibleHelper;
import com.yd.saas.s2s.sdk.helper.YDSDK;

import java.lang.ref.WeakReference;
import java.util.List;

public class BannerView extends FrameLayout {

    /**
     * 当前上下文
     */
    private final Context context;
    /**
     * 广告位ID
     */
    private final String slotId;
    /**
     * 广告事件回调
     */
    private OnYqAdListener listener;
    /**
     * 广告View
     */
    private WeakReference<View> bannerViewRef;
    /**
     * First ad from the latest load, set in onAdLoaded; reportExposure sends an impression only
     * while this is non-null.
     */
    private AdInfoPoJo adInfo;


    /**
     * Created once, on the first ready view that arrives while a listener is attached, and cleared
     * by release.
     */
    private ViewVisibleHelper visibleHelper;
    private final CacheListener cacheListener;

    public BannerView(Context context, String slotId, OnYqAdListener listener, final CacheListener cacheListener) {
        super(context);
        this.context = context;
        this.slotId = slotId;
        this.listener = listener;
        this.cacheListener = cacheListener;

        // Width matches the parent and height wraps the content.
        LayoutParams params = new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        setLayoutParams(params);
    }

    private void setmBannerView(View view) {
        this.bannerViewRef = new WeakReference<>(view);
    }

    /**
     * The listener is nulled first so that any callback arriving afterwards is dropped. The view
     * is removed from whichever ViewGroup holds it, which need not be this layout.
     */
    public void release() {
        this.listener = null;
        if (bannerViewRef != null && bannerViewRef.get() != null) {
            if (bannerViewRef.get().getParent() instanceof ViewGroup) {
                ((ViewGroup) bannerViewRef.get().getParent()).removeView(bannerViewRef.get());
            }
            bannerViewRef.clear();
        }
        if (visibleHelper != null) {
            visibleHelper.release();
            visibleHelper = null;
        }
    }


    public void loadAd(int width, int height, final AdSource adSource) {
        YDSDK ydsdk = new YDSDK.Builder(context)
                .setSlotId(slotId)
                .setWidth(width)
                .setHeight(height)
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
                            adInfo = list.get(0);
                            // customPrice always takes the first ad's price. price is overwritten
                            // only for an API bid source with a positive price; a price of 0, for
                            // example, leaves adSource.price as it was.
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

                    @Override
                    public void onAdClose(View view) {

                    }

                    @Override
                    public void onAdViewReady(View view) {
                        // The ad view arrives through onAdViewReady here. It is stored before
                        // the listener is told about it.
                        setmBannerView(view);
                        if (listener != null) {
                            listener.onAdViewReady(view);
                            // The null check keeps a single helper even if a view is reported
                            // again. No helper is created when no listener is attached, so no
                            // exposure is reported in that case.
                            if (visibleHelper == null) {
                                visibleHelper = ViewVisibleHelper.create(view, () -> {
                                    reportExposure();
                                });
                            }
                        }
                    }

                    @Override
                    public void onADExposure() {
                    }
                }).build();
        // Each call builds a new YDSDK and passes 1 as the first argument along with the source.
        ydsdk.loadAd(1, adSource);
    }

    private void reportExposure() {
        if (adInfo != null) {
            // Cache readiness is read at exposure time and sent with the impression; cacheListener
            // must be non-null here.
            CommReportHelper.getInstance().reportImpression(adInfo, cacheListener.isCacheReady());
        }
        if (listener != null) {
            listener.onADExposure();
        }
    }

}
