/*
 * Loads and shows a rewarded video through the ad SDK and forwards its callbacks to the base video
 * adapter. startLoad stores a new RewardVideoAD in rewardVideoAd. onADLoad prices that ad and
 * reports the load end. doShowVideo shows it only if it exists, has not been shown and is still
 * valid. reportResult sends the bidding outcome to the same object.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import com.qq.e.ads.LiteAbstractAD;
import com.qq.e.ads.rewardvideo.RewardVideoAD;
import com.qq.e.ads.rewardvideo.RewardVideoADListener;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

import java.util.Map;

/**
 * Adapter for rewarded video, registered through SPI. Each startLoad call creates a new RewardVideoAD
 * and replaces the earlier one.
 */
@Advertiser(keyClass = RewardVideoAD.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtVideoAdapter extends AdViewVideoAdapter implements RewardVideoADListener, BiddingResult {
    /**
     * Null until startLoad runs. It is read by doShowVideo, onADLoad and reportResult.
     */
    private RewardVideoAD rewardVideoAd;

    @Override
    public void startLoad(Activity activity) {
        // The SDK is initialised with the source's app id before the ad object is created.
        GDTManagerHolder.initSdk(getContext(), getAdSource().appId);
        // The constructor flag is the inverse of the builder's mute setting, so isMuted true passes
        // false.
        boolean isFullVideo = mapBuilder(InnerVideoBuilder::isMuted);
        // SDK-bid sources also pass sourceTag to the constructor.
        if (getAdSource().isSdkBidAd) {
            rewardVideoAd = new RewardVideoAD(activity, getAdSource().tagId, this, !isFullVideo, getAdSource().sourceTag);
        }else{
            rewardVideoAd = new RewardVideoAD(activity, getAdSource().tagId, this, !isFullVideo);
        }
        // The outcome comes back through this adapter's onADLoad or onError.
        rewardVideoAd.loadAD();

        LogcatUtil.logChunked("YdSDK-GDT-Video","load");
    }

    @Override
    protected void doShowVideo() {
        LogcatUtil.logChunked("YdSDK-GDT-Video","showRewardVideo");
        // Three checks run in order: a missing ad, an already shown ad, then an invalid one. Each
        // failure goes to disposeError with its own message and skips showAD, so showAD runs only
        // when all three checks pass.
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                if (rewardVideoAd.isValid()) {
                    rewardVideoAd.showAD();
                } else {
                    disposeError(new YdError("激励视频广告已过期，请再次请求广告后进行广告展示！"));
                }
            } else {
                disposeError(new YdError("此条广告已经展示过，请再次请求广告后进行广告展示！"));
            }
        } else {
            disposeError(new YdError("成功加载广告后再进行广告展示！"));
        }
    }

    @Override
    public void onADClick() {
        LogcatUtil.logChunked("YdSDK-GDT-Video","onADClick");
        reportImpression();
    }

    @Override
    public void onADClose() {
        LogcatUtil.logChunked("YdSDK-GDT-Video","onADClose");
        notifyAdClose();
    }

    @Override
    public void onADExpose() {
        LogcatUtil.logChunked("YdSDK-GDT-Video","onADExpose");
    }

    @Override
    public void onADLoad() {
        LogcatUtil.logChunked("YdSDK-GDT-Video","onADLoad");
        // The null guard covers only the pricing steps. reportLoadEnd runs either way.
        if (rewardVideoAd != null) {
            // SDK-bid sources push their configured price into the ad. Client-side bid sources
            // instead read the ad's ECPM back into customPrice.
            if (getAdSource().isSdkBidAd){
                rewardVideoAd.setBidECPM(getAdSource().price);
            }
            if (getAdSource().isC2SBidAd) {
                getAdSource().customPrice = rewardVideoAd.getECPM();
            }
        }
        reportLoadEnd();
    }

    @Override
    public void onADShow() {
        LogcatUtil.logChunked("YdSDK-GDT-Video","onADShow");
        reportClose();
    }

    @Override
    public void onError(AdError adError) {
        disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onReward(Map<String, Object> map) {
        // Each reward callback advances reward progress. The map's contents are not read.
        notifyRewardProgress();
    }

    @Override
    public void onVideoCached() {
        LogcatUtil.logChunked("YdSDK-GDT-Video","onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        LogcatUtil.logChunked("YdSDK-GDT-Video","onVideoComplete");
        notifyVideoCompleted();
    }

    @Override
    public void reportResult(boolean isWinner, int winnerEcpm, int loserEcpm, int failureCode) {
        // Only client-side bid sources send win or loss notices. Other sources ignore the result.
        if (getAdSource().isC2SBidAd) {
            // A local copy keeps the null check and the notification calls on the same object,
            // even if startLoad reassigns the field.
            LiteAbstractAD temp = rewardVideoAd;
            if (temp != null) {
                if (isWinner) {
                    temp.sendWinNotification(winnerEcpm);
                } else {
                    // Codes map as in the template adapter: 5 or any code of 900 and above (for
                    // example 950) gives reason "3", 2 gives "1", and everything else gives "2".
                    // Each notice carries the winner's ECPM and a fixed 1.
                    if (failureCode == 5 || failureCode >= 900) {
                        temp.sendLossNotification(winnerEcpm, 1, "3");
                    }else {
                        if (failureCode == 2) {
                            temp.sendLossNotification(winnerEcpm, 1, "1");
                        } else {
                            temp.sendLossNotification(winnerEcpm, 1, "2");
                        }
                    }
                }
            }
        }
    }
}
