/*
 * Loads one full-screen video ad through the KsAdSDK and shows it when the base adapter calls
 * resetPlaying. startLoad clears any earlier ad, initializes the SDK and builds a scene from the
 * tag id and optional bid response. On a successful load it stores the first ad in fullVideoAd
 * before calling reportLoadEnd. resetPlaying attaches the interaction listener and shows the
 * stored ad on the current activity, or reports error 400 when no enabled ad is held. destroy
 * keeps the ad for a cached adapter, and reportResult sends C2S bid outcomes to the stored ad.
 */
package com.yd.saas.ks;

import android.app.Activity;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsFullScreenVideoAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.KsVideoPlayConfig;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.spi.SPI;

import java.util.List;

@Advertiser(keyClass = KsFullScreenVideoAd.class, value = 3)
@SPI(AdapterAPI.class)
public class KSFullVideoAdapter extends AdViewFullVideoAdapter implements BiddingResult {

    /**
     * Holds the first ad of the last successful load. It is null before loading, after a failed or
     * empty load (startLoad clears it first), and after destroy on a non-cached adapter.
     */
    private KsFullScreenVideoAd fullVideoAd;

    @Override
    public void startLoad(Activity activity) {
        KSAdManagerHolder.initSdk(getContext(), getAdSource().appId);

        // Clearing here means a failed reload leaves no earlier ad for resetPlaying or
        // reportResult to use.
        fullVideoAd = null;

        // An unparsable tag id is logged, and the request is made with position 0.
        long posId = 0;
        try {
            posId = Long.parseLong(getAdSource().tagId);
        } catch (NumberFormatException e) {
            LogcatUtil.logChunked("YdSDK-KS-FullVideo", "广告位ID解析异常：" + getAdSource().tagId);
        }

        final KsScene.Builder builder = new KsScene.Builder(posId);
        if (getAdSource().isSdkBidAd) {
            builder.setBidResponseV2(getAdSource().sourceTag);
        }
        final KsScene scene = builder.build();

        KsAdSDK.getLoadManager().loadFullScreenVideoAd(scene, new KsLoadManager.FullScreenVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                KSFullVideoAdapter.this.disposeError(new YdError(code, "loadRewardVideoAd，onError，" + msg));
            }

            public void onAdRequestResult(int i) {

            }

            @Override
            public void onFullScreenVideoAdLoad(@Nullable List<KsFullScreenVideoAd> list) {
                LogcatUtil.logChunked("YdSDK-KS-FullVideo", "loadRewardVideoAd，onRewardVideoAdLoad，adList.size: " + (list != null ? list.size() : 0));
                // Only the first ad is kept. A null or empty list is reported as a load error.
                if (list != null && list.size() > 0) {
                    fullVideoAd = list.get(0);
                    LogcatUtil.logChunked("YdSDK-KS-FullVideo", "onRewardVideoAdLoad");
                    // The ad is stored before the base adapter is told that loading ended.
                    reportLoadEnd();
                } else {
                    KSFullVideoAdapter.this.disposeError(new YdError(110, "未能获取到广告信息"));
                }
            }

            // Left empty; only onFullScreenVideoAdLoad drives the adapter's state.
            @Override
            public void onFullScreenVideoResult(@Nullable List<KsFullScreenVideoAd> list) {

            }
        });
        LogcatUtil.logChunked("YdSDK-KS-FullVideo", "load");
    }

    @Override
    public void destroy() {
        super.destroy();
        // A cached adapter keeps its ad across destroy; otherwise the reference is dropped.
        if (!isCached()) {
            fullVideoAd = null;
        }
    }

    @Override
    public void resetPlaying() {
        super.resetPlaying();

        // Showing needs a live activity. A null or finishing activity returns silently, with no
        // error reported and no listener attached.
        final Activity activity = getActivity();
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // isAdEnable is checked at show time, so a loaded ad that is no longer enabled goes to
        // error 400 just like a missing one.
        if (fullVideoAd != null && fullVideoAd.isAdEnable()) {
            // The listener is attached on each show, just before showFullScreenVideoAd is called.
            fullVideoAd.setFullScreenVideoAdInteractionListener(new KsFullScreenVideoAd.FullScreenVideoAdInteractionListener() {
                @Override
                public void onAdClicked() {
                    LogcatUtil.logChunked("YdSDK-KS-FullVideo", "onAdClicked");
                    KSFullVideoAdapter.this.reportImpression();
                }

                @Override
                public void onPageDismiss() {
                    LogcatUtil.logChunked("YdSDK-KS-FullVideo", "onPageDismiss");
                    KSFullVideoAdapter.this.notifyPageDismiss();
                }

                @Override
                public void onVideoPlayError(int code, int extra) {
                    LogcatUtil.logChunked("YdSDK-KS-FullVideo", "onVideoPlayError: " + code + ", extra: " + extra);
                    // A playback error is reported through disposeError with the SDK code, and the
                    // extra value goes in the message.
                    KSFullVideoAdapter.this.disposeError(new YdError(code, "extra: " + extra));
                }

                @Override
                public void onVideoPlayEnd() {
                    LogcatUtil.logChunked("YdSDK-KS-FullVideo", "onVideoPlayEnd");
                }

                @Override
                public void onVideoPlayStart() {
                    LogcatUtil.logChunked("YdSDK-KS-FullVideo", "onVideoPlayStart");
                    KSFullVideoAdapter.this.reportClose();
                }

                @Override
                public void onSkippedVideo() {
                    LogcatUtil.logChunked("YdSDK-KS-FullVideo", "onSkippedVideo");
                }
            });

            // Sound follows the base adapter's mute flag: when isMute() is true the video plays
            // silent.
            KsVideoPlayConfig config = new KsVideoPlayConfig.Builder().videoSoundEnable(!isMute()).build();
            fullVideoAd.showFullScreenVideoAd(activity, config);
        } else {
            YdError error = new YdError(400,
                    "暂无可用激励视频广告，请等待缓存加载或者重新刷新");
            KSFullVideoAdapter.this.disposeError(error);
        }
    }

    @Override
    public void reportResult(boolean isWin, int winEcpm, int maxEcpm, int failedStatus) {
        // Only C2S sources with a stored ad report anything. A win sets winEcpm as the bid price,
        // and a loss reports exposure failure code 2 with winEcpm. maxEcpm and failedStatus are
        // ignored, and this adapter never sets customPrice on load.
        if (getAdSource().isC2SBidAd && fullVideoAd != null) {
            if (isWin) {
                fullVideoAd.setBidEcpm(winEcpm);
            } else {
                AdExposureFailedReason reason = new AdExposureFailedReason();
                reason.winEcpm = winEcpm;
                fullVideoAd.reportAdExposureFailed(2, reason);
            }
        }
    }

}
