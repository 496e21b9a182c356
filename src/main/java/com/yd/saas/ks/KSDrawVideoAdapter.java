/*
 * Loads draw-format video ads through the KsAdSDK load manager and hands them to the base
 * draw-video adapter as YdNativePojo objects. startLoad initializes the SDK for the source's app
 * id, builds a scene from the tag id (plus a bid response for SDK-bid sources) and requests ads.
 * The listener either reports failure through disposeError or wraps each returned ad in a pojo
 * whose view is the ad's draw view and whose video events are forwarded to the pojo's listener.
 * For client-side (C2S) bidding the raw ad list is kept in drawAds, so reportResult can later send
 * the win or loss price back to every ad.
 */
package com.yd.saas.ks;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.Nullable;

import com.kwad.sdk.api.KsAdSDK;
import com.kwad.sdk.api.KsDrawAd;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.api.model.AdExposureFailedReason;
import com.yd.saas.base.adapter.AdViewDrawVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.ks.config.KSAdManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = KsDrawAd.class, value = 3)
@SPI(AdapterAPI.class)
public class KSDrawVideoAdapter extends AdViewDrawVideoAdapter implements BiddingResult {

    /**
     * Set only when the source is a C2S bid ad, and then holds the whole loaded list. It stays
     * null for other sources, and reportResult then does nothing. startLoad does not clear it, so
     * it keeps the last C2S list until a new C2S load replaces it.
     */
    private List<KsDrawAd> drawAds;

    @Override
    public void startLoad(Activity activity) {
        // SDK initialization runs before every load, using the app id of the current ad source.
        KSAdManagerHolder.initSdk(getContext(), getAdSource().appId);


        // A tag id that is not a valid long is only logged, and the request still goes ahead with
        // posId 0. For example, tagId "abc" builds a scene for position 0.
        long posId = 0;
        try {
            posId = Long.parseLong(getAdSource().tagId);
        } catch (NumberFormatException e) {
            LogcatUtil.logChunked("YdSDK-KS-DrawVideo", "广告位ID解析异常：" + getAdSource().tagId);
        }

        final KsScene.Builder builder = new KsScene.Builder(posId).adNum(getWidth());
        // Only SDK-bid sources attach the source tag as the bid response; other sources load by
        // position id alone.
        if (getAdSource().isSdkBidAd) {
            builder.setBidResponseV2(getAdSource().sourceTag);
        }
        final KsScene scene = builder.build();

        KsAdSDK.getLoadManager().loadDrawAd(scene, new KsLoadManager.DrawAdListener() {
            @Override
            public void onError(int code, String msg) {
                // The SDK error code is passed through unchanged, with the message wrapped in the
                // text.
                KSDrawVideoAdapter.this.disposeError(new YdError(code, "loadNativeAd，onError，code: " + code + ", msg: " + msg));
            }

            @Override
            public void onDrawAdLoad(@Nullable List<KsDrawAd> list) {
                LogcatUtil.logChunked("YdSDK-KS-DrawVideo", "onNativeAdLoad: " + (list != null ? list.size() : "null"));
                // A null or empty list becomes error 110, and no pojo list is set.
                if (list == null || list.isEmpty()) {
                    KSDrawVideoAdapter.this.disposeError(new YdError(110, "未能获取到广告信息"));
                    return;
                }

                // Only C2S bids keep the list and take the first ad's eCPM as the custom price.
                // For example, ads priced 300 and 200 give customPrice 300, because only the first
                // ad is read.
                if (getAdSource().isC2SBidAd) {
                    KSDrawVideoAdapter.this.drawAds = list;
                    getAdSource().customPrice = list.get(0).getECPM();
                }

                List<YdNativePojo> pojoList = new ArrayList<>();
                for (final KsDrawAd ad : list) {
                    // indexOf returns the first equal element, so the index matches the loop
                    // position only while the list holds no duplicate entries. The listener below
                    // passes this index to the base adapter's notify calls.
                    int index = list.indexOf(ad);
                    // bindViews, registerView and release do nothing here; the ad reaches the
                    // screen only through getAdView.
                    YdNativePojo pojo = new YdNativePojo() {
                        @Override
                        public void bindViews(List<View> list) {

                        }

                        @Override
                        public void registerView(ViewGroup viewGroup) {

                        }

                        @Override
                        public void release() {

                        }

                        @Override
                        public View getAdView() {
                            // Each call builds a new FrameLayout and places the SDK's draw view
                            // inside it.
                            FrameLayout bottomContainer = new FrameLayout(KSDrawVideoAdapter.this.getContext());
                            View view = ad.getDrawView(KSDrawVideoAdapter.this.getContext());
                            // addView throws IllegalStateException for a view that already has a
                            // parent. So if the SDK returns a view that is still attached, for
                            // example from an earlier getAdView call, it is detached first.
                            if (view != null && view.getParent() != null && view.getParent() instanceof ViewGroup) {
                                ((ViewGroup) view.getParent()).removeView(view);
                            }
                            // Index 0 puts the draw view at the bottom of the container's child
                            // stack, filling it in both directions.
                            bottomContainer.addView(view, 0,
                                    new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            return bottomContainer;
                        }

                        @Override
                        public CustomizeVideo getCustomizeVideo() {
                            return null;
                        }
                    };

                    // 设置视频回调
                    ad.setAdInteractionListener(new KsDrawAd.AdInteractionListener() {
                        @Override
                        public void onAdClicked() {
                            KSDrawVideoAdapter.this.notifyLoadFailed(index);
                        }

                        @Override
                        public void onAdShow() {
                            KSDrawVideoAdapter.this.notifyError(index);
                        }

                        @Override
                        public void onVideoPlayStart() {
                            // The pojo's listener is read at each callback rather than at load
                            // time, so a listener set after loading still gets events. While none
                            // is set, the event is dropped.
                            if (pojo.getVideoEventListener() != null) {
                                pojo.getVideoEventListener().onVideoStart(pojo);
                            }
                        }

                        @Override
                        public void onVideoPlayResume() {
                            if (pojo.getVideoEventListener() != null) {
                                pojo.getVideoEventListener().onVideoContinue(pojo);
                            }
                        }

                        @Override
                        public void onVideoPlayPause() {
                            if (pojo.getVideoEventListener() != null) {
                                pojo.getVideoEventListener().onVideoPause(pojo);
                            }
                        }

                        @Override
                        public void onVideoPlayEnd() {
                            if (pojo.getVideoEventListener() != null) {
                                pojo.getVideoEventListener().onVideoFinish(pojo);
                            }
                        }

                        @Override
                        public void onVideoPlayError() {
                            if (pojo.getVideoEventListener() != null) {
                                pojo.getVideoEventListener().onVideoError(pojo);
                            }
                        }

                    });
                    pojoList.add(pojo);
                }
                // The pojo list is handed over only after every ad has its interaction listener
                // attached.
                KSDrawVideoAdapter.this.setPojoList(pojoList);
            }
        });
        LogcatUtil.logChunked("YdSDK-KS-DrawVideo", "load");
    }

    /**
     * Acts only for C2S sources that kept a non-empty list. A win sets winEcpm as the bid price on
     * every ad, and a loss reports an exposure failure with code 2 carrying winEcpm. maxEcpm and
     * failedStatus are not used.
     */
    @Override
    public void reportResult(boolean isWin, int winEcpm, int maxEcpm, int failedStatus) {
        if (getAdSource().isC2SBidAd && drawAds != null && drawAds.size() > 0) {
            for (KsDrawAd drawAd : drawAds) {
                if (isWin) {
                    drawAd.setBidEcpm(winEcpm);
                } else {
                    AdExposureFailedReason reason = new AdExposureFailedReason();
                    reason.winEcpm = winEcpm;
                    drawAd.reportAdExposureFailed(2, reason);
                }
            }
        }
    }
}
