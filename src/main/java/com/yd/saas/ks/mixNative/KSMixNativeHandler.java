/*
 * Loads Ks ads for the mixed native flow. Three entry points marked with MixNativeLoad (draw type,
 * express style, native style) each parse the ad unit key as a position id and start the matching
 * request on the SDK's load manager. A shared listener class wraps each returned SDK ad in KSDraw,
 * KSFeed or KSNative and passes the list to handleAdList; load errors go to onAdError. prepareLoad
 * initialises the SDK for the context and ad unit id, and toAdType is the material-type mapping
 * shared by all three wrappers.
 */
package com.yd.saas.ks.mixNative;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsFeedAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.BiConsumer;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.spi.SPI;

import java.util.List;
import java.util.Locale;

@SPI(MixNativeAPI.class)
@Advertiser(keyClass = KsLoadManager.class, value = 3)
public class KSMixNativeHandler extends MixNativeHandler {
    private static final String TAG = CommConstant.buildTag("KS", KSMixNativeHandler.class);

    private KsScene buildScene(long posId) {
        // Each request asks for exactly one ad.
        KsScene.Builder builder = new KsScene.Builder(posId)
                .adNum(1);
        // Only when isAutoSkip is true is the ad source tag attached through setBidResponseV2;
        // otherwise the scene carries only the position id and the ad count.
        if(isAutoSkip()){
            builder.setBidResponseV2(this.getAdSourceTag());
        }
        return builder.build();
    }

    @Override
    public void prepareLoad() {
        KSAdManagerHolder.initSdk(getContext(), getAdUnitId());
    }

    private void loadDraw(KsLoadManager loadManager, Long posId) {
        // Every request gets a fresh listener instance, so callbacks from separate loads do not
        // share state.
        loadManager.loadDrawAd(buildScene(posId), new KSMixNativeListener());
    }

    private void loadExpress(KsLoadManager loadManager, Long posId) {
        // The express path requests a config feed ad, so its results arrive in onFeedAdLoad and
        // are wrapped as KSFeed.
        loadManager.loadConfigFeedAd(buildScene(posId), new KSMixNativeListener());
    }

    private void loadNative(KsLoadManager loadManager, Long posId) {
        loadManager.loadNativeAd(buildScene(posId), new KSMixNativeListener());
    }

    /**
     * The three entries differ only in the SDK call they pass to loadWithPosId: draw uses
     * loadDrawAd, express uses loadConfigFeedAd and native uses loadNativeAd.
     */
    @MixNativeLoad(type = NativeType.Draw)
    private void onLoadDraw(){
        loadWithPosId(this::loadDraw);
    }

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void onLoadExpress(){
        loadWithPosId(this::loadExpress);
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void onLoadNative(){
        loadWithPosId(this::loadNative);
    }

    /**
     * The ad unit key must parse as a long. If it does not, an error is reported and no load is
     * started.
     */
    protected void loadWithPosId(BiConsumer<KsLoadManager, Long> loadConsumer) {
        long posId = 0;
        try {
            posId = Long.parseLong(getAdUnitKey());
        } catch (NumberFormatException e) {
            // posId is still 0 here because the failed parse never assigned it, so the log always
            // shows 0 rather than the bad key; for example, key "abc" logs 0.
            LogcatUtil.logChunked(TAG,"广告位ID解析异常：" + posId);
            // The return below ensures that no SDK request is made after the error is reported.
            this.onAdError(YdError.create("pos id is Exception"));
            return;
        }
        // The load manager is fetched from the SDK at call time, after the id has been parsed
        // successfully.
        loadConsumer.accept(KsAdSDK.getLoadManager(), posId);
    }

    /**
     * One listener type serves all three load kinds. Each success callback wraps the list with the
     * matching wrapper, and every error goes to onAdError.
     */
    class KSMixNativeListener implements KsLoadManager.NativeAdListener, KsLoadManager.FeedAdListener, KsLoadManager.DrawAdListener {
        /**
         * Each wrapper binds the SDK ad to this handler's context.
         */
        private NativeAd wrapDraw(KsDrawAd ksNativeAd) {
            KSDraw ydNativeAd = new KSDraw(getContext(), ksNativeAd);
            return ydNativeAd;
        }

        private NativeAd wrapFeed(KsFeedAd ksNativeAd) {
            KSFeed ydNativeAd = new KSFeed(getContext(), ksNativeAd);
            return ydNativeAd;
        }

        private NativeAd wrapNative(KsNativeAd ksNativeAd) {
            KSNative ydNativeAd = new KSNative(getContext(), ksNativeAd);
            return ydNativeAd;
        }


        @Override
        public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
            // The list may be null and is passed to handleAdList unchanged, together with the draw
            // wrapper.
            handleAdList(list, this::wrapDraw);
        }

        @Override
        public void onError(int code, String msg) {
            // All three load kinds end up here on failure, so the log line and the YdError carry
            // the SDK's code and message whatever was requested.
            String string = String.format(Locale.getDefault(),
                    "onVideoPlayError, errorCode:%d,extraCode:%s", code, msg);
            LogcatUtil.logChunked(TAG, string);
            KSMixNativeHandler.this.onAdError(new YdError(code, msg));
        }

        @Override
        public void onFeedAdLoad(@Nullable List<KsFeedAd> list) {
            // Feed results come from the express path and are wrapped as KSFeed.
            handleAdList(list, this::wrapFeed);
        }

        @Override
        public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
            // Native results are wrapped as KSNative, which the host renders itself.
            handleAdList(list, this::wrapNative);
        }
    }


    /**
     * 快手素材类型转换为内部广告类型
     * @param type KS 原始广告类型
     * @return 对应的广告类型，未知类型返回 0
     */
    public static int toAdType(int type){
        // Worked mapping: 1 gives 3, 3 gives 2, 2 gives 1; any other value, such as 0 or 4, leaves
        // target at 0.
        int target = 0;
        switch (type){
            case 1:{
                target = 3;
                break;
            }
            case 3:{
                target = 2;
                break;
            }
            case 2:{
                target = 1;
                break;
            }
            default: break;
        }
        return target;
    }
}
