/*
 * Manages one rewarded-video placement. It loads through the inherited builder pipeline and wraps
 * the caller's listener so that every callback is logged before it is forwarded. When the ad shows
 * and reward is enabled, it asks the server to verify the reward, and the reward callback reports
 * the result to the check listener. Calls must follow the order requestAd, then wait for ready,
 * then show. The requested and rewardEarned flags carry state between those calls, and
 * rewardEarned is reset on each new request.
 */
package com.yd.saas.base.manager;

import android.text.TextUtils;

import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.adapter.base.BaseAdAdapter;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.base.interfaces.AdViewVideoCheckListener;
import com.yd.saas.base.interfaces.AdViewVideoListener;
import com.yd.saas.base.manager.manager.BuilderLoadManager;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

public class AdViewVideoManager extends BuilderLoadManager<InnerVideoBuilder<?>, AdViewVideoAdapter, AdViewVideoListener> {

    /**
     * Static, so one cache is shared by every instance of this manager; it is created lazily in
     * getAdapterCache.
     */
    private static AdAdapterCache<AdViewVideoAdapter> adapterCache;
    /**
     * Set only after super.requestAd returns and never cleared, so show refuses only on a manager
     * that has never requested.
     */
    private boolean requested = false;
    /**
     * Set by the verification callback started in onAdShow and read in onVideoReward; cleared at
     * the start of every requestAd so a previous ad's result never carries over.
     */
    private boolean rewardEarned = false;

    public AdViewVideoManager() {
        super(AdType.RewardVideo);
    }

    private boolean isRewardEnabled() {
        // The reward switch is the ad place's autoRefresh flag; a missing place or a null flag
        // both count as false.
        Boolean rewardEnabled = Optional.ofNullable(getAdPlace())
                .map(place -> place.autoRefresh)
                .orElse(Boolean.FALSE);
        return rewardEnabled;
    }

    @Override
    protected AdViewVideoListener createListener(InnerVideoBuilder<?> builder) {
        // Both come from the builder and may be null; each callback null-checks videoListener
        // before forwarding.
        AdViewVideoListener videoListener = builder.getVideoListener();
        AdViewVideoCheckListener checkListener = builder.getCheckListener();
        return new AdViewVideoListener() {
            @Override
            public void onVideoPrepared() {
                LogcatUtil.logChunked("YdSDK-Video", "onVideoPrepared");
                if (videoListener == null) {
                    return;
                }
                videoListener.onVideoPrepared();
            }

            @Override
            public void onAdShow() {
                LogcatUtil.logChunked("YdSDK-Video", "onAdShow");
                BaseAdAdapter adapter = AdViewVideoManager.this.getAdapter();
                String customData = builder.getExtraInfo();
                // Verification needs all four: reward enabled, non-empty extra info from the
                // builder, a check listener and a current adapter; if any is missing, the show is
                // still forwarded without verifying.
                if (isRewardEnabled() && !TextUtils.isEmpty(customData) && checkListener != null && adapter != null) {
                    AdSource adSource = adapter.getAdSource();
                    // The price is sent as text, so a source price of 150 is passed as "150"
                    // alongside the source's reqId.
                    int price = adSource.getPrice();

                    ConfigHelper.getInstance().requestVideoVerify(builder.getUserId(),
                            customData, DeviceUtil.appId, builder.getAdUnitId(),
                            adSource.reqId, price + "", () -> {
                                // Runs when the verify request calls back, which may be after
                                // onAdShow has returned; onVideoReward only sees the flag once
                                // this has happened.
                                markRewardEarned();
                            });
                }
                if (videoListener == null) {
                    return;
                }
                videoListener.onAdShow();
            }

            @Override
            public void onAdClick(String msg) {
                LogcatUtil.logChunked("YdSDK-Video", "onAdClick");
                if (videoListener == null) {
                    return;
                }
                videoListener.onAdClick(msg);
            }

            @Override
            public void onAdFailed(YdError error) {
                LogcatUtil.logChunked("YdSDK-Video", "onAdFailed: " + error);
                if (videoListener == null) {
                    return;
                }
                videoListener.onAdFailed(error);
            }

            @Override
            public void onSkipVideo() {
                LogcatUtil.logChunked("YdSDK-Video", "onSkipVideo");
                if (videoListener == null) {
                    return;
                }
                videoListener.onSkipVideo();
            }

            @Override
            public void onAdClose() {
                LogcatUtil.logChunked("YdSDK-Video", "onAdClose");
                if (videoListener == null) {
                    return;
                }
                videoListener.onAdClose();
            }

            @Override
            public void onVideoCompleted() {
                LogcatUtil.logChunked("YdSDK-Video", "onVideoCompleted");
                if (videoListener == null) {
                    return;
                }
                videoListener.onVideoCompleted();
            }

            @Override
            public void onVideoReward(double percent) {
                LogcatUtil.logChunked("YdSDK-Video", "onVideoReward:" + percent);
                // The check listener gets the current adapter's reqId only if verification
                // succeeded before the reward fired; the caller's onVideoReward is forwarded
                // either way.
                if (isRewardEnabled() && rewardEarned) {
                    checkListener.onCheckResult(getAdapter().getAdSource().reqId);
                }
                if (videoListener == null) {
                    return;
                }
                videoListener.onVideoReward(percent);
            }

            private void markRewardEarned() {
                rewardEarned = true;
            }
        };
    }

    public boolean isReady() {
        // Readiness is the adapter's isShowing value; with no adapter loaded it is false.
        return getAdapterOptional()
                .map(AdViewVideoAdapter::isShowing)
                .orElse(Boolean.FALSE);
    }

    @Override
    public void requestAd(InnerVideoBuilder<?> builder) {
        // Cleared before loading so a reward from the previous ad cannot be reported for the new
        // one.
        rewardEarned = false;
        super.requestAd(builder);
        requested = true;
    }

    public void show() {
        // Each refusal is reported through notifyFailed with code -1 instead of being thrown, so
        // the caller sees it as a load failure.
        if (!requested) {
            LogcatUtil.logChunked("YdSDK-Video", "调用show()方法前，必须先调用requestAd()方法");
            notifyFailed(new YdError(-1, "未执行requestAd()方法"));
            return;
        }
        if (!isReady()) {
            LogcatUtil.logChunked("YdSDK-Video", "调用show()方法前，必须先检查isReady()状态，或者在onVideoPrepared()回调后调用");
            notifyFailed(new YdError(-1, "广告资源还未准备好，请检查广告状态后再调用show()方法"));
            return;
        }
        // Reached only after both checks pass; an adapter that disappeared in between is skipped
        // silently.
        getAdapterOptional()
                .ifPresent(AdViewVideoAdapter::showVideo);
    }

    @Override
    public AdAdapterCache<AdViewVideoAdapter> getAdapterCache() {
        if (adapterCache == null) {
            adapterCache = new AdAdapterCache<>();
        }
        return adapterCache;
    }

}
