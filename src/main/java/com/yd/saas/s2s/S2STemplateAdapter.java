/*
 * Loads a rendered ad view through S2STemplateAD and hands it to the framework as a one-item list.
 * The listener passes load errors to disposeError as a YdError and forwards clicks at index 0. It
 * also keeps the loaded AdInfoPoJo list and copies the first ad's creative id into the ad source
 * subtitle. reportResult later stamps the bid price on each kept ad and reports a win or loss.
 */
package com.yd.saas.s2s;

import android.app.Activity;
import android.text.TextUtils;
import android.view.View;

import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.s2s.sdk.ad.template.S2STemplateAD;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.OnYqAdListener;
import com.yd.saas.s2s.sdk.helper.S2SYdError;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@SPI(AdapterAPI.class)
@Advertiser(5)
public class S2STemplateAdapter extends AdViewTemplateAdapter implements BiddingResult {

    private void loadTemplateAd (Activity activity){
        // this::isCached lets the template ad query the adapter's cached flag when it needs it;
        // loadAd then runs with the ad source and the image width.
        S2STemplateAD templateAD = new S2STemplateAD(activity, getBuilderKey(), new OnYqAdListener() {
            @Override
            public void onAdError(S2SYdError s2SYdError) {
                disposeError(new YdError(s2SYdError.getCode(),s2SYdError.getMessage()));
            }

            @Override
            public void onAdClick(String token) {
                LogcatUtil.logChunked("YdSDK-S2S-Template", "onAdClick");
                notifyAdClick(0);
            }

            @Override
            public void onAdClose(View view) {
                notifyAdShown(view);
            }

            @Override
            public void onAdViewReady(View view) {
                // A null view is ignored, so onAdsLoaded is not called for it.
                if (view == null) {
                    return;
                }
                List<View> views = new ArrayList<>();
                views.add(view);
                onAdsLoaded(views);
            }

            @Override
            public void onAdLoaded(List<AdInfoPoJo> adInfoPoJos) {
                LogcatUtil.logChunked("YdSDK-S2S-Template", "onNativeAdReceived");
                adInfos = adInfoPoJos;
                // The subtitle is left unchanged when the list is null or empty, the first entry
                // or its creative is null, or the cid is empty.
                if (adInfoPoJos != null && adInfoPoJos.size() > 0 &&
                        adInfoPoJos.get(0) != null && adInfoPoJos.get(0).creative != null
                        && !TextUtils.isEmpty(adInfoPoJos.get(0).creative.cid)){
                    getAdSource().subtitle = adInfoPoJos.get(0).creative.cid;
                }

            }

            @Override
            public void onADExposure() {
                LogcatUtil.logChunked("YdSDK-S2S-Template", "onADExposure");
                notifyLoadError(0);
            }
        },this::isCached);
        templateAD.loadAd(getAdSource(),getImageWidth());
    }

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-S2S-Template", "handle");
        loadTemplateAd(activity);
    }

    private List<AdInfoPoJo> adInfos;

    @Override
    public void reportResult(boolean success, int ecpm, int i1, int i2) {
        // Nothing is reported before onAdLoaded stores a non-empty list.
        if (adInfos == null || adInfos.size() == 0) return;
        if (success) {
            // Each kept ad gets ecpm as its price before its success or failure report.
            for (AdInfoPoJo adInfo : adInfos) {
                adInfo.price = ecpm;
                CommReportHelper.getInstance().reportSuccess(adInfo);
            }
        } else {
            for (AdInfoPoJo adInfo : adInfos) {
                adInfo.price = ecpm;
                CommReportHelper.getInstance().reportFailed(adInfo);
            }
        }
    }
}
