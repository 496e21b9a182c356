/*
 * Loads and shows a rewarded video from the QM SDK for one ad source, and reports bidding results
 * back to the SDK. startLoad initializes the SDK holder and sends a request for the source's tag
 * id. On success it keeps the returned IMultiAdObject in adObject and calls reportLoadEnd; a
 * failure goes to disposeError instead. doShowVideo, destroy and reportResult all read that one
 * field, so showing an ad or sending win and loss notices only works after a load has succeeded.
 * Playback callbacks are forwarded to the base adapter's notify and report methods.
 */
package com.yd.saas.qtt;

import android.app.Activity;
import android.os.Bundle;

import com.qumeng.advlib.api.AiClkAdManager;
import com.qumeng.advlib.core.AdRequestParam;
import com.qumeng.advlib.core.IMultiAdObject;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

@Advertiser(keyClass = {AiClkAdManager.class}, value = 10)
@SPI(value = AdapterAPI.class)
public class QttVideoAdapter extends AdViewVideoAdapter implements BiddingResult {
    private final static String LOG_TAG = "YdSDK-QTT-Video";

    // Set only in onADLoaded. It is cleared at the start of each load and on destroy of an
    // uncached adapter; null means no ad is ready.
    private IMultiAdObject adObject;


    @Override
    public void startLoad(Activity activity) {
        // The SDK holder is set up on every load, before the request is built.
        QttAdManagerHolder.init(getContext());

        // Clearing first means a failed load leaves no ad from an earlier load for doShowVideo or
        // reportResult to use.
        adObject = null;
        Bundle bundle = new Bundle();
        bundle.putInt("countdown_style", 1);
        AdRequestParam mAdRequestParam = new AdRequestParam.Builder()
                .adslotID(getAdSource().tagId)
                .adType(4)
                .extraBundle(bundle)
                .adLoadListener(new AdRequestParam.ADLoadListener() {
                    @Override
                    public void onADLoaded(IMultiAdObject object) {
                        // The ad is stored before reportLoadEnd, so doShowVideo and reportResult see
                        // it once the load is announced.
                        adObject = object;

                        LogcatUtil.logChunked(LOG_TAG, "onRewardVideoAdLoad");

                        // Only bidding sources take the SDK's ECPM. It is written before
                        // reportLoadEnd, so the price is in place when the load is reported.
                        if (getAdSource().isC2SBidAd) {
                            getAdSource().customPrice = adObject.getECPM();
                        }

                        reportLoadEnd();
                    }

                    @Override
                    public void onAdFailed(String error) {
                        // The SDK's error text becomes the YdError message. No ad is stored, so
                        // adObject stays null from the reset at the start of the load.
                        YdError ydError = new YdError(error);
                        disposeError(ydError);
                    }
                }).build();
        // The request is fired and the method returns at once; the outcome arrives later through
        // the listener built above.
        AiClkAdManager.getInstance().createAdRequest().invokeADV(mAdRequestParam);
        LogcatUtil.logChunked(LOG_TAG, "load");

    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its loaded ad through destroy. Otherwise the reference is
        // dropped, and a later doShowVideo fails with error 400.
        if (!isCached()) {
            adObject = null;
        }
    }

    @Override
    protected void doShowVideo() {
        // Both a loaded ad and a live activity are needed; if either is missing, onAdError gets
        // code 400 and nothing is shown.
        Activity activity = getActivityOptional().orElse(null);
        if (adObject == null || activity == null) {
            YdError ydError = new YdError(400, "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            onAdError(ydError);
            return;
        }

        adObject.showRewardVideo(activity,
                new AdRequestParam.ADRewardVideoListener() {
                    @Override
                    public void onSkippedVideo(Bundle bundle) {

                    }

                    @Override
                    public void onVideoError(Bundle bundle) {
                        LogcatUtil.logChunked(LOG_TAG, "onVideoPlayError");
                        onAdError(new YdError("QTT onVideoPlayError"));
                    }

                    @Override
                    public void onVideoComplete(Bundle bundle) {
                        LogcatUtil.logChunked(LOG_TAG, "onVideoPlayEnd");
                        notifyVideoCompleted();
                    }

                    @Override
                    public void onReward(Bundle bundle) {
                        LogcatUtil.logChunked(LOG_TAG, "onRewardVerify");
                        notifyRewardProgress();
                    }

                    @Override
                    public void onAdClose(Bundle bundle) {
                        LogcatUtil.logChunked(LOG_TAG, "onPageDismiss");
                        notifyAdClose();
                    }

                    @Override
                    public void onAdClick(Bundle bundle) {
                        LogcatUtil.logChunked(LOG_TAG, "onAdClicked");
                        reportImpression();
                    }

                    @Override
                    public void onAdShow(Bundle bundle) {
                        LogcatUtil.logChunked(LOG_TAG, "onVideoPlayStart");
                        reportClose();
                    }
                });

    }

    @Override
    public void reportResult(boolean winIt, int op, int ecpm, int reason) {
        // Nothing is sent for non-bidding sources or when no ad was loaded.
        if (getAdSource().isC2SBidAd && adObject != null) {
            if (winIt) {
                // On a win, the winning ecpm is passed to the SDK unchanged.
                adObject.winNotice(ecpm);

            } else {
                // map the winning platform to the channel name expected by QM
                String channel;
                // Example: reason 3 sends "kuaishou". Reasons 5, 8, 9 and any other unlisted value
                // fall to the default channel "zs".
                switch (reason) {
                    case 1:
                        channel = "toutiao";
                        break;
                    case 2:
                        channel = "gdt";
                        break;
                    case 3:
                        channel = "kuaishou";
                        break;
                    case 4:
                        channel = "jingdong";
                        break;
                    case 6:
                        channel = "baidu";
                        break;
                    case 7:
                        channel = "sigmob";
                        break;
                    case 10:
                        channel = "qumeng";
                        break;
                    default:
                        channel = "zs";
                        break;
                }
                adObject.lossNotice(op, "101", channel);
            }
        }
    }
}
