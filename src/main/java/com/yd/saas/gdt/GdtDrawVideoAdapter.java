/*
 * Loads a batch of unified native ads for the draw-video slot and turns each one into a
 * YdNativePojo for the base adapter. onADLoaded stores the batch and applies bid prices. It then
 * wraps every ad in a pojo whose getAdView builds a media view with a title, description and
 * button overlay, binds the ad and its video to them, and forwards video events to the pojo's
 * listener. reportResult walks the stored batch to send client-side bid win or loss notices for
 * every ad.
 */
package com.yd.saas.gdt;

import android.app.Activity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeADEventListener;
import com.qq.e.ads.nativ.NativeADMediaListener;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.ads.nativ.widget.NativeAdContainer;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewDrawVideoAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@SPI(AdapterAPI.class)
@Advertiser(keyClass = {NativeUnifiedAD.class}, value = 2)
public class GdtDrawVideoAdapter extends AdViewDrawVideoAdapter implements BiddingResult {

    // Holds the most recent loaded batch; onADLoaded replaces its contents, and reportResult and
    // sendLossNotifications read it.
    private final List<NativeUnifiedADData> adDataList = new ArrayList<>();


    @Override
    public void startLoad(Activity activity) {
        // Initialises the SDK with this source's app id before the loader is created.
        GDTManagerHolder.initSdk(getContext(), getAdSource().appId);
        NativeUnifiedAD drawVideoAD;
        if (getAdSource().isSdkBidAd) {
            // A server-bid source also passes its bid token (sourceTag) to the loader.
            drawVideoAD = new NativeUnifiedAD(activity, getAdSource().tagId, adListener, getAdSource().sourceTag);
        } else {
            drawVideoAD = new NativeUnifiedAD(activity, getAdSource().tagId, adListener);
        }
        drawVideoAD.setMaxVideoDuration(15);
        drawVideoAD.loadData(getWidth());
        LogcatUtil.logChunked("YdSDK-GDT-DrawVideo", "load");
    }

    private final NativeADUnifiedListener adListener = new NativeADUnifiedListener() {
        @Override
        public void onADLoaded(List<NativeUnifiedADData> list) {
            LogcatUtil.logChunked("YdSDK-GDT-DrawVideo", "onADLoaded");
            // A null or empty batch reports error 110 and returns before adDataList is touched, so
            // any earlier batch stays stored.
            if (list == null || list.size() == 0) {
                disposeError(new YdError(110, "未能获取到广告信息"));
                return;
            }
            // Clears before adding so the stored list always matches the latest batch only.
            adDataList.clear();
            adDataList.addAll(list);
            if (getAdSource().isC2SBidAd) {
                // For a client-side bid the first ad's eCPM stands for the whole batch; the list
                // is non-empty here because of the check above.
                getAdSource().customPrice = adDataList.get(0).getECPM();
            }
            List<YdNativePojo> pojoList = new ArrayList<>();
            for (final NativeUnifiedADData adData : list) {
                // indexOf returns the first matching element, so the index equals the loop
                // position as long as each ad object appears once in the list.
                final int index = list.indexOf(adData);
                if (getAdSource().isSdkBidAd) {
                    // For a server-bid source every ad in the batch gets the source's price.
                    adData.setBidECPM(getAdSource().price);
                }
                pojoList.add(new YdNativePojo() {
                    @Override
                    public View getAdView() {
                        MediaView mediaView = new MediaView(GdtDrawVideoAdapter.this.getContext());
                        NativeAdContainer nativeAdContainer = new NativeAdContainer(GdtDrawVideoAdapter.this.getContext());
                        // The media view is added at index 0 so the overlay that bindDrawVideoItem
                        // adds later is drawn on top of it.
                        nativeAdContainer.addView(mediaView, 0, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
                        // Passing this pojo lets the media listener find the pojo's video listener
                        // when video events arrive.
                        bindDrawVideoItem(adData, nativeAdContainer, index, mediaView, this);
                        return nativeAdContainer;
                    }

                    @Override
                    public CustomizeVideo getCustomizeVideo() {
                        // There is no custom video; playback goes through the bound MediaView.
                        return null;
                    }

                    @Override
                    public void bindViews(List<View> clickViews) {

                    }

                    @Override
                    public void registerView(ViewGroup container) {

                    }

                    @Override
                    public void release() {

                    }
                });
            }
            // All pojos are handed to the base adapter at once, after the loop.
            setPojoList(pojoList);
        }

        @Override
        public void onNoAD(AdError error) {
            LogcatUtil.logChunked("YdSDK-GDT-DrawVideo", "onNoAD");
            disposeError(new YdError(error.getErrorCode(), error.getErrorMsg()));

        }

    };

    // Inflates the text overlay into the container and binds the ad to the container. For video
    // ads it also binds playback to mediaView. The position and pojo are captured by the event and
    // media listeners.
    private void bindDrawVideoItem(NativeUnifiedADData adData, NativeAdContainer nativeAdContainer, int position, MediaView mediaView, YdNativePojo pojo) {
        View itemView = LayoutInflater.from(getContext()).inflate(R.layout.yd_saas_draw_video_item, null, false);
        TextView titleTextView = itemView.findViewById(R.id.tv_title);
        titleTextView.setText(adData.getTitle());
        TextView descTextView = itemView.findViewById(R.id.tv_desc);
        descTextView.setText(adData.getDesc());
        Button callBtn = itemView.findViewById(R.id.button_creative);
        callBtn.setText(adData.getButtonText());
        // Gives a 10dp inset from the left and bottom edges for the overlay, whose gravity is
        // START and BOTTOM.
        int margin = DeviceUtil.dp2px(10);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.gravity = Gravity.START | Gravity.BOTTOM;
        layoutParams.leftMargin = margin;
        layoutParams.bottomMargin = margin;
        nativeAdContainer.addView(itemView, layoutParams);
        List<View> clickViews = new ArrayList<>();
        clickViews.add(titleTextView);
        clickViews.add(descTextView);

        List<View> others = new ArrayList<>();
        others.add(callBtn);
        FrameLayout.LayoutParams adLayoutParams = new FrameLayout.LayoutParams(0, 0);
        // The ad is bound to the container, which already holds the media view and overlay, with
        // the creative button in the list of views.
        adData.bindAdToView(getContext(), nativeAdContainer, adLayoutParams, others);
        adData.setNativeAdEventListener(new NativeADEventListener() {
            @Override
            public void onADExposed() {
                notifyError(position);
            }

            @Override
            public void onADClicked() {
                notifyLoadFailed(position);
            }

            @Override
            public void onADError(AdError error) {

            }

            @Override
            public void onADStatusChanged() {

            }
        });
        // 2 为视频类型的广告
        if (adData.getAdPatternType() == 2) {
            // Video binding happens only when a media view was supplied; otherwise the ad has no
            // playback.
            if (mediaView != null) {
                VideoOption.Builder builder = new VideoOption.Builder();
                //自动播放配置
                builder.setAutoPlayPolicy(1);
                //静音配置
                builder.setAutoPlayMuted(true);
                //封面配置
                builder.setNeedCoverImage(true);
                //视频缓冲提醒配置
                builder.setNeedProgressBar(true);
                // The detail page is enabled and the user's playback controls are disabled.
                builder.setEnableDetailPage(true);
                builder.setEnableUserControl(false);

                VideoOption videoOption = builder.build();


                // The listener checks the pojo's video listener on every event, so a listener set
                // after getAdView still receives later events.
                adData.bindMediaView(mediaView, videoOption, new NativeADMediaListener() {
                    @Override
                    public void onVideoInit() {
                    }

                    @Override
                    public void onVideoLoading() {
                    }

                    @Override
                    public void onVideoError(AdError adError) {
                        LogcatUtil.logDebug("onVideoError: code:" + adError.getErrorCode() + ",msg:" + adError.getErrorMsg());
                        if (pojo != null && pojo.getVideoEventListener() != null) {
                            pojo.getVideoEventListener().onVideoError(pojo);
                        }
                    }

                    @Override
                    public void onVideoReady() {
                    }

                    @Override
                    public void onVideoLoaded(int videoDuration) {
                    }

                    @Override
                    public void onVideoStart() {
                        LogcatUtil.logDebug("onVideoStart");
                        if (pojo != null && pojo.getVideoEventListener() != null) {
                            pojo.getVideoEventListener().onVideoStart(pojo);
                        }
                    }

                    @Override
                    public void onVideoPause() {
                        LogcatUtil.logDebug("onVideoPause");
                        if (pojo != null && pojo.getVideoEventListener() != null) {
                            pojo.getVideoEventListener().onVideoPause(pojo);
                        }
                    }

                    @Override
                    public void onVideoResume() {
                        LogcatUtil.logDebug("onVideoResume");
                        if (pojo != null && pojo.getVideoEventListener() != null) {
                            // A resume is reported to the pojo listener as onVideoContinue.
                            pojo.getVideoEventListener().onVideoContinue(pojo);
                        }
                    }

                    @Override
                    public void onVideoCompleted() {
                        LogcatUtil.logDebug("onVideoCompleted");
                        if (pojo != null && pojo.getVideoEventListener() != null) {
                            // Completion is reported as onVideoFinish; stop and click events below
                            // are only logged.
                            pojo.getVideoEventListener().onVideoFinish(pojo);
                        }
                    }

                    @Override
                    public void onVideoStop() {
                        LogcatUtil.logDebug("onVideoStop");
                    }

                    @Override
                    public void onVideoClicked() {
                        LogcatUtil.logDebug("onVideoClicked");
                    }
                });
            }
        }
    }

    // Sends the same loss code and winning eCPM to every ad in the batch; with an empty batch
    // nothing is sent.
    private void sendLossNotifications(int winnerEcpm, String adnId) {
        if (adDataList.size() == 0) {
            return;
        }
        for (NativeUnifiedADData ad : adDataList) {
            ad.sendLossNotification(winnerEcpm, 1, adnId);
        }
    }

    @Override
    public void reportResult(boolean isWin, int winnerEcpm, int adnid, int failCode) {
        // Requires getAdSource().isC2SBidAd and at least one loaded ad. Win notifies every ad in the batch,
        // and the loss codes follow the same failCode mapping as the other adapters.
        if (getAdSource().isC2SBidAd && adDataList.size() > 0) {
            if (isWin) {
                // A win notifies every ad in the stored batch with the winning eCPM, not only the
                // one that was shown.
                for (NativeUnifiedADData ad : adDataList) {
                    ad.sendWinNotification(winnerEcpm);
                }
            } else {
                // For example, failCode 950 sends 3, failCode 2 sends 1, and failCode 7 sends 2.
                if (failCode == 5 || failCode >= 900) {
                    sendLossNotifications(winnerEcpm, "3");
                } else {
                    if (failCode == 2) {
                        sendLossNotifications(winnerEcpm, "1");
                    } else {
                        sendLossNotifications(winnerEcpm, "2");
                    }
                }
            }
        }
    }

}
