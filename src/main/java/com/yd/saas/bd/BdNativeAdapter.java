/*
 * Loads Baidu native feed ads and turns each returned NativeResponse into a YdNativePojo for the
 * aggregation layer. bid creates the native manager and stores a feed bidding token on the
 * AdSource; startLoad either loads the bid result with that manager or creates a new manager for a
 * normal feed load. The shared feedAdListener copies the responses into nativeResponses, sets the
 * C2S price from the first one, and builds one pojo per response through a fresh BdPojoTransfer.
 * That transfer adds video views to xNativeViews, which onVisibilityChanged mutes and unmutes. The
 * stored responses also back isValid and the bid win or loss report.
 */
package com.yd.saas.bd;

import android.app.Activity;
import android.content.Context;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.XNativeView;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(value = 6, keyClass = BaiduNativeManager.class)
@SPI({AdapterAPI.class, Bidding.class})
public class BdNativeAdapter extends AdViewNativeAdapter implements BiddingHandle, BiddingResult, AdValid {

    // Reset to a new empty list at the start of every startLoad, so isValid stays false until the
    // next successful load fills it.
    private List<NativeResponse> nativeResponses;

    private BaiduNativeManager baiduNativeManager;

    // Replaced with a new list on every successful load before any pojo is built, because
    // BdPojoTransfer adds video views to it while building.
    public List<XNativeView> xNativeViews;

    // One listener instance serves both the bidding load and the normal feed load.
    private final BaiduNativeManager.FeedAdListener feedAdListener = new BaiduNativeManager.FeedAdListener() {
        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            LogcatUtil.logChunked("YdSDK-BD-Native", "onADLoaded");
            // 没有返回广告数据时按失败处理
            if (list == null || list.size() == 0) {
                // An empty or null result is reported as error 110 and no pojos are delivered.
                disposeError(new YdError(110, "未能获取到广告信息"));
                return;
            }

            // The list is copied, not kept, so later changes to the SDK's list do not affect the
            // stored responses.
            if (nativeResponses != null) {
                nativeResponses.clear();
                nativeResponses.addAll(list);
            }

            if (getAdSource().isC2SBidAd) {
                try {
                    // The C2S price comes from the first response only, for example an eCPM level
                    // of "260" sets customPrice 260. An unparsable value leaves customPrice
                    // unchanged.
                    getAdSource().customPrice = Integer.parseInt(nativeResponses.get(0).getECPMLevel());
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }

            xNativeViews = new ArrayList<>();
            List<YdNativePojo> pojoList = new ArrayList<>();

            // A positive C2S price wins over the configured price, for example customPrice 0 and
            // price 80 give 80.
            int price = getAdSource().customPrice > 0 ? getAdSource().customPrice : getAdSource().price;
            for (NativeResponse nativeResponse : list) {
                // indexOf returns the first matching position, so if the same response appears
                // twice both pojos get the earlier index.
                int index = list.indexOf(nativeResponse);
                // Each pojo gets its own BdPojoTransfer, so each one keeps its own container,
                // click views and video view.
                YdNativePojo innerNativePoJo = new BdPojoTransfer().buildPojo(getContext(), index, nativeResponse, isShowDownload(), BdNativeAdapter.this, price);
                innerNativePoJo.setPackageName(getAdSource().defaultTitle);
                pojoList.add(innerNativePoJo);
            }
            onAdsLoaded(pojoList);
        }

        @Override
        public void onNoAd(int i, String s) {
            LogcatUtil.logChunked("YdSDK-BD-Native", "onNoAD");
            disposeError(new YdError(i, s));
        }

        /**
         * 信息流广告加载失败
         * @param reason
         */
        @Override
        public void onNativeFail(int i, String reason) {
            LogcatUtil.logChunked("YdSDK-BD-Native", "onNativeFail");
            disposeError(new YdError(i, reason));
        }

        @Override
        public void onLpClosed() {

        }

        @Override
        public void onVideoDownloadSuccess() {

        }

        @Override
        public void onVideoDownloadFailed() {

        }
    };


    @Override
    public void bid(Context context, AdSource adSource) {
        RequestParameters parameter = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1).build();
        baiduNativeManager = new BaiduNativeManager(context, adSource.tagId);
        adSource.sourceGroup = baiduNativeManager.getFeedBiddingToken(parameter);
    }

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-BD-Native", "handle");
        // Cleared before loading so a stale result from an earlier load cannot satisfy isValid or
        // be reported in a bid result.
        nativeResponses = new ArrayList<>();
        BdAdManagerHolder.initSdk(getContext(), getAdSource().appId);

        // The bidding load needs the manager created in bid; if bid never ran, the code falls
        // through to a normal feed load.
        if (getAdSource().isSdkBidAd) {
            if (baiduNativeManager != null) {
                baiduNativeManager.loadBidAdForFeed(getAdSource().sourceTag, feedAdListener);
                return;
            }
        }

        // Uses the same request parameters as the bidding token request in bid.
        final RequestParameters parameter = new RequestParameters.Builder()
                .downloadAppConfirmPolicy(1).build();
        baiduNativeManager = new BaiduNativeManager(getContext(), getAdSource().tagId);
        baiduNativeManager.loadFeedAd(parameter, feedAdListener);

    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached ad keeps its responses and video views for a later show, so both lists are
        // cleared only when the ad is not cached.
        if (nativeResponses != null && !isCached()) {
            nativeResponses.clear();
            nativeResponses = null;
        }

        if (xNativeViews != null && !isCached()) {
            xNativeViews.clear();
            xNativeViews = null;
        }
    }

    @Override
    public boolean isValid() {
        // Only the first response's availability is checked, and an empty list counts as not
        // valid.
        return nativeResponses != null && !nativeResponses.isEmpty() && nativeResponses.get(0).isAdAvailable(getContext());
    }

    @Override
    public void reportResult(boolean isSuccess, int win, int lossLevelPrice, int slotId) {
        // For C2S bids every stored response receives the outcome: a win sends lossLevelPrice as
        // text, for example 150 becomes "150", and a loss sends "203".
        if (getAdSource().isC2SBidAd) {
            if (nativeResponses != null && nativeResponses.size() > 0) {
                if (isSuccess) {
                    for (NativeResponse nativeResponse : nativeResponses) {
                        nativeResponse.biddingSuccess(lossLevelPrice + "");
                    }
                } else {
                    for (NativeResponse nativeResponse : nativeResponses) {
                        nativeResponse.biddingFail("203");
                    }
                }
            }
        }
    }

    // Called from the interaction listener that BdPojoTransfer registers, with the item's index.
    void onItemClick(int i, String s) {
        notifyAdError(i);
    }

    // Called at most once per registered interaction, from BdPojoTransfer's exposure callback,
    // with the item's index.
    void onItemExposed(int position) {
        notifyLoadError(position);
    }

    @Override
    public void onVisibilityChanged(boolean isVisible) {

        if (xNativeViews != null && xNativeViews.size() > 0) {

            for (XNativeView xNativeView : xNativeViews) {
                // Video views are muted when the ad is hidden and unmuted when it becomes visible.
                xNativeView.setVideoMute(!isVisible);
            }
        }

    }
}
