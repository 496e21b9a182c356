/*
 * Loads ads from the SDK for the mixed-native layer and is registered as a MixNativeAPI service
 * with Advertiser value 1. Each private loader tagged with MixNativeLoad names the native type and
 * style it serves. Each one builds an AdSlot for the ad unit key from the shared builder and sizes
 * it from getAdParams. It then creates a TTAdNative on the given activity and starts the matching
 * SDK load with a fresh TTAdNativeListener. That listener wraps each returned ad as TTNative or
 * TTExpress and hands the list to handleAdList, or it turns an SDK error into onAdError.
 */
package com.yd.saas.tt.mixNative;

import android.app.Activity;

import com.bytedance.sdk.openadsdk.AdSlot;
import com.bytedance.sdk.openadsdk.TTAdNative;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTDrawFeedAd;
import com.bytedance.sdk.openadsdk.TTFeedAd;
import com.bytedance.sdk.openadsdk.TTNativeAd;
import com.bytedance.sdk.openadsdk.TTNativeExpressAd;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.tt.config.TTAdManagerHolder;
import com.yd.spi.SPI;

import java.util.List;
import java.util.Locale;

@Advertiser(value = 1, keyClass = TTAdNative.class)
@SPI(MixNativeAPI.class)
public class TTMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.buildTag("TT", TTMixNativeHandler.class);
    /**
     * Order matters here, because resolveNativeType maps code n to element n-1. Reordering the
     * array changes which type each code selects.
     */
    private static final NativeType[] SUPPORTED_TYPES = new NativeType[]{NativeType.Feed, NativeType.Draw, NativeType.PreMovie};

    private static AdSlot.Builder createSlotBuilder(String adunitId) {
        // Every request asks for exactly one ad and allows deep links. The loaders add only the
        // size and, for plain native loads, the native ad type.
        return new AdSlot.Builder()
                .setCodeId(adunitId)
                .setAdCount(1)
                .setSupportDeepLink(true);
    }

    private TTAdNative createAdNative(Activity activity) {
        // A new TTAdNative is created for each load from the SDK's global ad manager, and it is
        // tied to the activity passed in.
        return TTAdSdk.getAdManager().createAdNative(activity);
    }

    @MixNativeLoad(type = NativeType.Banner, style = NativeStyle.NATIVE)
    private void loadBanner(Activity activity) {
        // Banner reuses the plain native loader with native ad type 1.
        loadNative(activity, 1);
    }

    @MixNativeLoad(type = NativeType.Draw, style = NativeStyle.NATIVE)
    private void loadDrawFeed(Activity activity) {
        // The float width and height are truncated to int for the image size, so 320.9 by 180.5
        // becomes 320 by 180.
        AdSlot.Builder slotBuilder = createSlotBuilder(getAdUnitKey()).setImageAcceptedSize((int) getAdParams().getWidth(), (int) getAdParams().getHeight());
        AdSlot slot = slotBuilder.build();
        createAdNative(activity).loadDrawFeedAd(slot, new TTAdNativeListener());
    }

    @MixNativeLoad(type = NativeType.Draw, style = NativeStyle.EXPRESS)
    private void loadExpressDrawFeed(Activity activity) {
        float expressAcceptedHeight = getAdParams().getHeight();
        // A height of zero or less falls back to the screen width, converted by DeviceUtil.px2dp.
        if (expressAcceptedHeight <= 0) {
            expressAcceptedHeight = DeviceUtil.px2dp(DeviceUtil.getScreenWidth());
        }
        // Express sizes stay float, and the width is passed unchanged.
        AdSlot.Builder slotBuilder = createSlotBuilder(getAdUnitKey())
                .setExpressViewAcceptedSize(getAdParams().getWidth(), expressAcceptedHeight);
        AdSlot slot = slotBuilder.build();
        createAdNative(activity).loadExpressDrawFeedAd(slot, new TTAdNativeListener());
    }

    @MixNativeLoad(type = NativeType.Interstitial, style = NativeStyle.NATIVE)
    private void loadInterstitial(Activity activity) {
        // Interstitial reuses the plain native loader with native ad type 2.
        loadNative(activity, 2);
    }

    @MixNativeLoad(type = NativeType.Feed, style = NativeStyle.EXPRESS)
    private void loadExpressFeed(Activity activity) {
        // An unset height (AdParams reports 0 for it) lets the SDK decide the height.
        float expressAcceptedHeight = getAdParams().getHeight();
        AdSlot.Builder slotBuilder = createSlotBuilder(getAdUnitKey())
                .setExpressViewAcceptedSize(getAdParams().getWidth(), expressAcceptedHeight);
        AdSlot slot = slotBuilder.build();
        // Express feed results arrive in onNativeExpressAdLoad and are wrapped as TTExpress.
        createAdNative(activity).loadNativeExpressAd(slot, new TTAdNativeListener());
    }

    @MixNativeLoad(type = NativeType.Feed, style = NativeStyle.NATIVE)
    private void loadFeed(Activity activity) {
        AdSlot.Builder slotBuilder = createSlotBuilder(getAdUnitKey()).setImageAcceptedSize((int) getAdParams().getWidth(), (int) getAdParams().getHeight());
        AdSlot slot = slotBuilder.build();
        createAdNative(activity).loadFeedAd(slot, new TTAdNativeListener());
    }

    @MixNativeLoad(type = NativeType.PreMovie, style = NativeStyle.NATIVE)
    private void loadPreMovie(Activity activity) {
        AdSlot.Builder slotBuilder = createSlotBuilder(getAdUnitKey()).setImageAcceptedSize((int) getAdParams().getWidth(), (int) getAdParams().getHeight());
        AdSlot slot = slotBuilder.build();
        // PreMovie uses the stream loader with the same truncated image sizing as the feed loader.
        createAdNative(activity).loadStream(slot, new TTAdNativeListener());
    }

    private void loadNative(Activity activity, int nativeAdType) {
        // This loader is shared by banner and interstitial, which differ only in nativeAdType. Its
        // results come back through onNativeAdLoad.
        AdSlot.Builder slotBuilder = createSlotBuilder(getAdUnitKey())
                .setImageAcceptedSize((int) getAdParams().getWidth(), (int) getAdParams().getHeight())
                .setNativeAdType(nativeAdType);
        AdSlot slot = slotBuilder.build();
        createAdNative(activity).loadNativeAd(slot, new TTAdNativeListener());
    }

    @Override
    public NativeType resolveNativeType(int nativeType) {
        // Codes 1 to 3 select Feed, Draw and PreMovie in that order. Zero, negative codes and
        // codes of 4 or more give None; for example, 2 gives Draw and 4 gives None.
        return 0 < nativeType && nativeType <= SUPPORTED_TYPES.length ? SUPPORTED_TYPES[nativeType - 1] : NativeType.None;
    }

    @Override
    public void prepareLoad() {
        // Passes the context and getAdUnitId() to TTAdManagerHolder's initWithAppId.
        TTAdManagerHolder.getInstance().initWithAppId(getContext(), getAdUnitId());
    }

    /**
     * A single class implements all four SDK listener interfaces, so every loader above takes the
     * same kind of instance. The onError method is shared by all of them.
     */
    private class TTAdNativeListener implements TTAdNative.NativeExpressAdListener,
            TTAdNative.NativeAdListener,
            TTAdNative.FeedAdListener,
            TTAdNative.DrawFeedAdListener {

        private NativeAd wrapDrawFeed(TTDrawFeedAd data) {
            // Draw-feed, feed and plain native ads all become TTNative, which takes them as
            // TTNativeAd. Only express ads become TTExpress.
            return new TTNative(getContext(), data);
        }

        private NativeAd wrapFeed(TTFeedAd data) {
            return new TTNative(getContext(), data);
        }

        private NativeAd wrapNative(TTNativeAd data) {
            return new TTNative(getContext(), data);
        }

        private NativeAd wrapExpress(TTNativeExpressAd data) {
            return new TTExpress(getContext(), data);
        }

        @Override
        public void onDrawFeedAdLoad(List<TTDrawFeedAd> list) {
            LogcatUtil.logChunked(TAG, "onDrawFeedAdLoad");
            // Each load callback logs its own name, then passes the list with the matching wrapper
            // to handleAdList.
            handleAdList(list, this::wrapDrawFeed);
        }

        @Override
        public void onError(int code, String message) {
            String msg = String.format(Locale.getDefault(), "onError, code:%d,msg:%s", code, message);
            LogcatUtil.logChunked(TAG, msg);
            // The SDK's code and message are carried unchanged into the YdError.
            onAdError(new YdError(code, message));
        }

        @Override
        public void onFeedAdLoad(List<TTFeedAd> list) {
            LogcatUtil.logChunked(TAG, "onFeedAdLoad");
            handleAdList(list, this::wrapFeed);
        }

        @Override
        public void onNativeAdLoad(List<TTNativeAd> list) {
            LogcatUtil.logChunked(TAG, "onNativeAdLoad");
            handleAdList(list, this::wrapNative);
        }

        @Override
        public void onNativeExpressAdLoad(List<TTNativeExpressAd> list) {
            LogcatUtil.logChunked(TAG, "onNativeExpressAdLoad");
            handleAdList(list, this::wrapExpress);
        }
    }

    // Maps the SDK image mode to the ad type used by the materials
    protected static int mapImageMode(int val) {
        // Modes 2 and 3 both give 1, 4 gives 2 and 5 gives 3. Any other mode, such as 1 or 15,
        // gives 0.
        switch (val) {
            case 2:
            case 3:
                return 1;
            case 4:
                return 2;
            case 5:
                return 3;
            default:
                return 0;
        }
    }
}
