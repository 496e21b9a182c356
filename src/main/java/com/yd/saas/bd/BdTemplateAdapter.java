/*
 * Adapts Baidu feed ads into template views for the base template adapter, with bidding support.
 * bid() builds a BaiduNativeManager and stores its feed bidding token in the AdSource. startLoad()
 * initialises the SDK and either loads the bid result through that manager or creates a new one
 * and loads a feed. The shared feedAdListener keeps the returned responses in nativeResponses,
 * wraps each one in a FeedNativeView collected in feedViews, and registers interaction callbacks
 * that report events by the response's position in the list. isValid(), reportResult() and
 * destroy() all work from these two lists.
 */
package com.yd.saas.bd;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.FeedNativeView;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XAdNativeResponse;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = BaiduNativeManager.class, value = 6)
@SPI({AdapterAPI.class, Bidding.class})
public class BdTemplateAdapter extends AdViewTemplateAdapter implements BiddingHandle, BiddingResult, AdValid {

    public static final String TAG = "BDTemplateAdapter";

    // Created in bid() or startLoad(); the SDK-bid path reuses it only when bid() ran first.
    private BaiduNativeManager nativeManager;
    // Views passed to onAdsLoaded, one for each non-null response, in the order of
    // nativeResponses.
    private List<View> feedViews;
    // Responses from the latest load; positions in this list are the indices sent to the base
    // class on exposure and click.
    private List<NativeResponse> nativeResponses;

    @Override
    public void bid(Context context, AdSource config) {
        // Built with the same request parameters as the non-bid load in startLoad(), so the token
        // and a direct load ask with matching settings.
        RequestParameters requestParameters = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1)
                .build();
        nativeManager = new BaiduNativeManager(context, config.tagId);
        // Unlike the splash adapter, this needs no activity and always fetches a token.
        config.sourceGroup = nativeManager.getFeedBiddingToken(requestParameters);
    }

    @Override
    public void startLoad(Activity activity) {
        // 使用sdk初始化
        BdAdManagerHolder.initSdk(getContext(), getAdSource().appId);
        // Loads the feed chosen by sourceTag through the manager from bid(); without that manager
        // it falls back to a normal feed request with a new one.
        if (getAdSource().isSdkBidAd && nativeManager != null) {
            // sdk内部竞价
            nativeManager.loadBidAdForFeed(getAdSource().sourceTag, feedAdListener);
        } else {
            RequestParameters requestParameters = new RequestParameters.Builder()
                    .downloadAppConfirmPolicy(1)
                    .build();
            nativeManager = new BaiduNativeManager(getContext(), getAdSource().tagId);
            nativeManager.loadFeedAd(requestParameters, feedAdListener);
        }
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps both lists so isValid() and reportResult() can still see them;
        // otherwise they are emptied and set to null.
        if (nativeResponses != null && !isCached()) {
            nativeResponses.clear();
            nativeResponses = null;
        }
        if (feedViews != null && !isCached()) {
            feedViews.clear();
            feedViews = null;
        }
    }

    @Override
    public boolean isValid() {
        // Only the first response is checked: three responses with the first one expired make the
        // adapter invalid even if the other two are usable.
        if (nativeResponses != null &&
            !nativeResponses.isEmpty() &&
            nativeResponses.get(0).isAdAvailable(getContext())) {
            return true;
        }
        return false;
    }

    @Override
    public void reportResult(boolean isSuccess, int secondPrice, int lossReason, int winAdId) {
        // Every response in the batch gets the same result, and a loss always sends the fixed code
        // "203"; nothing is sent when no responses are held.
        if (getAdSource().isC2SBidAd && nativeResponses != null && nativeResponses.size() > 0) {
            if (isSuccess) {
                for (NativeResponse nativeResponse : nativeResponses) {
                    nativeResponse.biddingSuccess(lossReason + "");
                }
            } else {
                for (NativeResponse nativeResponse : nativeResponses) {
                    nativeResponse.biddingFail("203");
                }
            }
        }
    }

    private final BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
        @Override
        public void onLpClosed() {
            LogcatUtil.logChunked("YdSDK-BD-Native", "onLpClosed");
        }

        @Override
        public void onNativeFail(int code, String message) {
            LogcatUtil.logChunked("YdSDK-BD-Native", "onNativeFail");
            disposeError(new YdError(code, message));
        }

        @Override
        public void onNativeLoad(List<NativeResponse> feedResponses) {
            LogcatUtil.logChunked("YdSDK-BD-Native", "onADLoaded");
            // A null or empty batch is treated as a failure with code 110 instead of loading zero
            // views.
            if (feedResponses == null || feedResponses.size() == 0) {
                disposeError(new YdError(110, "未能获取到广告信息"));
                return;
            }

            if (getAdSource().isC2SBidAd) {
                try {
                    // Only the first response's ECPM level sets customPrice; a value that does not
                    // parse leaves the previous price in place and loading goes on.
                    getAdSource().customPrice = Integer.parseInt(feedResponses.get(0).getECPMLevel());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }


            // The first batch is kept by reference; later batches are copied into the existing
            // list after it is cleared.
            if (nativeResponses != null) {
                nativeResponses.clear();
                nativeResponses.addAll(feedResponses);
            } else {
                nativeResponses = feedResponses;
            }

            // Cleared on each load so the list holds only this batch's views.
            if (feedViews != null) {
                feedViews.clear();
            } else {
                feedViews = new ArrayList<>();
            }
            for (NativeResponse nativeResponse : nativeResponses) {
                // Null responses get no view, so feedViews can be shorter than nativeResponses and
                // a view's position need not match its response's index.
                if (nativeResponse == null) {
                    continue;
                }
                FeedNativeView feedNativeView = new FeedNativeView(getContext());
                if (feedNativeView.getParent() != null) {
                    ((ViewGroup) feedNativeView.getParent()).removeView(feedNativeView);
                }
                // This cast expects every response to be an XAdNativeResponse; it sits outside the
                // try block below, so any other type would throw here.
                feedNativeView.setAdData((XAdNativeResponse) nativeResponse);

                feedViews.add(feedNativeView);

                // Only the feed view itself is registered as clickable; the creative view list
                // stays empty.
                List<View> clickViews = new ArrayList<>();
                List<View> creativeViews = new ArrayList<>();
                clickViews.add(feedNativeView);
                // 设置dislike回调
                try {
                    ((XAdNativeResponse) nativeResponse).setAdDislikeListener(() -> handleDislike(feedNativeView));
                } catch (Throwable e) {
                    e.printStackTrace();
                }
                // AdInteractionListener为广告点击、曝光监听器
                nativeResponse.registerViewForInteraction(feedNativeView, clickViews, creativeViews,
                        new NativeResponse.AdInteractionListener() {
                            @Override
                            public void onADExposed() {
                                LogcatUtil.logChunked("YdSDK-BD-Template", "onADExposure");
                                // The index comes from looking up the response in the current
                                // list, so it is -1 once a later load has refilled the list with
                                // other responses.
                                int i = nativeResponses.indexOf(nativeResponse);
                                notifyLoadError(i);
                            }

                            @Override
                            public void onADStatusChanged() {
                                LogcatUtil.logChunked("YdSDK-BD-Template", "onADStatusChanged");
                            }

                            @Override
                            public void onAdClick() {
                                LogcatUtil.logChunked("YdSDK-BD-Template", "onADClicked");
                                // Uses the same lookup as exposure, giving -1 for a response from
                                // an earlier batch.
                                int i = nativeResponses.indexOf(nativeResponse);
                                notifyAdClick(i);
                            }

                            @Override
                            public void onADExposureFailed(int i) {
                                LogcatUtil.logChunked("YdSDK-BD-Template", "onADExposureFailed");
                            }

                            @Override
                            public void onAdUnionClick() {
                                LogcatUtil.logChunked("YdSDK-BD-Template", "onAdUnionClick");
                            }
                        });
            }

            // The views are handed over in one call after every response has been wired up.
            onAdsLoaded(feedViews);
        }

        @Override
        public void onVideoDownloadSuccess() {
            LogcatUtil.logChunked("YdSDK-BD-Native", "onVideoDownloadSuccess");
        }

        @Override
        public void onVideoDownloadFailed() {
            LogcatUtil.logChunked("YdSDK-BD-Native", "onVideoDownloadFailed");
        }

        @Override
        public void onNoAd(int code, String message) {
            LogcatUtil.logChunked("YdSDK-BD-Native", "onNoAD");
            disposeError(new YdError(code, message));
        }
    };

    // Receives the FeedNativeView whose ad raised the dislike callback and passes that view to the
    // base class.
    private void handleDislike(FeedNativeView view) {
        LogcatUtil.logChunked("YdSDK-BD-Template", "onDislikeClick!!!");
        notifyAdShown(view);
    }
}
