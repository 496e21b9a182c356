/*
 * Loads Baidu native ads for the mixed-native framework in three kinds, Feed, PreMovie and Draw,
 * plus an express style, with the @MixNativeLoad annotations marking which private method serves
 * which type or style. bid creates and stores a BaiduNativeManager and writes a Feed or Draw
 * bidding token into the ad source; later loads reuse that manager through the loadBidAd calls
 * when isAutoSkip is true, and otherwise request with a manager built from the ad unit key. SDK
 * results come back through the inner listeners, which wrap each response as BDExpress or BDNative
 * and report failures through onAdError.
 */
package com.yd.saas.bd.mixNative;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.widget.RelativeLayout;

import com.baidu.mobads.sdk.api.BaiduNativeManager;
import com.baidu.mobads.sdk.api.ExpressResponse;
import com.baidu.mobads.sdk.api.NativeResponse;
import com.baidu.mobads.sdk.api.PatchVideoNative;
import com.baidu.mobads.sdk.api.RequestParameters;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

import java.util.List;
import java.util.Locale;

@Advertiser(keyClass = {BaiduNativeManager.class, BDPreMovie.class}, value = 6)
@SPI({MixNativeAPI.class, Bidding.class})
public class BDMixNativeHandler extends MixNativeHandler implements BiddingHandle {

    private static final String TAG = CommConstant.buildTag("BD", BDMixNativeHandler.class);
    // The order defines the ad type mapping used by resolveNativeType: 1 is Feed, 2 is PreMovie, 3
    // is Draw.
    private static final NativeType[] supportedTypes = {
            NativeType.Feed, NativeType.PreMovie, NativeType.Draw};
    // Set only by bid; null when the handler was never used for bidding.
    private BaiduNativeManager nativeManager;

    private BaiduNativeManager getNativeManager() {
        // A manager built here is not stored, so each call without a prior bid creates a new one
        // with the same 5000 argument that bid uses.
        return nativeManager != null ? nativeManager :
                new BaiduNativeManager(getContext(), getAdUnitKey(), 5000);
    }

    // 3 for video, 2 for multiple images, 1 for a single image, 0 otherwise
    protected static int resolveMaterialAdType(NativeResponse.MaterialType materialType, List<String> multiPicUrls,
                                               String imageUrl) {
        if (materialType == null) {
            return 0;
        }
        if (materialType == NativeResponse.MaterialType.VIDEO) {
            return 3;
        }
        // Only NORMAL looks at the URLs, with multi pics taking precedence over the single image,
        // so NORMAL with both gives 2 and NORMAL with neither gives 0; any other material type
        // also falls through to 0.
        if (materialType == NativeResponse.MaterialType.NORMAL) {
            if (multiPicUrls != null && !multiPicUrls.isEmpty()) {
                return 2;
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                return 1;
            }
        }
        return 0;
    }

    @MixNativeLoad(type = NativeType.Draw)
    private void loadDrawAd() {
        // The bid path needs both isAutoSkip and a manager from bid; if either is missing, an
        // ordinary portrait video request is made instead.
        if (isAutoSkip() && nativeManager != null) {
            nativeManager.loadBidAdForPortraitVideo(getAdSourceTag(),
                    new BDNativeListener(NativeType.Draw));
        } else {
            getNativeManager().loadPortraitVideoAd(buildRequestParameters(),
                    new BDNativeListener(NativeType.Draw));
        }
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpressStyleAd() {
        if (isAutoSkip() && nativeManager != null) {
            nativeManager.loadBidAdForExpress(getAdSourceTag(), new BDExpressListener());
        } else {
            getNativeManager().loadExpressAd(buildRequestParameters(), new BDExpressListener());
        }
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNativeStyleAd() {
        if (isAutoSkip() && nativeManager != null) {
            nativeManager.loadBidAdForFeed(getAdSourceTag(),
                    new BDNativeListener(NativeType.Feed));
        } else {
            getNativeManager().loadFeedAd(buildRequestParameters(),
                    new BDNativeListener(NativeType.Feed));
        }
    }

    // PreMovie ads use a separate PatchVideoNative player placed in a new RelativeLayout, and the
    // local nativeManager shadows the field, so the bidding manager is never touched here.
    @MixNativeLoad(type = NativeType.PreMovie)
    private void loadPreMovieAd(Activity activity) {
        RelativeLayout rlParent = new RelativeLayout(getContext());
        BDPreMovie adListener = new BDPreMovie(getContext(), rlParent, this);
        PatchVideoNative nativeManager = new PatchVideoNative(getContext(), this.getAdUnitKey(),
                rlParent, adListener);
        nativeManager.setVideoMute(false);
        nativeManager.requestAd(buildRequestParameters());
        // The duration is read lazily through the lambda and truncated to int when BDPreMovie asks
        // for it.
        adListener.setStatus(() -> (int) nativeManager.getDuration());
    }

    @Override
    public void bid(Context context, AdSource adSource) {
        // Stored in the field so a later load with isAutoSkip can reuse it for the matching
        // loadBidAd call.
        nativeManager = new BaiduNativeManager(context, adSource.tagId, 5000);
        final int adType = adSource.getAdType();
        // Example: adType 3 resolves to Draw and fetches the portrait video token; adType 2
        // (PreMovie) or any out-of-range value only logs and leaves sourceGroup unchanged.
        switch (resolveNativeType(adType)) {
            case Feed:
                adSource.sourceGroup = nativeManager.getFeedBiddingToken(buildRequestParameters());
                break;
            case Draw:
                adSource.sourceGroup = nativeManager.getPortraitVideoBiddingToken(buildRequestParameters());
                break;
            default:
                LogcatUtil.logTagged(TAG, "Unsupported ad type for bidding, type:" + adSource.getAdType());
        }
    }

    @Override
    public NativeType resolveNativeType(int adSourceAdType) {
        // Only 1 through 3 are valid; 0, negative values and anything above 3 give
        // NativeType.None.
        if (adSourceAdType > 0 && adSourceAdType <= supportedTypes.length) {
            return supportedTypes[adSourceAdType - 1];
        }
        return NativeType.None;
    }

    @Override
    public void prepareLoad() {
        // Uses the one-shot initSdk, which does nothing when DeviceUtil.isInitializeBD is false
        // and does not wait for the SDK before loading continues.
        BdAdManagerHolder.initSdk(getContext(), getAdUnitId());
    }

    private RequestParameters buildRequestParameters() {
        // Default parameters built fresh for every request and every bidding token.
        return new RequestParameters.Builder().build();
    }

    private class BDExpressListener extends BDExpressOrNativeListener
            implements BaiduNativeManager.ExpressAdListener {
        @Override
        public void onNativeLoad(List<ExpressResponse> list) {
            // Each ExpressResponse in the list becomes a BDExpress bound to this handler's
            // context.
            handleAdList(list, this::convertToAd);
        }

        private NativeAd convertToAd(ExpressResponse expressResponse) {
            return new BDExpress(getContext(), expressResponse);
        }
    }

    private class BDNativeListener extends BDExpressOrNativeListener
            implements BaiduNativeManager.FeedAdListener {
        /**
         * Fixed at construction (Feed or Draw) and passed into every BDNative this listener
         * creates.
         */
        private final NativeType nativeType;

        public BDNativeListener(NativeType nativeType) {
            this.nativeType = nativeType;
        }

        @Override
        public void onNativeLoad(List<NativeResponse> list) {
            handleAdList(list, this::convertToAd);
        }

        private NativeAd convertToAd(NativeResponse nativeResponse) {
            return new BDNative(getContext(), nativeType, nativeResponse);
        }
    }

    private abstract class BDExpressOrNativeListener {

        /**
         * Load failures and no-fill are treated the same way: logged, then passed on with the
         * SDK's code and message; the remaining callbacks are left empty.
         */
        public void onNativeFail(int i, String str) {
            final String msg = String.format(Locale.getDefault(), "onNativeFail, code:%d,msg:%s",
                    i, str);
            LogcatUtil.logChunked(TAG, msg);
            onAdError(new YdError(i, str));
        }

        public void onNoAd(int i, String str) {
            final String msg = String.format(Locale.getDefault(), "onNoAd, code:%d,msg:%s",
                    i, str);
            LogcatUtil.logChunked(TAG, msg);
            onAdError(new YdError(i, str));
        }

        public void onVideoDownloadSuccess() {
        }

        public void onVideoDownloadFailed() {
        }

        public void onLpClosed() {
        }
    }
}
