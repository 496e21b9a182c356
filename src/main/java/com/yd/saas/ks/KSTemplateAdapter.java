/*
 * Loads template feed ads through KsAdSDK, wraps each ad's view in a sized FrameLayout, and
 * reports the wrappers through onAdsLoaded. startLoad builds a scene with pixel size and ad count.
 * onFeedAdLoad resets the two lists and then calls bindFeedAds, which fills them in step, so
 * feedViews.get(i) is the wrapper for feedAds.get(i). The listener callbacks find an ad's position
 * with indexOf on feedAds. destroy nulls both lists unless the adapter is cached, and both
 * bindFeedAds and the listeners check for null to stop after that. reportResult sends the bid
 * outcome to each ad in feedAds.
 */
package com.yd.saas.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsAdVideoPlayConfig;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

/**
 * 模板广告
 *
 */
@Advertiser(keyClass = KsLoadManager.class, value = 3)
@SPI(AdapterAPI.class)
public class KSTemplateAdapter extends AdViewTemplateAdapter implements BiddingResult {
    public static final String TAG = "KSTemplateAdapter";

    /**
     * Wrappers, kept in the same order as feedAds. A new list is created on every non-empty load.
     */
    private List<View> feedViews;
    /**
     * Ads whose view was wrapped. The list is created once and then cleared on each load rather
     * than replaced.
     */
    private List<KsFeedAd> feedAds;


    @Override
    public void startLoad(Activity activity) {
        KSAdManagerHolder.initSdk(getContext(), getAdSource().appId);
        long sceneId = 0;
        // An unparseable tagId is ignored without any log, and the scene is built with id 0.
        try {
            sceneId = Long.parseLong(getAdSource().tagId);
        } catch (NumberFormatException ignored) {
        }

        // Sizes pass through DeviceUtil.dp2px. adNum is at least 1, so an ad count of 0 or -1
        // requests 1, while 3 requests 3.
        KsScene.Builder builder = new KsScene.Builder(sceneId)
                .width(DeviceUtil.dp2px(getImageWidth()))
                .height(DeviceUtil.dp2px(getImageHeight()))
                .adNum(getAdNum() > 0 ? getAdNum() : 1);

        // For SDK-side bidding, the sourceTag is passed as the bid response for this scene.
        if (getAdSource().isSdkBidAd) {
            builder.setBidResponseV2(getAdSource().sourceTag);
        }
        KsScene ksScene = builder.build();

        KsAdSDK.getLoadManager().loadConfigFeedAd(ksScene,
                new KsLoadManager.FeedAdListener() {
                    @Override
                    public void onError(int errCode, String errMsg) {
                        KSTemplateAdapter.this.disposeError(new YdError(errCode, errMsg));
                    }

                    @Override
                    public void onFeedAdLoad(List<KsFeedAd> list) {
                        // A null or empty result is reported with code 0, and bindFeedAds is not
                        // reached.
                        if (list == null || list.isEmpty()) {
                            KSTemplateAdapter.this.disposeError(new YdError(0, "无模板广告"));
                            return;
                        }
                        // Only the first ad's eCPM is written to customPrice, and only in C2S
                        // mode. The size check is already ensured by the return above.
                        if (getAdSource().isC2SBidAd && list.size() > 0) {
                            getAdSource().customPrice = list.get(0).getECPM();
                        }
                        // A new feedViews list and a cleared feedAds keep a previous load's
                        // entries out, so the indexes of the two lists line up again from 0.
                        KSTemplateAdapter.this.feedViews = new ArrayList<>();
                        if (KSTemplateAdapter.this.feedAds == null) {
                            KSTemplateAdapter.this.feedAds = new ArrayList<>();
                        }
                        KSTemplateAdapter.this.feedAds.clear();
                        KSTemplateAdapter.this.bindFeedAds(list);
                    }
                });
    }

    private void bindFeedAds(List<KsFeedAd> list) {
        try {
            for (KsFeedAd feedAd : list) {

                // Each ad gets its own play config, with sound off and dataFlowAutoStart on.
                KsAdVideoPlayConfig builder = new KsAdVideoPlayConfig.Builder()
                        .videoSoundEnable(false)
                        .dataFlowAutoStart(true)
                        .build();
                feedAd.setVideoPlayConfig(builder);

                if (feedAd != null) {
                    feedAd.setAdInteractionListener(new KsFeedAd.AdInteractionListener() {
                        @Override
                        public void onDownloadTipsDialogShow() {

                        }

                        @Override
                        public void onDownloadTipsDialogDismiss() {
                        }

                        @Override
                        public void onAdClicked() {
                            LogcatUtil.logChunked("YdSDK-KS-Template", "onADClicked");
                            // The ad is looked up in feedAds when the event fires, not when
                            // binding happens. After destroy has nulled the list, the click is
                            // dropped.
                            if (feedAds == null) {
                                return;
                            }
                            // An ad whose getFeedView returned null was never added, so indexOf
                            // gives -1 for it, and -1 is what notifyAdClick receives.
                            int index = feedAds.indexOf(feedAd);
                            notifyAdClick(index);
                        }

                        @Override
                        public void onAdShow() {
                            LogcatUtil.logChunked("YdSDK-KS-Template", "onADExposure");
                            if (feedAds == null) {
                                return;
                            }
                            int index = feedAds.indexOf(feedAd);
                            notifyLoadError(index);
                        }

                        @Override
                        public void onDislikeClicked() {
                            LogcatUtil.logChunked("YdSDK-KS-Template", "onADClosed");
                            if (feedAds == null) {
                                return;
                            }
                            int index = feedAds.indexOf(feedAd);
                            notifyAdShown(feedViews.get(index));
                        }


                    });

                    // An ad with a null view is skipped entirely. It is in neither list, so it is
                    // not passed to onAdsLoaded and gets no bid result.
                    View feedView = feedAd.getFeedView(getContext());
                    if (feedView != null) {

                        // A non-positive width becomes MATCH_PARENT and a non-positive height
                        // becomes WRAP_CONTENT. Positive sizes go through DeviceUtil.dp2px.
                        int width = getImageWidth() <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : DeviceUtil.dp2px(
                                getImageWidth());
                        int height = getImageHeight() <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : DeviceUtil.dp2px(
                                getImageHeight());
                        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(width, height);
                        // The SDK view is wrapped in a sized FrameLayout. That wrapper is what
                        // gets reported as loaded and later passed to notifyAdShown.
                        FrameLayout adContainer = new FrameLayout(getContext());
                        adContainer.setLayoutParams(layoutParams);
                        adContainer.addView(feedView);

                        // If destroy ran during binding, the lists are null and binding stops
                        // before onAdsLoaded.
                        if (feedAds == null || feedViews == null) {
                            return;
                        }
                        // Both lists are added to together to keep their indexes aligned. For
                        // example, if the second of three ads has no view, the first and third ads
                        // sit at indexes 0 and 1.
                        feedViews.add(adContainer);
                        feedAds.add(feedAd);
                    }
                }
            }

            // Runs even when every view was null, in which case onAdsLoaded receives an empty
            // list.
            onAdsLoaded(feedViews);
        } catch (Throwable e) {
            // Any Throwable raised while binding, including one from SDK calls, becomes error code
            // 10 with its message. The lists keep whatever had already been added.
            disposeError(new YdError(
                    10,
                    e.getMessage()));
            e.printStackTrace();
        }
    }

    /**
     * The base class is cleaned up first. When isCached() is true, both lists are kept, so a
     * cached result keeps its ads and wrappers.
     */
    @Override
    public void destroy() {
        super.destroy();
        if (feedAds != null && !isCached()) {
            feedAds.clear();
            feedAds = null;
        }
        if (feedViews != null && !isCached()) {
            feedViews.clear();
            feedViews = null;
        }
    }

    /**
     * Acts only in C2S mode and applies the same outcome to each ad in feedAds. A win sets
     * onlyPrice as the bid eCPM. A loss reports an exposure failure with reason 2 and onlyPrice as
     * winEcpm.
     */
    @Override
    public void reportResult(boolean isWin, int onlyPrice, int secondPrice, int adnCode) {
        if (getAdSource().isC2SBidAd) {
            if (feedAds != null && feedAds.size() > 0) {
                for (KsFeedAd ad : feedAds) {
                    if (isWin) {
                        ad.setBidEcpm(onlyPrice);
                    } else {
                        AdExposureFailedReason obj = new AdExposureFailedReason();
                        obj.winEcpm = onlyPrice;
                        ad.reportAdExposureFailed(2,obj);
                    }
                }
            }
        }
    }
}
