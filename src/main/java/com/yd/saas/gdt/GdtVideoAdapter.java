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
 * Adapter for rewarded video, registered through SPI. Each handle call creates a new RewardVideoAD
 * and replaces the earlier one.
 */
@Advertiser(keyClass = RewardVideoAD.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtVideoAdapter extends AdViewVideoAdapter implements RewardVideoADListener, BiddingResult {
    private RewardVideoAD rewardVideoAd;

    @Override
    public void handle(Activity activity) {
        GDTManagerHolder.init(getContext(), getAdSource().appId);
        // The constructor flag is the inverse of the builder's mute setting, so isMute true passes
        // false.
        boolean isFullVideo = mapBuilder(InnerVideoBuilder::isMute);
        if (getAdSource().serverBidding) {
            rewardVideoAd = new RewardVideoAD(activity, getAdSource().placementId, this, !isFullVideo, getAdSource().bidToken);
        }else{
            rewardVideoAd = new RewardVideoAD(activity, getAdSource().placementId, this, !isFullVideo);
        }
        rewardVideoAd.loadAD();

        LogcatUtil.log("YdSDK-GDT-Video","load");
    }

    @Override
    protected void showAd() {
        LogcatUtil.log("YdSDK-GDT-Video","showRewardVideo");
        // Showing requires a loaded ad that has not been shown yet and is still valid. Each failed
        // check reports its own error instead of showing.
        if (rewardVideoAd != null) {
            if (!rewardVideoAd.hasShown()) {
                if (rewardVideoAd.isValid()) {
                    rewardVideoAd.showAD();
                } else {
                    notifyError(new YdError("激励视频广告已过期，请再次请求广告后进行广告展示！"));
                }
            } else {
                notifyError(new YdError("此条广告已经展示过，请再次请求广告后进行广告展示！"));
            }
        } else {
            notifyError(new YdError("成功加载广告后再进行广告展示！"));
        }
    }

    @Override
    public void onADClick() {
        LogcatUtil.log("YdSDK-GDT-Video","onADClick");
        reportClick();
    }

    @Override
    public void onADClose() {
        LogcatUtil.log("YdSDK-GDT-Video","onADClose");
        reportClose();
    }

    @Override
    public void onADExpose() {
        LogcatUtil.log("YdSDK-GDT-Video","onADExpose");
    }

    @Override
    public void onADLoad() {
        LogcatUtil.log("YdSDK-GDT-Video","onADLoad");
        // reportLoadEnd runs even when rewardVideoAd is null; only the bid price and ecpm steps
        // are skipped.
        if (rewardVideoAd != null) {
            if (getAdSource().serverBidding){
                rewardVideoAd.setBidECPM(getAdSource().bidPrice);
            }
            if (getAdSource().clientBidding) {
                getAdSource().ecpm = rewardVideoAd.getECPM();
            }
        }
        reportLoadEnd();
    }

    @Override
    public void onADShow() {
        LogcatUtil.log("YdSDK-GDT-Video","onADShow");
        reportShow();
    }

    @Override
    public void onError(AdError adError) {
        disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void onReward(Map<String, Object> map) {
        reportReward();
    }

    @Override
    public void onVideoCached() {
        LogcatUtil.log("YdSDK-GDT-Video","onVideoCached");
    }

    @Override
    public void onVideoComplete() {
        LogcatUtil.log("YdSDK-GDT-Video","onVideoComplete");
        reportVideoComplete();
    }

    @Override
    public void reportResult(boolean isWinner, int winnerEcpm, int loserEcpm, int failureCode) {
        if (getAdSource().clientBidding) {
            // A local copy keeps the null check and the notification calls on the same object,
            // even if handle reassigns the field.
            LiteAbstractAD temp = rewardVideoAd;
            if (temp != null) {
                if (isWinner) {
                    temp.sendWinNotification(winnerEcpm);
                } else {
                    // Same code-to-reason mapping as the template adapter: 5 or 900 and above
                    // gives "3", 2 gives "1", and anything else gives "2".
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
