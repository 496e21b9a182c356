/*
 * Routes one ad source's load result back to its AdViewManager, which holds the shared waterfall,
 * bidding and bottom-ad state. Each source type takes its own branch. An sdk or api bid result
 * closes its bid stage. A bottom ad updates the bottom counters. A C2S bid adds to the bid tallies
 * until they reach the source's weight. A cacheOnly place jumps straight to the next layer or to
 * showing. Anything else goes through handleWaterfall. setManager and setAdSource must run before
 * any callback.
 */
package com.yd.saas.base.adapter;

import androidx.annotation.NonNull;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.manager.WaterfallHierarchyController;
import com.yd.saas.base.manager.loader.AdViewManager;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.Map;

public class AdViewAdapter {

    private AdViewManager manager;
    private AdSource adSource;
    /**
     * Synchronized so concurrent callbacks update a layer's counters and maps one at a time. The
     * layer controller is looked up by adSource.loadTimeout, which serves as the layer key; if
     * there is no controller, the result is dropped after a log line.
     */
    private synchronized void handleWaterfall(AdapterAPI adapter, boolean succeeded) {
        WaterfallHierarchyController control = manager.layerControllers.get(adSource.loadTimeout);
        if(control==null){
            LogcatUtil.logChunked("YdSDK-Adapter","未获取到对应的层级控制器");
            return;
        }
        if (succeeded) {
            control.failedCount++;
            control.putAdapter(adSource, adapter);
            manager.waterfallAds.put(adSource,adapter);
            LogcatUtil.logChunked("YdSDK-Adapter","Waterfall第" + adSource.loadTimeout + "层成功数量:" + control.failedCount);
            LogcatUtil.logChunked("YdSDK-Adapter", "Waterfall第" + adSource.loadTimeout + "层,请求成功,失败数量:" + control.succeededCount);
            // A top source ends the waterfall on its first success, without waiting for the rest
            // of its layer.
            if (adSource.isTop) {
                manager.putWaterfallAdapter(adSource, adapter);
                manager.waterfallDone = true;
                manager.selectAdShow();
                return;
            }
            // Until isFinished holds, a result only updates the counters; the layer's decision
            // waits for its last result.
            if(!control.isFinished()){
                return;
            }
            // For any layer except index 0, cyclicQueryLayer runs first. The cancelled flag then
            // lets requestNextLayer run at most once per layer, and never after the waterfall is
            // done.
            if(control.levelIndex!=0){
                manager.cyclicQueryLayer(control.levelIndex);
                if (!control.getCancelled()&&!manager.waterfallDone){
                    control.setCancelled(true);
                    manager.requestNextLayer();
                }
                return;
            }
            // When layer 0 finishes, all of its stored adapters go to the manager so selectAdShow
            // can choose among them.
            LogcatUtil.logChunked("YdSDK-Adapter","请求成功，top层请求全部完成，有填充，选择单价高的展示");
            manager.waterfallAds.putAll(control.adapterMap);
            manager.waterfallDone=true;
            manager.selectAdShow();
        } else {
            control.succeededCount++;
            LogcatUtil.logChunked("YdSDK-Adapter","Waterfall第" + adSource.loadTimeout + "层失败回调,失败数量:" + control.succeededCount);
            LogcatUtil.logChunked("YdSDK-Adapter","Waterfall第" + adSource.loadTimeout + "层失败回调,成功数量:" + control.failedCount);
            LogcatUtil.logChunked("YdSDK-Adapter","Waterfall第" + adSource.loadTimeout + "层需要请求个数:" + control.totalCount);

            if(!control.isFinished()){
                return;
            }

            // In this class failedCount rises only in the success branch. A value above 0
            // therefore means layer 0 got at least one fill, and that layer's adapters are shown
            // instead of moving on.
            if(control.levelIndex==0&&control.failedCount>0){
                LogcatUtil.logChunked("YdSDK-Adapter","请求成功，top层请求全部完成，有填充，选择单价高的展示");
                manager.waterfallAds.putAll(control.adapterMap);
                manager.waterfallDone=true;
                manager.selectAdShow();
                return;
            }

            manager.cyclicQueryLayer(control.levelIndex);
            if (!control.getCancelled()&&!manager.waterfallDone){
                control.setCancelled(true);
                manager.requestNextLayer();
            }
        }
    }

    public void setAdSource(@NonNull AdSource adSource) {
        this.adSource = adSource;
    }

    public void onAdLoadFailed(AdapterAPI adapter, ErrorInfo errorInfo) {
        if(manager==null){
            return;
        }
        LogcatUtil.logChunked("YdSDK-Adapter",adSource + "广告加载失败:" + errorInfo.code + "___" + errorInfo.message);
        if (adSource.isApiBidAd)
            LogcatUtil.logChunked("YdSDK-Adapter","isApiBidAd");
        if (adSource.isSdkBidAd)
            LogcatUtil.logChunked("YdSDK-Adapter","isS2SBidAd");
        if (adSource.isC2SBidAd)
            LogcatUtil.logChunked("YdSDK-Adapter","isC2SBidAd");

        // If this adapter is the manager's current one, matched by hashCode, the failure is
        // reported as a YdError built from the code and message, and nothing else runs.
        if (manager.currentAdapter != null) {
            if (this.hashCode() == manager.currentAdapter.hashCode()) {
                YdError error = new YdError(errorInfo.code + "__" + errorInfo.message);
                manager.reportError(error);
                return;
            }
        }
        // Every other failure is recorded first. Checks then run in the order sdk bid, api bid,
        // bottom, C2S, so a source with several flags takes the first matching branch.
        manager.addErrorInfo(errorInfo);
        // An sdk bid failure closes the s2s stage once. It removes pending message 6 and runs
        // selectAdShow, unless s2sBidDone is already set or no place is current.
        if (adSource.isSdkBidAd) {
            LogcatUtil.logChunked("YdSDK-Adapter","sdk bid失败");
            if (manager!= null && manager.currentPlace != null&&!manager.s2sBidDone) {
                manager.removeMessages(6);
                manager.s2sBidDone = true;
                manager.selectAdShow();
            }
            return;
        }

        if (adSource.isApiBidAd) {
            LogcatUtil.logChunked("YdSDK-Adapter","api bid失败");
            if (manager!= null &&manager.currentPlace != null&&!manager.apiBidDone) {
                manager.apiBidDone = true;
                manager.selectAdShow();
            }
            return;
        }
        if (adSource.isBottomAd) {
            manager.bottomSuccessCount++;
            manager.checkBottomComplete();
            return;
        }

        // C2S failures add to retryCount and successes to bidIndex. When the sum equals
        // adSource.weight, every expected C2S result has arrived. For example, weight 3 with one
        // success and two failures gives 1 + 2 = 3, which closes the C2S stage and runs
        // selectAdShow.
        if (adSource.isC2SBidAd) {
            LogcatUtil.logChunked("YdSDK-Adapter","c2s bid失败");
            manager.retryCount++;
            // A source without an adapter (null) only counts.
            if (adapter != null) manager.putC2sBidAdapter(adSource, adapter);
            LogcatUtil.logChunked("YdSDK-Adapter","c2s成功数量:" + manager.bidIndex+"///c2s失败数量:"+manager.retryCount);
            if ((manager.retryCount + manager.bidIndex) == adSource.weight) {
                LogcatUtil.logChunked("YdSDK-Adapter","本次请失败，C2S请求全部完成");
                manager.c2sBidDone = true;
                manager.selectAdShow();
            }
            return;
        }
        // For a cacheOnly place, a failure skips handleWaterfall. acceleratedLayers, keyed and
        // valued by loadTimeout, lets each layer trigger requestNextLayer at most once.
        if (manager.currentPlace != null && manager.currentPlace.cacheOnly) {
            if (manager.acceleratedLayers != null && manager.acceleratedLayers.get(adSource.loadTimeout)==null) {
                manager.acceleratedLayers.put(adSource.loadTimeout, adSource.loadTimeout);
                manager.requestNextLayer();
            }
            return;
        }
        handleWaterfall(adapter,false);
    }

    public void onAdLoadSuccess(AdapterAPI adapter) {
        LogcatUtil.logChunked("YdSDK-Adapter","广告加载成功:" + adSource);
        if (adSource.isApiBidAd){
            LogcatUtil.logChunked("YdSDK-Adapter","isApiBidAd");
        }

        if (adSource.isSdkBidAd) {
            LogcatUtil.logChunked("YdSDK-Adapter","isS2SBidAd:");
        }

        if (adSource.isC2SBidAd) {
            LogcatUtil.logChunked("YdSDK-Adapter","isC2SBidAd:");
        }

        if(manager==null){
            return;
        }
        // A bid success is kept only while its stage is open; a result arriving after the stage
        // has closed is dropped without storing the adapter.
        if (adSource.isSdkBidAd) {
            if (!manager.s2sBidDone) {
                manager.removeMessages(6);
                manager.s2sBidDone = true;
                manager.putWaterfallAdapter(adSource, adapter);
                manager.selectAdShow();
            }
            return;
        }

        if (adSource.isApiBidAd) {
            if (!manager.apiBidDone) {
                manager.apiBidDone = true;
                manager.putWaterfallAdapter(adSource, adapter);
                manager.selectAdShow();
            }
            return;
        }

        if (adSource.isBottomAd) {
            manager.bottomFailCount++;
            manager.putBottomAdapter(adSource, adapter);
            manager.checkBottomComplete();
            return;
        }

        if (adSource.isC2SBidAd) {
            LogcatUtil.logChunked("YdSDK-Adapter","c2s bid return");
            ReportHelper.getInstance().reportBidResponse(adSource);
            manager.bidIndex++;
            manager.putBidAdapter(adSource, adapter);
            LogcatUtil.logChunked("YdSDK-Adapter","c2s成功数量:" + manager.bidIndex);
            LogcatUtil.logChunked("YdSDK-Adapter","c2s失败数量:" + manager.retryCount);
            LogcatUtil.logChunked("YdSDK-Adapter","adSource.c2sSumNum:" + adSource.weight);
            if ((manager.retryCount + manager.bidIndex) == adSource.weight) {
                LogcatUtil.logChunked("YdSDK-Adapter","本次请成功，C2S请求全部完成");
                manager.c2sBidDone = true;
                manager.selectAdShow();
            }
            return;
        }

        // On a cacheOnly place, the first success marks its layer and ends the waterfall at once,
        // without any layer counting.
        if (manager.currentPlace != null && manager.currentPlace.cacheOnly) {
            manager.acceleratedLayers.put(adSource.loadTimeout, adSource.loadTimeout);
            manager.putWaterfallAdapter(adSource, adapter);
            manager.waterfallDone = true;
            manager.selectAdShow();
            return;
        }

        handleWaterfall(adapter,true);
    }

    public void setManager(AdViewManager manager) {
        this.manager = manager;
    }
}
