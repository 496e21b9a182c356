/*
 * Loads TT express template ads, renders each one and passes their views to onAdsLoaded. startLoad
 * recreates two parallel lists, initialises the SDK holder and requests ads with a slot sized from
 * the image dimensions. The load listener appends each ad and its view at the same index. It binds
 * the bid price from the first non-null ad and wires the dislike, interaction and download
 * callbacks by that index. destroy and reportResult work on expressAds, and the dislike callback
 * works on expressViews.
 */
package com.yd.saas.tt;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdDislike;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAppDownloadListener;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.Check;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = {TTAdManager.class}, value = 1)
@SPI(AdapterAPI.class)
public class TtTemplateAdapter extends AdViewTemplateAdapter implements BiddingResult {

    private final static String TAG = "YdSDK-TT-Template";

    // Kept index-aligned with expressAds, so position i in the callbacks refers to both the ad and
    // its view.
    private List<View> expressViews;
    private	List<TTNativeExpressAd> expressAds;

    // Shared by all ads of this adapter. It is set on the first download-progress callback and is
    // never reset in this class.
    private boolean downloadActive = false;

    // position must be a valid index into expressViews when the dislike callback fires, because
    // the view is looked up there each time.
    private void bindAdCallbacks(final Activity activity, final int position, TTNativeExpressAd ad) {
        // The view is detached from its parent before notifyAdShown (the template close). A
        // failure while detaching is only logged, and close is still reported.
        ad.setDislikeCallback(activity, new TTAdDislike.DislikeInteractionCallback() {
            @Override
            public void onSelected(int i, String s, boolean b) {
                try {
                    if (expressViews.get(position).getParent() != null) {
                        ((ViewGroup) expressViews.get(position).getParent()).removeView(expressViews.get(position));
                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
                notifyAdShown(expressViews.get(position));
            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onShow() {

            }
        });
        ad.setExpressInteractionListener(new TTNativeExpressAd.ExpressAdInteractionListener() {
            // One per ad, so each ad's first onAdShow is reported.
            private boolean exposed = false;

            @Override
            public void onAdClicked(View view, int type) {
                LogcatUtil.logChunked(TAG, "onAdClicked");
                // The click is reported by the ad's index in the batch, not by the view that was
                // passed in.
                notifyAdClick(position);
            }

            @Override
            public void onAdShow(View view, int type) {
                LogcatUtil.logChunked(TAG, "onAdShow");
                if (!exposed) {
                    exposed = true;
                    notifyLoadError(position);
                }
            }

            @Override
            public void onRenderFail(View view, String msg, int code) {

            }

            @Override
            public void onRenderSuccess(View view, float width, float height) {

            }
        });
        //可选，下载监听设置（4 为下载类交互）
        if (ad.getInteractionType() != 4) {
            // Ads whose interaction type is not 4 get no download listener.
            return;
        }
        ad.setDownloadListener(new TTAppDownloadListener() {
            @Override
            public void onIdle() {
            }

            @Override
            public void onDownloadActive(long totalBytes, long currBytes, String fileName, String appName) {
                // Only records that a download has started; progress values are not used.
                if (!downloadActive) {
                    downloadActive = true;
                }
            }

            @Override
            public void onDownloadPaused(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFailed(long totalBytes, long currBytes, String fileName, String appName) {
            }

            @Override
            public void onDownloadFinished(long totalBytes, String fileName, String appName) {
            }

            @Override
            public void onInstalled(String fileName, String appName) {
            }
        });
    }

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked(TAG, "handle");
        // Both lists are recreated on every load, so positions from an earlier batch never mix
        // with new ones.
        expressViews = new ArrayList<>();
        expressAds = new ArrayList<>();
        String appId = getAdSource().appId;

        if (!TTAdManagerHolder.getInstance().initWithAppId(getContext(), appId)) {
            disposeError(new YdError("TtTemplateAdapter not init."));
            return;
        }
        TTAdManager ttAdManager = TTAdManagerHolder.getAdManager();
        if (null == ttAdManager) {
            LogcatUtil.logChunked("YdSDK", "TT: ttAdManager is null");
            disposeError(new YdError("no ad fill"));
            return;
        }
        // An image width of zero or less falls back to 640, and a negative height becomes 0. For
        // example, width 0 and height -5 give 640x0.
        int width = getImageWidth() <= 0 ? 640 : getImageWidth();
        int height = Math.max(getImageHeight(), 0);
        // The loader comes from the activity. The slot asks for getAdNum ads with deep links
        // allowed and a 640x320 image size.
        ttAdManager.createAdNative(activity).loadNativeExpressAd(
                new AdSlot.Builder()
                        .setCodeId(getAdSource().tagId)
                        .setSupportDeepLink(true)
                        .setExpressViewAcceptedSize(width, height)
                        .setImageAcceptedSize(640, 320)
                        .setAdCount(getAdNum())
                        .build(),
                new TTAdNative.NativeExpressAdListener() {

                    private void bindMediaInfo(TTNativeExpressAd expressAd) {
                        // The price is read lazily from the media extra info of the first non-null
                        // ad through the holder.
                        bindC2SBidPrice(() -> TTAdManagerHolder.getPrice(expressAd.getMediaExtraInfo()));
                    }

                    @Override
                    public void onError(int code, String errorMsg) {
                        disposeError(new YdError(code, errorMsg));
                    }

                    @Override
                    public void onNativeExpressAdLoad(List<TTNativeExpressAd> ads) {
                        // An empty result is logged and reported as an error.
                        if (ads == null || ads.size() == 0) {
                            LogcatUtil.logChunked(TAG, "onNativeExpressAdLoad'ads is null");
                            disposeError(new YdError("no ad fill"));
                            return;
                        }
                        // The price is bound before the loop, from the first non-null ad only.
                        Check.acceptFirstNonNull(ads, that -> bindMediaInfo(that));
                        LogcatUtil.logChunked(TAG, "onNativeExpressAdLoad size is " + ads.size());
                        for (int i = 0; i < ads.size(); i++) {
                            TTNativeExpressAd ad = ads.get(i);
                            // The ad and its view are appended together, so index i stays valid in
                            // both lists for bindAdCallbacks.
                            expressAds.add(ad);
                            expressViews.add(ad.getExpressAdView());
                            bindAdCallbacks(activity, i, ad);
                            // Rendering starts for each ad before onAdsLoaded receives the
                            // whole view list.
                            ad.render();
                        }
                        // Receives the field list itself, not a copy, so a view removed by dislike
                        // is the same object the caller holds.
                        onAdsLoaded(expressViews);
                    }
                });
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ads so they can still be shown or reported on.
        if (isCached()) return;

        // Each ad is destroyed, then the list is cleared and dropped. expressViews is left in
        // place.
        Check.forEachNonNull(expressAds, TTNativeExpressAd::destroy);
        Check.clearIfNotEmpty(expressAds);

        expressAds = null;
    }

    @Override
    public void reportResult(boolean winner, int winnerPrice, int loserReason, int secondPrice) {
        // Every ad in the batch gets the same outcome, each through its own bidding result from
        // the holder.
        Check.forEachNonNull(expressAds, ad -> TTAdManagerHolder.createBiddingResult(ad)
                .reportResult(winner, winnerPrice, loserReason, secondPrice));
    }
}
