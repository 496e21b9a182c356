/*
 * Loads native ads through the KsAdSDK, converts each into a YdNativePojo with KSPojoTransfer, and
 * passes the list to onAdsLoaded. startLoad initializes the SDK and requests getAdNum() ads with a
 * scene built from the tag id and optional bid response. For C2S bids it keeps the list and takes
 * the first ad's eCPM as the custom price. Each pojo gets its list index, this adapter, the chosen
 * price and the source's app package. reportResult later sends the C2S win or loss to every kept
 * ad.
 */
package com.yd.saas.ks;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsNativeAd;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.saas.ks.config.KSPojoTransfer;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = KsNativeAd.class, value = 3)
@SPI(AdapterAPI.class)
public class KSNativeAdapter extends AdViewNativeAdapter implements BiddingResult {

    /**
     * Set only for C2S bid sources with a non-empty result, and not cleared on later loads;
     * reportResult reads it.
     */
    private List<KsNativeAd> nativeAds;

    public Context context3 = null;

    public void notifyDisplayed(int index) {
        notifyAdError(index);
    }

    public void notifyClosed(int index) {
        notifyLoadError(index);
    }

    @Override
    public void startLoad(Activity activity) {
        KSAdManagerHolder.initSdk(getContext(), getAdSource().appId);

        // An unparsable tag id is logged, and the request is made with position 0.
        long posId = 0;
        try {
            posId = Long.parseLong(getAdSource().tagId);
        } catch (NumberFormatException e) {
            LogcatUtil.logChunked("YdSDK-KS-Native", "广告位ID解析异常：" + getAdSource().tagId);
        }

        // getAdNum sets how many ads one request asks for.
        final KsScene.Builder builder = new KsScene.Builder(posId).adNum(getAdNum());
        if (getAdSource().isSdkBidAd) {
            LogcatUtil.logChunked("YdSDK-KS-Native", "adSource.token：" + getAdSource().sourceTag);
            builder.setBidResponseV2(getAdSource().sourceTag);
        }
        final KsScene scene = builder.build();

        KsAdSDK.getLoadManager().loadNativeAd(scene, new KsLoadManager.NativeAdListener() {
            @Override
            public void onError(int code, String msg) {
                KSNativeAdapter.this.disposeError(new YdError(code, "loadNativeAd，onError，code: " + code + ", msg: " + msg));
            }

            @Override
            public void onNativeAdLoad(@Nullable List<KsNativeAd> list) {
                LogcatUtil.logChunked("YdSDK-KS-Native", "onNativeAdLoad: " + (list != null ? list.size() : "null"));

                // The C2S price is taken before the empty check, but it requires a non-empty list,
                // so a null or empty result changes nothing before error 110.
                if (getAdSource().isC2SBidAd && list != null && list.size() > 0) {
                    nativeAds = list;
                    getAdSource().customPrice = list.get(0).getECPM();
                }

                if (list == null || list.isEmpty()) {
                    KSNativeAdapter.this.disposeError(new YdError(110, "未能获取到广告信息"));
                    return;
                }

                // A positive custom price wins over the configured price. A C2S eCPM of 500 gives
                // 500, while a customPrice of 0 or less falls back to the source's price. All
                // pojos from one load carry this same value.
                final int price = getAdSource().customPrice > 0 ? getAdSource().customPrice : getAdSource().price;
                List<YdNativePojo> pojoList = new ArrayList<>();
                for (KsNativeAd ad : list) {
                    // indexOf returns the first equal element, so the index matches the loop
                    // position only while the list holds no duplicate entries.
                    int index = list.indexOf(ad);
                    // Each ad gets a new transfer object and is built with its list index, a
                    // reference to this adapter and the price chosen above.
                    YdNativePojo pojo = new KSPojoTransfer().toNativePojo(
                            getContext(), index, ad, KSNativeAdapter.this, price);
                    pojo.setPackageName(getAdSource().appPackage);
                    pojoList.add(pojo);
                }
                KSNativeAdapter.this.onAdsLoaded(pojoList);
            }
        });
        LogcatUtil.logChunked("YdSDK-KS-Native", "load");
    }

    /**
     * Acts only for C2S sources with a kept list. A win sets winEcpm as the bid price on every ad,
     * and a loss reports exposure failure code 2 with winEcpm on each. maxEcpm and failedStatus
     * are unused.
     */
    @Override
    public void reportResult(boolean isWin, int winEcpm, int maxEcpm, int failedStatus) {
        if (getAdSource().isC2SBidAd && nativeAds != null && nativeAds.size() > 0) {
            for (KsNativeAd nativeAd : nativeAds) {
                if (isWin) {
                    nativeAd.setBidEcpm(winEcpm);
                } else {
                    AdExposureFailedReason reason = new AdExposureFailedReason();
                    reason.winEcpm = winEcpm;
                    nativeAd.reportAdExposureFailed(2, reason);
                }
            }
        }
    }
}
