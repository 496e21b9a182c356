/*
 * Holds one loaded rewarded-video ad and its listener, and turns playback actions into listener
 * callbacks. bindAdData must run first: it keeps the first ad and the listener, then signals
 * onAdReady with this manager. showVideo hands the manager to S2SRewardVideoActivity and starts
 * that activity. play handles the click, and the notify methods report close, completion and
 * errors. reset clears the ad and the listener, so later notifications are silent.
 */
package com.yd.saas.s2s.sdk.ad.video.reward;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.yd.saas.s2s.sdk.comm.S2SADError;
import com.yd.saas.s2s.sdk.helper.AdInfoPoJo;
import com.yd.saas.s2s.sdk.helper.CacheListener;
import com.yd.saas.s2s.sdk.helper.CommJumpHelper;
import com.yd.saas.s2s.sdk.helper.CommReportHelper;
import com.yd.saas.s2s.sdk.helper.S2sRequestHelper;
import com.yd.saas.s2s.sdk.util.CommonUtil;

import java.util.List;

public class S2SRewardVideoADManager {
    private AdInfoPoJo adInfo;
    private String extraData = "";
    private OnS2SRewardVideoADListener listener;
    private final CacheListener cacheListener;

    public S2SRewardVideoADManager(final CacheListener cacheListener) {
        this.cacheListener = cacheListener;
    }

    public void reset() {
        adInfo = null;
        listener = null;
    }

    public AdInfoPoJo getAdInfo() {
        return adInfo;
    }

    public String getExtraData() {
        return extraData;
    }

    /**
     * 绑定物料
     *
     * @param list     原生广告数据集
     * @param listener 事件回调
     */
    public S2SRewardVideoADManager bindAdData(List<AdInfoPoJo> list, OnS2SRewardVideoADListener listener) {
        // An empty list or a null listener produces no callback at all. The listener is stored
        // before the item check so that the error below can reach it through onPlayError.
        if (list != null && list.size() > 0) {
            AdInfoPoJo adInfoPoJo = list.get(0);
            if (listener != null) {
                this.listener = listener;
                if (adInfoPoJo != null) {
                    this.adInfo = adInfoPoJo;
                    listener.onAdReady(this);
                } else {
                    notifyErrorMessage("视频地址为空");
                }
            }
        }
        return this;
    }


    /**
     * 判断视频缓存是否完成
     *
     * @return 是否完成
     */
    public boolean isCached() {
        // Returns false when no cache listener was supplied.
        return cacheListener != null && cacheListener.isCacheReady();
    }

    public boolean hasVideoUrl() {
        return getAdInfo() != null && !TextUtils.isEmpty(getAdInfo().video_url);
    }

    /**
     * When a layoutHelper is set, the click is delegated to it without a network check. Otherwise,
     * with no network the method returns early and onAdClick is not sent.
     */
    public void play(Context jumpContext) {
        if (S2sRequestHelper.getInstance().layoutHelper != null) {
            S2sRequestHelper.getInstance().layoutHelper.handleAdClick(adInfo);
        } else {
            if (!CommonUtil.isNetworkAvailable()) {
                return;
            }
            CommReportHelper.getInstance().reportClick(adInfo);
            CommJumpHelper.getInstance().jumpByAdType(jumpContext, adInfo);
        }
        if (listener != null) {
            listener.onAdClick("");
        }
    }

    public void notifyClose() {
        if (listener != null) {
            listener.onClose();
        }
    }

    public void notifyVideoComplete() {
        if (listener != null) {
            // Reports 0 as the price when no ad is bound.
            listener.onVideoComplete(adInfo != null ? adInfo.price : 0);
        }
    }

    public void notifyError(int code, String error) {
        if (listener != null) {
            listener.onPlayError(new S2SADError(code, error));
        }
    }

    public void notifyErrorMessage(String error) {
        notifyError(0, error);
    }

    public void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public void showVideo(Activity activity) {
        if (activity != null) {
            Intent intent = new Intent(activity, S2SRewardVideoActivity.class);
            // The manager is set on the activity class before the activity is started.
            S2SRewardVideoActivity.setAdManager(this);
            activity.startActivity(intent);
        }
    }
}
