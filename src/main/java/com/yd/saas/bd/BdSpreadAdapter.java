/*
 * Wraps the Baidu splash SDK as a splash adapter that can take part in bidding. bid() builds a
 * SplashAd early and writes its bidding token into the AdSource. startLoad() initialises the SDK
 * through BdAdManagerHolder and, once that succeeds, either loads the bid result into that same
 * SplashAd or builds a fresh one and loads it. The shared splashListener turns SDK callbacks into
 * the base adapter's report, ready and error calls, and isValid() and reportResult() read the same
 * splashAd field. The SDK-bid path reuses the prepared instance only if bid() ran before
 * startLoad().
 */
package com.yd.saas.bd;

import android.app.Activity;
import android.content.Context;
import android.view.ViewGroup;

import com.baidu.mobads.sdk.api.RequestParameters;
import com.baidu.mobads.sdk.api.SplashAd;
import com.baidu.mobads.sdk.api.SplashInteractionListener;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.Bidding;
import com.yd.saas.base.bidding.BiddingHandle;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.bd.config.BdAdManagerHolder;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.spi.SPI;

@Advertiser(keyClass = SplashAd.class, value = 6)
@SPI({AdapterAPI.class, Bidding.class})
public class BdSpreadAdapter extends AdViewSpreadAdapter implements BiddingResult, BiddingHandle, AdValid {

    /** 开屏广告请求超时时间，单位毫秒 */
    private static final int TIMEOUT_MS = 3000;

    // Shared by the bidding, loading, showing and result paths; it is replaced whenever a fresh
    // splash is built, so later calls act on the newest instance.
    private SplashAd splashAd;

    @Override
    public void bid(Context context, AdSource config) {
        // When getActivityOptional() is empty nothing happens: sourceGroup keeps its old value and
        // splashAd stays null, so loadAd later takes the non-bid branch.
        getActivityOptional().ifPresent(activity -> fetchBiddingToken(config, activity));
    }

    private void fetchBiddingToken(AdSource config, Activity activity) {
        splashAd = createSplashAd(activity);
        // The token goes back to the caller in sourceGroup of the same AdSource object that was
        // passed in.
        config.sourceGroup = splashAd.getBiddingToken();
    }

    private SplashAd createSplashAd(Activity activity) {
        // All extras are passed as strings; the tag id is read from getAdSource() rather than the
        // config given to bid(), so bid() depends on the adapter's own source being set already.
        RequestParameters.Builder builder = new RequestParameters.Builder().addExtra("timeout", String.valueOf(TIMEOUT_MS))
                                                         .addExtra("fetchAd", "false")
                                                         .addExtra("displayDownloadInfo", "true");
        return new SplashAd(activity, getAdSource().tagId, builder.build(), splashListener);
    }

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-BD-Spread", "handle");
        // No splash request is made until the SDK reports successful initialisation; an init error
        // goes straight to disposeError with the SDK's message.
        BdAdManagerHolder.initWithCallback(getContext(), getAdSource().appId, new BdAdManagerHolder.InitCallback() {
            @Override
            public void onSuccess() {
                loadAd(activity);
            }

            @Override
            public void onError(String error) {
                disposeError(new YdError(error));
            }
        });
    }

    private void loadAd(Activity activity) {
        LogcatUtil.logChunked("YdSDK", "BDSpreadAdapter requestAd adPlaceId:" + getAdSource().tagId);
        // The SDK-bid path reuses the SplashAd from bid() and loads the ad named by sourceTag; if
        // bid() never ran (splashAd null), it builds and loads a new one instead.
        if (getAdSource().isSdkBidAd && splashAd != null) {
            splashAd.loadBiddingAd(getAdSource().sourceTag);
        } else {
            splashAd = createSplashAd(activity);
            splashAd.load();
        }
    }

    // One listener instance is handed to every SplashAd this adapter creates, so its callbacks
    // always read whatever the splashAd field holds at that moment.
    private final SplashInteractionListener splashListener = new SplashInteractionListener() {

        private void showSplash(ViewGroup parent) {
            // Runs later with the container supplied through the base class's ready callback,
            // showing whichever SplashAd the field then holds.
            splashAd.show(parent);
        }

        @Override
        public void onLpClosed() {
        }

        @Override
        public void onAdPresent() {
            LogcatUtil.logChunked("YdSDK-BD-Spread", "onADPresent");
            reportClose();
        }

        @Override
        public void onAdDismissed() {
            LogcatUtil.logChunked("YdSDK-BD-Spread", "onADDismissed");
            notifyAdClose();
        }

        @Override
        public void onAdFailed(String msg) {
            LogcatUtil.logChunked("YdSDK-BD-Spread", "onNoAD");
            disposeError(new YdError(msg));
        }

        @Override
        public void onAdClick() {
            LogcatUtil.logChunked("YdSDK-BD-Spread", "onADClicked");
            reportImpression();
        }

        @Override
        public void onADLoaded() {
            // For client-side bidding the ECPM level string becomes the bid price, for example
            // "350" gives 350; a non-numeric value only prints the stack trace, leaves the price
            // unset, and the ad is still reported ready.
            if (getAdSource().isC2SBidAd && splashAd != null) {
                try {
                    setBidPrice(Integer.parseInt(splashAd.getECPMLevel()));
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
            }
            // Hands the base class no view, only showSplash as the step to run when the ad is
            // displayed.
            onAdViewReady(null, this::showSplash);
        }

        @Override
        public void onAdCacheSuccess() {
        }

        @Override
        public void onAdCacheFailed() {
        }
    };

    @Override
    public boolean isValid() {
        // False before bid() or a load has created a SplashAd, otherwise whatever the SDK reports
        // as ready.
        return splashAd != null && splashAd.isReady();
    }

    @Override
    public void reportResult(boolean isSuccess, int secondPrice, int lossReason, int winAdId) {
        // Results go only to client-side bid sources that have a SplashAd; other calls are
        // ignored, and a loss always sends the fixed code "203".
        if (getAdSource().isC2SBidAd && splashAd != null) {
            if (isSuccess) {
                splashAd.biddingSuccess(lossReason + "");
            } else {
                splashAd.biddingFail("203");
            }
        }
    }
}
