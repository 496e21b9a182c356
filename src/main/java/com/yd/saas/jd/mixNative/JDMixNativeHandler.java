/*
 * Loads JD ads for the mixed-native pipeline in one of two styles, chosen through the
 * @MixNativeLoad annotations. EXPRESS loads a JADFeed template ad whose events go to a JDExpress.
 * NATIVE loads JADNative material data and wraps each item in a JDNative. prepareLoad initializes
 * the SDK with the ad unit id. adType defaults to 2, the custom adapters set it when they create
 * the handler, and it is sent to the native slot and to every JDNative. destroy releases whichever
 * SDK objects were created.
 */
package com.yd.saas.jd.mixNative;

import com.jd.ad.sdk.dl.addata.JADMaterialData;
import com.jd.ad.sdk.dl.model.IJADExtra;
import com.jd.ad.sdk.dl.model.JADSlot;
import com.jd.ad.sdk.feed.JADFeed;
import com.jd.ad.sdk.nativead.JADNative;
import com.jd.ad.sdk.nativead.JADNativeLoadListener;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.bidding.C2SBiddingECPM;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.jd.config.JDAdManagerHolder;
import com.yd.spi.SPI;

import java.util.Locale;

@Advertiser(value = 4, keyClass = {JADFeed.class, JADNative.class})
@SPI(MixNativeAPI.class)
public class JDMixNativeHandler extends MixNativeHandler {

    private static final String TAG = CommConstant.buildTag("JD", JDMixNativeHandler.class);

    private JADFeed feedAd;

    private JADNative nativeAd;

    private int adType = 2;

    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpressAd() {
        JADSlot adSlot = new JADSlot.Builder()
                .setSlotID(getAdUnitKey())
                .setSize(getAdParams().getWidth(), getAdParams().getHeight())
                .setCloseButtonHidden(false)
                .build();

        feedAd = new JADFeed(getContext(), adSlot);
        // With bidding off, the JDExpress gets no price supplier and reports 0. Otherwise the
        // method reference reads the feed's price only at getEcpm time.
        C2SBiddingECPM biddingECPM = isBidEnabled() ? this::getFeedPrice : null;
        feedAd.loadAd(new JDExpress(getContext(), biddingECPM, this));
    }

    private int getFeedPrice() {
        // Reads the price through the feed's extra, falling back to 0 when feedAd is not set.
        return Optional.ofNullable(feedAd).map(JADFeed::getExtra).map(IJADExtra::getPrice).orElse(0);
    }

    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNativeAd() {
        // Width and height are converted with dp2px for the image size, whereas the express slot
        // above passes them as given.
        float width = DeviceUtil.dp2px(getAdParams().getWidth());
        float height = DeviceUtil.dp2px(getAdParams().getHeight());
        JADSlot adSlot = new JADSlot.Builder()
                .setSlotID(getAdUnitKey())
                .setImageSize(width, height)
                .setAdType(adType)
                .setSkipTime(7)
                .build();
        nativeAd = new JADNative(adSlot);
        nativeAd.loadAd(new JADNativeLoadListener() {
            @Override
            public void onLoadFailure(int errorCode, String msg) {
                String errMsg = String.format(Locale.getDefault(), "onLoadFailure, errorCode:%d,msg:%s",
                        errorCode, msg);
                LogcatUtil.logChunked(TAG, errMsg);
                onAdError(new YdError(errorCode, msg));
            }

            @Override
            public void onLoadSuccess() {
                // Guards against nativeAd being unset when the callback arrives. Each item of the
                // SDK data list is turned into a NativeAd by toNativeAd.
                if (null != nativeAd) {
                    handleAdList(nativeAd.getDataList(), this::toNativeAd);
                }
            }

            private NativeAd toNativeAd(JADMaterialData materialData) {
                // Every JDNative from one load shares this same JADNative and holds its own
                // material item.
                return new JDNative(getContext(), adType, nativeAd, materialData);
            }
        });
    }

    public void setAdType(int adType) {
        this.adType = adType;
    }

    @Override
    public void destroy() {
        super.destroy();
        // The feed and native SDK objects are destroyed only while isReleased() is still false
        // after the base destroy.
        if (!isReleased()) {
            Optional.ofNullable(feedAd).ifPresent(JADFeed::destroy);
            Optional.ofNullable(nativeAd).ifPresent(JADNative::destroy);
        }
    }

    @Override
    public void prepareLoad() {
        JDAdManagerHolder.init(getContext(), getAdUnitId());
    }
}
