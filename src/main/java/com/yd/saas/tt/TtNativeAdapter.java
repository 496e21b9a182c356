/*
 * Loads feed ads from the TT ad SDK and turns each into a YdNativePojo for the native ad slot.
 * startLoad initialises the SDK holder with the source's app id, builds an AdSlot and asks for
 * either stream or feed ads. Both requests report to a TTFeedAdListener, which stores the batch in
 * feedAds, binds the bid price from the first non-null ad, builds one pojo per ad and hands the
 * list to onAdsLoaded. feedAds is the state shared with destroy and reportResult, so those only
 * reach ads after a successful load.
 */
package com.yd.saas.tt;

import android.app.Activity;
import android.content.Context;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.Check;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.saas.tt.config.TtPojoTransfer;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = {TTAdManager.class}, value = 1)
@SPI(AdapterAPI.class)
public class TtNativeAdapter extends AdViewNativeAdapter implements BiddingResult {

    private final static String TAG = "YdSDK-TT-Native";

    // Written only by onFeedAdLoad. It is null before the first non-empty load and again after
    // destroy on a non-cached adapter.
    private List<TTFeedAd> feedAds;

    private void loadFeed(TTAdNative ttAdNative, AdSlot slot) {
        ttAdNative.loadFeedAd(slot, new TTFeedAdListener());
    }

    private void loadStream(TTAdNative ttAdNative, AdSlot slot) {
        ttAdNative.loadStream(slot, new TTFeedAdListener());
    }

    public void reportFailure(int winnerPrice, String winnerSdkId) {
        this.notifyAdError(winnerPrice);
    }

    public void fillAds(int highestLossPrice) {
        this.notifyLoadError(highestLossPrice);
    }

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked(TAG, "handle");
        String appId = getAdSource().appId;
        // The holder must be initialised before getAdManager is used. On failure the method
        // returns early, so no listener is created and only the error is reported.
        if (!TTAdManagerHolder.getInstance().initWithDownloadType(getContext(), appId, "")) {
            this.disposeError(new YdError("TtNativeAdapter not init."));
            return;
        }
        TTAdManager ttAdManager = TTAdManagerHolder.getAdManager();
        if (ttAdManager == null) {
            YdError volleyError = new YdError("no ad fill");
            disposeError(volleyError);
            return;
        }
        // The loader is built from the adapter's context. The slot below asks for getAdNum ads
        // with deep links allowed and a 690x388 image size.
        TTAdNative ttAdNative = ttAdManager.createAdNative(getContext());

        // 创建feed广告请求参数 AdSlot
        AdSlot adSlot = new AdSlot.Builder()
                .setCodeId(getAdSource().tagId)
                .setSupportDeepLink(true)
                .setImageAcceptedSize(690, 388)
                .setAdCount(getAdNum())
                .build();
        LogcatUtil.logChunked(TAG, "FeadAd");

        // Stream loading is used only when isShowDesc is true; feed loading is used otherwise.
        // Both results go to a new TTFeedAdListener.
        if (isShowDesc()) {
            loadStream(ttAdNative, adSlot);
        } else {
            loadFeed(ttAdNative, adSlot);
        }

    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its SDK ads for later use, so it returns here before destroying
        // them.
        if (isCached()) return;

        // Each ad is destroyed before the list is cleared and dropped, so reportResult after this
        // has no ads to report on.
        Check.forEachNonNull(feedAds, TTNativeAd::destroy);
        Check.clearIfNotEmpty(feedAds);

        feedAds = null;
    }

    @Override
    public void reportResult(boolean winner, int winnerPrice, int loserReason, int secondPrice) {
        // Every loaded ad gets the same outcome, each through its own bidding result from the
        // holder.
        Check.forEachNonNull(feedAds, ad -> TTAdManagerHolder.createBiddingResult(ad)
                .reportResult(winner, winnerPrice, loserReason, secondPrice));
    }

    // A non-static inner class, so it can write the adapter's feedAds and call its error, price
    // and load callbacks.
    class TTFeedAdListener implements TTAdNative.FeedAdListener {

        private void bindMediaInfo(TTFeedAd feedAd) {
            // The price is read lazily from the ad's media extra info through the holder. Only the
            // first non-null ad of a batch gets here.
            bindC2SBidPrice(() -> TTAdManagerHolder.getPrice(feedAd.getMediaExtraInfo()));
        }

        @Override
        public void onError(int code, String message) {
            disposeError(new YdError(code, message));
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> ads) {
            // A null or empty batch reports an error and leaves feedAds as it was.
            if (null == ads || ads.isEmpty()) {
                disposeError(new YdError(0, "没有广告返回"));
                return;
            }
            // The batch is stored before the pojos are built, so destroy and reportResult work on
            // these exact SDK objects.
            feedAds = ads;
            acceptFirstNonNull(ads, that -> bindMediaInfo(that));
            LogcatUtil.logChunked(TAG, "onFeedAdLoad，" + ads.size());
            List<YdNativePojo> pojos = new ArrayList<>();
            for (int index = 0; index < ads.size(); index++) {
                TTFeedAd feedAd = ads.get(index);
                // indexOf returns the first equal element. If the same ad appears at index 0 and
                // at index 2, both pojos get position 0.
                int position = ads.indexOf(feedAd);
                Context context = getContext();
                // A positive bidding price wins over the fixed price. With customPrice 0 and
                // price 150 the result is 150; with customPrice 200 it is 200.
                int i = getAdSource().customPrice > 0 ? getAdSource().customPrice : getAdSource().price;
                // A new transfer is created for each ad. It gets the adapter itself and the chosen
                // price, so the pojo can report back to this adapter.
                YdNativePojo transfer = new TtPojoTransfer().buildNativePojo(context, position, feedAd, TtNativeAdapter.this, i);
                transfer.setPackageName(getAdSource().appPackage);
                pojos.add(transfer);
            }
            // Called once per batch, with the pojos in the SDK's order.
            onAdsLoaded(pojos);
        }

        /**
         * Adapts a java.util.function.Consumer to Check.acceptFirstNonNull through a method
         * reference.
         */
        private void acceptFirstNonNull(List<TTFeedAd> ads, java.util.function.Consumer<TTFeedAd> action) {
            Check.acceptFirstNonNull(ads, action::accept);
        }
    }
}
