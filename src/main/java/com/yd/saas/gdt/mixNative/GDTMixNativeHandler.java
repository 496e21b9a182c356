/*
 * Loads GDT ads for advertiser 2 in one of two styles. prepareLoad initializes the SDK. Then one
 * of the MixNativeLoad methods runs: loadExpress for template ads wrapped in GDTExpress, or
 * loadNative for self-rendered ads wrapped in GDTNative. Each request asks GDT for a single ad. In
 * auto-skip mode the ad source tag is passed to the GDT constructor and the load count is set as
 * the bid eCPM. Results and errors come back through the handler's own onAdLoaded and onAdError.
 * toAdnId converts bidder ids for the loss notices of both ad wrappers.
 */
package com.yd.saas.gdt.mixNative;

import android.app.Activity;
import android.view.ViewGroup;

import com.qq.e.ads.nativ.ADSize;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeExpressAD;
import com.qq.e.ads.nativ.NativeExpressADView;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

import java.util.List;

/**
 * @Description 广点通广告加载器
 */
@Advertiser(value = 2, keyClass = {NativeUnifiedAD.class, NativeExpressAD.class})
@SPI(MixNativeAPI.class)
public class GDTMixNativeHandler extends MixNativeHandler {

    private static final String TAG = CommConstant.buildTag("GDT", GDTMixNativeHandler.class);

    @Override
    public void prepareLoad() {
        // The SDK must be initialized before either load method runs; the ad unit id is passed as
        // the GDT app id.
        GDTManagerHolder.initSdk(getContext(), getAdUnitId());
    }

    //模板加载
    @MixNativeLoad(style = NativeStyle.EXPRESS)
    private void loadExpress(Activity activity) {
        // An unset (0 or less) width maps to MATCH_PARENT and height to WRAP_CONTENT; other sizes
        // are truncated, e.g. 320.7 becomes 320.
        int expressWidth = getAdParams().getWidth() <= 0 ? ViewGroup.LayoutParams.MATCH_PARENT : (int) getAdParams().getWidth();
        int expressHeight = getAdParams().getHeight() <= 0 ? ViewGroup.LayoutParams.WRAP_CONTENT : (int) getAdParams().getHeight();
        // For example, width 0 and height 250.5 give an ADSize of MATCH_PARENT by 250.
        ADSize adSize = new ADSize(expressWidth, expressHeight);
        // The GDTExpress instance is both the GDT listener and the wrapper, and it reports through
        // this listener to the handler.
        GDTExpress nativeAd = new GDTExpress(getContext(), new NativeLoadListener() {
            @Override
            public void onAdError(YdError error) {
                GDTMixNativeHandler.this.onAdError(error);
            }

            @Override
            public void onAdLoaded(NativeAd nativeAd) {
                if (isAutoSkip() && nativeAd instanceof NativeExpressADView) {
                    ((NativeExpressADView) nativeAd).setBidECPM(getLoadCount());
                }
                GDTMixNativeHandler.this.onAdLoaded(nativeAd);
            }
        });
        // Only the auto-skip path passes the ad source tag to GDT.
        NativeExpressAD nativeExpressAD = isAutoSkip() ? new NativeExpressAD(activity, adSize, getAdUnitKey(), nativeAd, getAdSourceTag()) : new NativeExpressAD(activity, adSize, getAdUnitKey(), nativeAd);
        // Requests exactly one ad.
        nativeExpressAD.loadAD(1);
    }

    //自渲染加载
    @MixNativeLoad(style = NativeStyle.NATIVE)
    private void loadNative(Activity activity) {
        NativeADUnifiedListener nativeADUnifiedListener = new NativeADUnifiedListener() {
            @Override
            public void onADLoaded(List<NativeUnifiedADData> list) {
                // The bid eCPM is set before the validity check, so an invalid item is still
                // tagged but yields null and no GDTNative wrapper.
                handleAdList(list, item -> {
                    if (isAutoSkip()) {
                        item.setBidECPM(getLoadCount());
                    }
                    if (!item.isValid()) {
                        LogcatUtil.logTagged(TAG, "NativeUnifiedADData is invalid");
                        return null;
                    }
                    return new GDTNative(getContext(), item);
                });
            }

            @Override
            public void onNoAD(AdError adError) {
                // No-fill keeps GDT's own error code and message.
                YdError error = new YdError(adError.getErrorCode(), adError.getErrorMsg());
                onAdError(error);
            }
        };
        NativeUnifiedAD nativeUnifiedAD = isAutoSkip() ? new NativeUnifiedAD(activity, getAdUnitKey(), nativeADUnifiedListener, getAdSourceTag()) : new NativeUnifiedAD(activity, getAdUnitKey(), nativeADUnifiedListener);
        nativeUnifiedAD.loadData(1);
    }

    // Maps 5 and anything from 900 up to "3", 2 to "1", and all other ids to "2". For example, 901
    // gives "3" and 7 gives "2".
    protected static String toAdnId(int adnId) {
        if (adnId == 5 || adnId >= 900) {
            return "3";
        } else if (adnId == 2) {
            return "1";
        } else {
            return "2";
        }
    }
}
