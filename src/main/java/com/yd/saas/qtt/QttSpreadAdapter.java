/*
 * Loads a splash ad through the ad SDK and shows it only once the mediation layer supplies a
 * container. The load listener keeps the ad object, passes its eCPM to setBidPrice for client-side
 * bids and registers a loadInto callback that draws the splash into the given ViewGroup. Time-out
 * and skip both end the ad through notifyAdClose. The stored ad object also feeds getMaterialData
 * and the bid notices in reportResult.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;
import android.view.ViewGroup;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.qumeng.advlib.core.IMultiAdRequest;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdMaterial;
import com.yd.saas.common.util.ReflectUtils;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

import org.json.JSONObject;

/**
 * 趣头条开屏
 */
@Advertiser(keyClass = {AiClkAdManager.class}, value = 10)
@SPI(AdapterAPI.class)
public class QttSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, AdMaterial {

    // Set by the load callback; getMaterialData and reportResult both treat null as nothing
    // loaded.
    private IMultiAdObject adObject;

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logTagged("YdSDK-QTT-Spread", "handle");

        QttAdManagerHolder.init(getContext());
        // The request object is created before the parameters are built; a null request means
        // invokeADV never runs and no callback fires.
        IMultiAdRequest adRequest = AiClkAdManager.getInstance().createAdRequest();
        Bundle extraBundle = new Bundle();
        // Extra option passed to the SDK through extraBundle so the splash shows its countdown.
        extraBundle.putInt("show_countdown", 1);
        AdRequestParam adRequestParam = new AdRequestParam.Builder()
                // 设置代码位ID
                .adslotID(getAdSource().tagId).adType(6).adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject adObject) {
                        LogcatUtil.logTagged("YdSDK-QTT-Spread", "onSplashScreenAdLoad");
                        QttSpreadAdapter.this.adObject = adObject;
                        // The bidding price goes through setBidPrice here, not straight into
                        // getAdSource().customPrice as in the other adapters.
                        if(getAdSource().isC2SBidAd) {
                            setBidPrice(adObject.getECPM());
                        }
                        // The splash is not shown on load. It is drawn into a container only when
                        // the base class supplies one through loadInto.
                        onAdViewReady(null, new AdViewLoadListener() {
                            @Override
                            public void loadInto(final ViewGroup container) {
                                showSplash(adObject, container);
                            }
                        });
                    }

                    @Override
                    public void onAdFailed(String errorMsg) {
                        LogcatUtil.logTagged("YdSDK-QTT-Spread", "loadSplashError: " + errorMsg);
                        disposeError(new YdError("loadSplashError:" + errorMsg));
                    }

                    private void showSplash(IMultiAdObject adObject, ViewGroup container) {
                        // Without a loaded ad object the container stays empty and no splash
                        // callback fires.
                        if (null == adObject) return;
                        adObject.showSplashView(container, new IMultiAdObject.SplashEventListener() {
                            @Override
                            public void onObShow() {
                                LogcatUtil.logTagged("YdSDK-QTT-Spread", "onAdShowStart");
                                reportClose();
                            }

                            @Override
                            public void onObClicked() {
                                LogcatUtil.logTagged("YdSDK-QTT-Spread", "onAdClicked");
                                reportImpression();
                            }

                            // The countdown running out and the user skipping lead to the same
                            // close notification.
                            @Override
                            public void onObTimeOver() {
                                LogcatUtil.logTagged("YdSDK-QTT-Spread", "onObTimeOver");
                                notifyAdClose();
                            }

                            @Override
                            public void onObSkip() {
                                LogcatUtil.logTagged("YdSDK-QTT-Spread", "onObSkip");
                                notifyAdClose();
                            }
                        });
                    }
                })
                .extraBundle(extraBundle)
                .build();

        if (null != adRequest) {
            adRequest.invokeADV(adRequestParam);
        }
    }

    @Override
    public AdMaterialData getMaterialData() {
        // Serializes the loaded ad for the mediation layer under platform id 10, the same value as
        // the @Advertiser annotation. The chain reads the object's adConvertor field, then a field
        // found by the type name AdsObject, calls its marshal method and turns the JSONObject into
        // a string; when adObject is null the Optional starts empty and orElse supplies the
        // result.
        return AdMaterialData.of(10, Optional.ofNullable(adObject).map(it -> ReflectUtils.getDeclaredFieldValue(it, "adConvertor")).map(it -> ReflectUtils.getFieldValueByTypeName(it, "AdsObject")).map(it -> ((JSONObject) ReflectUtils.invokeMethod(it, "marshal"))).map(Object::toString).orElse(""));
    }

    // Only client-side bids with a loaded ad notify the SDK: a win with topEcpm, a loss with the
    // own ecpm and the winner's channel name, so topPlatformId 2 gives "gdt" and unlisted ids give
    // "zs".
    @Override
    public void reportResult(boolean success, int ecpm, int topEcpm, int topPlatformId) {
        if(getAdSource().isC2SBidAd && adObject != null) {
            if (success) {
                adObject.winNotice(topEcpm);
            } else {
                String targetChannel;
                switch (topPlatformId){
                    case 1:// 穿山甲
                        targetChannel = "toutiao";
                        break;
                    case 2:// 优量汇
                        targetChannel = "gdt";
                        break;
                    case 3:// 快手
                        targetChannel = "kuaishou";
                        break;
                    case 4:// 京东
                        targetChannel = "jingdong";
                        break;
                    case 6:// 百度
                        targetChannel = "baidu";
                        break;
                    case 7:// Sigmob
                        targetChannel = "sigmob";
                        break;
                    case 10:// 趣盟
                        targetChannel = "qumeng";
                        break;
                    default:
                        targetChannel = "zs";
                        break;
                }
                // Unlike the other adapters, an exception from lossNotice is printed and swallowed
                // here, so reportResult returns normally.
                try {
                    adObject.lossNotice(ecpm, "101", targetChannel);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
