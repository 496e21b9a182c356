/*
 * Loads one self-rendered native ad through a MixNativeHandler and passes it on as a single
 * YdNativePojo. startLoad configures and starts the handler. On success the loaded NativeAd is
 * stored and its bid price is bound, then fillNativeAd copies its material into the pojo, delivers
 * it through onAdsLoaded and attaches an event listener. The pojo hands view registration and
 * click-view preparation back to that same NativeAd. The stored handler and ad are shared with
 * destroy and reportResult, so those act on whatever the latest load produced.
 */
package com.yd.saas.base.inner.nativead;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeAdAppInfo;
import com.yd.saas.api.mixNative.NativeAdView;
import com.yd.saas.api.mixNative.NativeEventListener;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.api.mixNative.NativeMaterial;
import com.yd.saas.api.mixNative.NativePrepareInfo;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.inner.InnerNativeAdapter;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.pojo.NativeADAppMiitInfo;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 自渲染广告，内部使用
 */
public abstract class InnerNativeAdAdapter extends AdViewNativeAdapter implements InnerNativeAdapter, BiddingResult {

    /**
     * Tag built from this instance, used when logging the rejection in fillNativeAd.
     */
    private final String logTag = CommConstant.objectTag(this);

    /**
     * Replaced by every startLoad call and handed to destroyNativeAd in destroy, so it is null if
     * no load was started.
     */
    private MixNativeHandler nativeHandler;
    /**
     * Set only when a load succeeds, before fillNativeAd runs; after a failed load it stays null
     * and is still forwarded as is by destroy and reportResult.
     */
    private NativeAd nativeAd;


    /**
     * Attached after the pojo has been delivered; the pojo passed in is the one the video
     * callbacks report on, which keeps the listener paired with the delivered ad.
     */
    private void bindNativeListener(NativeAd nativeObj, YdNativePojo pojo) {
        // The video end arrives as onAdClick and the video start as onAdVideoEnd (BaseNativeAd).
        // They are dropped silently when the pojo or its video listener is null.
        Optional<YdNativePojo> optional = Optional.ofNullable(pojo);
        nativeObj.setEventListener(new NativeEventListener() {
            // Kept per listener, so each bound ad gets its own once-only close handling.
            private boolean closed = false;

            @Override
            public void onAdShow(NativeAdView adView) {

            }

            @Override
            public void onAdProgress(NativeAdView adView, long p) {

            }

            @Override
            public void onAdClick(NativeAdView adView) {
                optional.map(YdNativePojo::getVideoEventListener).ifPresent(listener -> listener.onVideoFinish(pojo));
            }

            @Override
            public void onAdError(NativeAdView adView, YdError error) {
                // The qualified call reaches the adapter's one-argument onAdError rather than
                // recursing into this listener's two-argument method of the same name.
                InnerNativeAdAdapter.this.onAdError(error);
            }

            @Override
            public void onAdClose(NativeAdView adView) {
                // 只处理第一次回调
                if (!closed) {
                    closed = true;
                    notifyLoadError(0);
                }
            }

            @Override
            public void onAdExpose(NativeAdView adView) {
                notifyAdError(0);
            }

            @Override
            public void onAdVideoEnd(NativeAdView adView) {
                optional.map(YdNativePojo::getVideoEventListener).ifPresent(listener -> listener.onVideoStart(pojo));
            }
        });
    }

    /**
     * The returned pojo hands its view methods to nativeObj; click views only reach the native ad
     * if bindViews is called before release.
     */
    private YdNativePojo createPojo(NativeAd nativeObj) {
        return new YdNativePojo() {

            // Click views stored by bindViews and read by release; null until bindViews is called.
            private List<View> views;

            @Override
            public CustomizeVideo getCustomizeVideo() {
                //不需要实现视频部分
                return null;
            }

            @Override
            public void bindViews(List<View> views) {
                this.views = views;
            }

            @Override
            public void registerView(ViewGroup viewGroup) {
                // Each call creates a new NativeAdView, so calling registerView twice registers
                // two different views with the native ad.
                NativeAdView view = new NativeAdView(InnerNativeAdAdapter.this.getContext());
                wrapView(InnerNativeAdAdapter.this.getContext(), viewGroup, view);
                nativeObj.registerView(view, viewGroup);
            }

            @Override
            public View getAdView() {
                NativeMaterial material = nativeObj.getMaterial();
                return material.getAdView();
            }

            @Override
            public void release() {
                // Registers the current activity and the bound click views with the native ad; if
                // bindViews was never called, the prepare info carries only the activity.
                NativePrepareInfo prepareInfo = new NativePrepareInfo();
                prepareInfo.setActivity(InnerNativeAdAdapter.this.getActivity());

                List<View> clickViews = this.views;
                if (clickViews != null) {
                    for (View clickView : clickViews) {
                        prepareInfo.setClickViews(clickView);
                    }
                }
                nativeObj.registerPrepareInfo(prepareInfo);
            }
        };
    }

    /**
     * Turns a loaded ad into exactly one pojo; an ad for which isValid2 returns true is rejected
     * through disposeError, and no pojo is delivered and no listener is bound.
     */
    private void fillNativeAd(NativeAd nativeObj) {
        if (nativeObj.isValid2()) {
            LogcatUtil.logChunked(logTag, "native but is express ad");
            disposeError(YdError.create("native but is express ad"));
            return;
        }
        NativeMaterial material = nativeObj.getMaterial();
        List<YdNativePojo> ads = new ArrayList<>();
        YdNativePojo pojo = createPojo(nativeObj);
        pojo.setTitle(material.getTitle());
        pojo.setDesc(material.getDescription());
        pojo.setBtnText(material.getCallToAction());
        pojo.setIconUrl(material.getIconUrl());
        //广告图片
        pojo.setImgUrl(material.getAdChoiceUrl());
        pojo.setImageUrls(material.getImageUrls());
        pojo.setInterval(nativeObj.getECPM());
        pojo.setVideoDuration(material.getVideoDuration());
        pojo.setIcon(material.getAdLogo());

        // App details are attached only when the material supplies them; without them no app info
        // is set on the pojo here.
        final NativeAdAppInfo appInfo = material.getAdAppInfo();
        if (appInfo != null) {
            pojo.setAppMiitInfo(new NativeADAppMiitInfo() {
                @Override
                public String getAppName() {
                    return appInfo.getAppName();
                }

                @Override
                public String getAuthorName() {
                    return appInfo.getPublisher();
                }

                @Override
                public String getVersionName() {
                    return appInfo.getAppVersion();
                }

                @Override
                public long getPackageSizeBytes() {
                    return 0;
                }

                @Override
                public String getPermissionsUrl() {
                    return appInfo.getAppPermissionUrl();
                }

                @Override
                public String getPrivacyAgreement() {
                    return appInfo.getAppPrivacyUrl();
                }

                @Override
                public Map<String, String> getPermissionsMap() {
                    return null;
                }

                @Override
                public String getAppDesc() {
                    return appInfo.getAppDesc();
                }
            });
        }
        // onAdsLoaded receives a one-element list; the listener is bound only afterwards, so
        // events the ad raises before that point do not reach this adapter's listener.
        ads.add(pojo);
        onAdsLoaded(ads);
        bindNativeListener(nativeObj, pojo);
    }

    @Override
    protected void startLoad(Activity activity) {
        // A fresh handler per load overwrites the field, so destroy only sees the most recent one.
        nativeHandler = createMixNativeHandler();
        // The request size comes from the configured image width and height.
        AdParams params = new AdParams.Builder(getBuilderKey())
                .setWidth(getImageWidth())
                .setHeight(getImageHeight())
                .build();

        nativeHandler
                .withContext(getContext())
                .withAppIdAndPosId(getSourceId(), getAdUnitKey())
                .withAdSource(getAdSource())
                .withParams(params)
                .setLoadListener(new NativeLoadListener() {
                    @Override
                    public void onAdError(YdError error) {
                        disposeError(error);
                    }

                    @Override
                    public void onAdLoaded(NativeAd nativeAd) {
                        // The bid price is bound as a supplier over this ad rather than as a value
                        // taken here.
                        bindC2SBidPrice(() -> C2SBiddingECPM.extractEcpm(nativeAd));
                        // Stored before fillNativeAd, so an ad that fillNativeAd rejects is still
                        // reachable by destroy and reportResult.
                        InnerNativeAdAdapter.this.nativeAd = nativeAd;
                        fillNativeAd(nativeAd);
                    }
                });

        // Style, params and listener are all set before prepareLoad, and prepareLoad runs before
        // the actual load.
        nativeHandler.setNativeStyle(NativeStyle.NATIVE);
        nativeHandler.prepareLoad();
        nativeHandler.loadWithActivity(activity);
    }

    @Override
    public void destroy() {
        // The base class is destroyed first; the native ad and handler are released here only when
        // the adapter is not cached.
        super.destroy();
        if (!isCached()) {
            destroyNativeAd(nativeHandler, nativeAd);
        }
    }

    @Override
    public void reportResult(boolean win, int highestECPM, int secondECPM, int loseReason) {
        // Forwards the bidding outcome for the stored ad; before a successful load this passes
        // null.
        sendBiddingResult(nativeAd, win, highestECPM, secondECPM, loseReason);
    }

}
