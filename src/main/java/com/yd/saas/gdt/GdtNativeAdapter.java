/*
 * Adapts the SDK's unified native ad to AdViewNativeAdapter. startLoad builds a NativeUnifiedAD
 * with this class as its listener and requests getAdNum items. onADLoaded stores the returned
 * items in adDataList, prices them, and turns each into a YdNativePojo through its own
 * GdtPojoTransfer. adDataList is the shared state: the bidding report, the video lifecycle hooks
 * and destroy all iterate it, so they act on every item from the last successful load.
 * GdtPojoTransfer calls back into notifyClick, notifyExposure, onVisibilityChanged, isShowTitle
 * and buildVideoOption while it binds views.
 */
package com.yd.saas.gdt;

import android.app.Activity;

import com.qq.e.ads.cfg.VideoOption;
import com.qq.e.ads.nativ.NativeADUnifiedListener;
import com.qq.e.ads.nativ.NativeUnifiedAD;
import com.qq.e.ads.nativ.NativeUnifiedADData;
import com.qq.e.comm.util.AdError;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.gdt.config.GDTManagerHolder;
import com.yd.spi.SPI;

import java.util.ArrayList;
import java.util.List;

@Advertiser(keyClass = NativeUnifiedAD.class, value = 2)
@SPI(AdapterAPI.class)
public class GdtNativeAdapter extends AdViewNativeAdapter implements NativeADUnifiedListener, BiddingResult {
    private NativeUnifiedAD nativeAd;
    /**
     * Initialized non-null and never reassigned in this class; onADLoaded replaces its contents,
     * so it holds at most one load's items.
     */
    private List<NativeUnifiedADData> adDataList = new ArrayList<>();

    /**
     * Package-private so GdtPojoTransfer's event listener can call it with the item's position in
     * the loaded list.
     */
    void notifyClick(int i, String s) {
        notifyAdError(i);
    }

    /**
     * Called from GdtPojoTransfer on an item's first onADExposed only, with that item's position.
     */
    void notifyExposure(int i) {
        notifyLoadError(i);
    }

    @Override
    public void startLoad(Activity activity) {
        LogcatUtil.logChunked("YdSDK-GDT-Native", "handle");
        GDTManagerHolder.initSdk(getContext(), getAdSource().appId);
        if (getAdSource().isSdkBidAd) {
            nativeAd = new NativeUnifiedAD(getContext(), getAdSource().tagId, this, getAdSource().sourceTag);
        } else {
            nativeAd = new NativeUnifiedAD(getContext(), getAdSource().tagId, this);
        }
        // Set before loadData so the limit applies to this request.
        nativeAd.setMaxVideoDuration(15);
        // getAdNum decides how many items are requested; the results arrive in onADLoaded or
        // onNoAD.
        nativeAd.loadData(getAdNum());

    }

    @Override
    public void destroy() {
        super.destroy();
        // Items of a cached ad are kept alive; otherwise each item is destroyed, but the list
        // itself is not cleared.
        if (adDataList != null && !isCached()) {
            for (NativeUnifiedADData adData : adDataList) {
                adData.destroy();
            }
        }
    }

    @Override
    public void onADLoaded(List<NativeUnifiedADData> list) {
        LogcatUtil.logChunked("YdSDK-GDT-Native", "onADLoaded");
        // A null or empty result is turned into error 110, and nothing else in this method runs.
        if (list == null || list.size() == 0) {
            disposeError(new YdError(110, "未能获取到广告信息"));
            return;
        }
        // Clearing before adding keeps adDataList equal to exactly this load's items.
        if (adDataList != null) {
            adDataList.clear();
            adDataList.addAll(list);
        }
        // Only the first item's eCPM becomes customPrice, even when several items were loaded.
        if (getAdSource().isC2SBidAd) {
            getAdSource().customPrice = adDataList.get(0).getECPM();
        }
        List<YdNativePojo> data = new ArrayList<>();

        // A positive customPrice wins over the configured price: customPrice 0 and price 300 gives
        // 300, while customPrice 450 gives 450. Each pojo receives this value through setInterval
        // in toPojo.
        int winPrice = getAdSource().customPrice > 0 ? getAdSource().customPrice : getAdSource().price;
        for (NativeUnifiedADData unifiedADData : list) {
            // indexOf returns the first equal element, so pos is the item's index in list.
            int pos = list.indexOf(unifiedADData);
            if (getAdSource().isSdkBidAd) {
                unifiedADData.setBidECPM(getAdSource().price);
            }
            // A new transfer is created per item, because GdtPojoTransfer keeps one item's view
            // state in its fields.
            GdtPojoTransfer transfer = new GdtPojoTransfer();
            //设置视频播放器是否有声音
            unifiedADData.setVideoMute(!isShowTitle());
            // Mute is the inverse of isShowTitle: when isShowTitle is false, the item's video is
            // muted.
            YdNativePojo pojo = transfer.toPojo(getContext(), pos, unifiedADData, isShowDownload(), GdtNativeAdapter.this, winPrice);
            pojo.setPackageName(getAdSource().appPackage);
            data.add(pojo);
        }
        // All pojos are delivered together, in list order, after the loop.
        onAdsLoaded(data);
    }

    @Override
    public void onNoAD(AdError adError) {
        LogcatUtil.logChunked("YdSDK-GDT-Native", "onNoAD");
        disposeError(new YdError(adError.getErrorCode(), adError.getErrorMsg()));
    }

    @Override
    public void reportResult(boolean isWinPrice, int winPrice, int lossPrice, int adReason) {
        // Only C2S sources report, and only once a load has left items in adDataList; the same
        // outcome goes to every item.
        if (getAdSource().isC2SBidAd) {
            if (adDataList != null && adDataList.size() > 0) {
                if (isWinPrice) {
                    for (NativeUnifiedADData adData : adDataList) {
                        adData.sendWinNotification(winPrice);
                    }
                } else {
                    // 将竞败原因转换为上报给广点通的原因码
                    if (adReason == 5
                            || adReason >= 900) {
                        // Example: adReason 900 sends "3", 2 sends "1", and 3 sends "2". Each loss
                        // notification carries winPrice; lossPrice is not passed on.
                        sendLossToAll(winPrice, "3");
                    } else if (adReason == 2) {
                        sendLossToAll(winPrice, "1");
                    } else {
                        sendLossToAll(winPrice, "2");
                    }
                }
            }
        }
    }

    /**
     * Sends the loss to every held item with 1 as the second argument; returns without doing
     * anything when no items are held.
     */
    private void sendLossToAll(int price, String reason) {
        if (adDataList == null || adDataList.size() == 0) {
            return;
        }
        for (NativeUnifiedADData adData : adDataList) {
            adData.sendLossNotification(price, 1, reason);
        }
    }

    @Override
    public void onAdShown() {
        for (NativeUnifiedADData adData : adDataList) {
            adData.pauseVideo();
        }

    }

    @Override
    public void onAdClick() {
        if (adDataList != null) {
            for (NativeUnifiedADData adData : adDataList) {
                adData.resume();
            }
        }
    }

    @Override
    public void onAdClose() {
        for (NativeUnifiedADData adData : adDataList) {
            adData.resumeVideo();
        }
    }

    @Override
    public void onVisibilityChanged(boolean isChanged) {
        // Also called by GdtPojoTransfer on an item's first exposure with isShowTitle, so a false
        // value mutes the video of every held item.
        if (adDataList != null && adDataList.size() > 0) {
            for (NativeUnifiedADData adData : adDataList) {
                adData.setVideoMute(!isChanged);
            }
        }
    }

    @Override
    public void onPreload() {
        // Starts video on every held item; does nothing when no load has succeeded.
        if (adDataList != null && adDataList.size() > 0) {
            for (NativeUnifiedADData adData : adDataList) {
                adData.startVideo();
            }
        }
    }

    @Override
    public void onDestroyAd() {
        for (NativeUnifiedADData adData : adDataList) {
            adData.stopVideo();
        }
    }

    /**
     * Used by GdtPojoTransfer when it binds a video item's MediaView. It sets autoplay policy 1
     * with muted autoplay, cover image and progress bar on, the detail page enabled, and user
     * control off.
     */
    public VideoOption buildVideoOption() {
        VideoOption.Builder builder = new VideoOption.Builder();
        builder.setAutoPlayPolicy(1);
        builder.setAutoPlayMuted(true);
        // 视频封面图
        builder.setNeedCoverImage(true);
        // 视频播放进度
        builder.setNeedProgressBar(true);
        builder.setEnableDetailPage(true);
        // 视频播放器自定义选项
        builder.setEnableUserControl(false);
        return builder.build();
    }

}
