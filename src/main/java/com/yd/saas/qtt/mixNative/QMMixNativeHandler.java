/*
 * Creates QM native ads for the mixed native framework. prepareLoad initializes the SDK holder,
 * and loadAd, which has no init call of its own, sends a request for the unit key. A loaded
 * IMultiAdObject goes to handleAd together with buildNative, which wraps it as a QMNative using
 * the handler's context and native style. SDK failures and a missing request object both end in
 * onAdError.
 */
package com.yd.saas.qtt.mixNative;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.qtt.QttAdManagerHolder;
import com.yd.spi.SPI;

@Advertiser(keyClass = {AdRequestParam.class, AiClkAdManager.class}, value = 10)
@SPI(value = MixNativeAPI.class)
public class QMMixNativeHandler extends MixNativeHandler {
    private static final String logTag = CommConstant.buildTag("QM", QMMixNativeHandler.class);

    @Override
    public void prepareLoad() {
        QttAdManagerHolder.init(getContext());
    }

    @MixNativeLoad
    protected void loadAd() {
        AdRequestParam mAdRequestParam = new AdRequestParam.Builder()
                .adslotID(getAdUnitKey())
                .adType(3)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject object) {
                        handleAd(object, QMMixNativeHandler.this::buildNative);

                    }

                    @Override
                    public void onAdFailed(String error) {
                        // The failure is logged under the QM tag before it is turned into a
                        // YdError carrying the SDK's message.
                        LogcatUtil.logTagged(logTag, "onAdFailed,msg:" + error);
                        onAdError(YdError.create(error));
                    }
                }).build();
        // createAdRequest can return null. That branch ends the load through onAdError instead
        // of throwing, so every attempt ends in a request or a failure.
        Optional.ofNullable(AiClkAdManager.getInstance().createAdRequest())
                .ifPresentOrElse(request -> request.invokeADV(mAdRequestParam), this::failNullRequest);

    }

    private void failNullRequest() {
        onAdError(YdError.create("IMultiAdRequest is null"));
    }

    // Each loaded object gets a new QMNative. The style read here later decides whether the ad
    // binds as express or with click views.
    private NativeAd buildNative(IMultiAdObject adObject) {
        return new QMNative(getContext(), getNativeStyle(), adObject);
    }

}
