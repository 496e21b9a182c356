/*
 * Runs one ad request for a placement: it splits the configured sources into waterfall layers and
 * starts them through the adapter generator, alongside optional c2s, s2s and api bidding and a set
 * of bottom sources, then picks one adapter to show. Results arrive through the put methods.
 * Messages on a main-looper Handler drive layer timeouts, layer intervals, bid deadlines and the
 * overall timeout. Every path ends in selectAdShow, which waits until waterfallDone and each
 * active bidding kind is done, and acts only once per request through callbackDone. fillCallback
 * shows the winner, adjusts currentPrice, caches other results when preloading is enabled and
 * reports win or loss to BiddingResult adapters. loadAds or preload must come first; after destroy
 * the handler is null, so timers are no longer scheduled.
 */
package com.yd.saas.base.manager.loader;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.base.interfaces.PreloadDoneCallback;
import com.yd.saas.base.manager.WaterfallHierarchyController;
import com.yd.saas.base.manager.api.AdapterGenerator;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds the state of one request. resetState clears only the five adapter maps and the progress
 * flags; layerControllers, errorInfos, minEcpm, bidSelected and the bidding flags keep their
 * values from one loadAds call to the next.
 */
public class AdViewManager {

    /**
     * Handler message codes. LAYER_TIMEOUT and LAYER_INTERVAL carry the layer index in arg1, and
     * handleMessage tests each code separately.
     */
    private static final int MSG_LAYER_TIMEOUT = 0;
    private static final int MSG_REQUEST_TIMEOUT = 1;
    private static final int MSG_BOTTOM_TIMEOUT = 2;
    private static final int MSG_C2S_BID_END = 3;
    private static final int MSG_WATERFALL_END = 4;
    private static final int MSG_LAYER_INTERVAL = 5;
    /**
     * Public and handled like the other codes, so it can be scheduled through sendDelayedMessage
     * or cancelled through removeMessages.
     */
    public static final int MSG_SDK_BID_TIMEOUT = 6;

    /** 广告适配器的生成器 */
    private final AdapterGenerator adapterGenerator;

    /**
     * adPlace is the placement from the latest loadAds. currentPlace is reassigned whenever
     * sources are taken or a bottom or bidding request starts, and it supplies the timeouts used
     * by later layers.
     */
    protected AdPlace adPlace;
    public AdPlace currentPlace;

    /**
     * The selection pool: waterfall results, the adapterMap of the layer chosen in
     * cyclicQueryLayer, and a preload-all cached adapter. selectAdShow clears it after a choice.
     */
    public Map<AdSource, AdapterAPI> waterfallAds = new ConcurrentHashMap<>();

    /**
     * Built only inside saveCachedAds from the other maps; it holds the candidates for the adapter
     * cache.
     */
    public Map<AdSource, AdapterAPI> cacheAds = new ConcurrentHashMap<>();

    /**
     * Results of bottom sources; showBottomAds picks from it by price and then by sortIndex.
     */
    public Map<AdSource, AdapterAPI> bottomAds = new ConcurrentHashMap<>();

    /**
     * Bidding results, ranked by customPrice in findTopBidPrice; the bid winner is taken from here
     * by way of topPriorityAds.
     */
    public Map<AdSource, AdapterAPI> bidAds = new ConcurrentHashMap<>();

    /**
     * c2s bid participants, which only ever receive loss reports in fillCallback.
     */
    public Map<AdSource, AdapterAPI> c2sBidAds = new ConcurrentHashMap<>();
    /**
     * Per-layer controllers keyed by layer index. The first layer is index 0; requestNextLayer
     * adds 1, 2 and so on.
     */
    public Map<Integer, WaterfallHierarchyController> layerControllers = new ConcurrentHashMap<>();
    /**
     * Rebuilt by findTopBidPrice to hold every bid tied at the top price. Entry 0 is the bid that
     * selection uses.
     */
    public List<AdSource> topPriorityAds = new ArrayList<>();

    /** 瀑布流的层数 */
    public int layerCount;
    public int retryCount;
    /** 当前请求的层序号 */
    public int requestIndex = 0;
    /**
     * Reference price passed as the second price in every reportResult. findTopBidPrice sets it to
     * a lower bid, selection raises it to the waterfall price, and the subsidy in fillCallback
     * moves it toward the winner's price.
     */
    private int currentPrice = 0;
    /**
     * Collected through addErrorInfo and sent in one report on no fill or after selection.
     */
    private final List<ErrorInfo> errorInfos = new ArrayList<>();
    /** 是否已经调用过回调 */
    public boolean callbackDone = false;
    /** 是否放在了一层请求中 */
    private boolean allFitInOneLayer = false;
    /** 当前广告位 */
    public String placementId;
    /**
     * Counts of finished bottom sources, compared in checkBottomComplete against the size of
     * currentPlace.c2sSources.
     */
    public int bottomSuccessCount;
    public int bottomFailCount;
    /**
     * bottomDone means all bottom results are in or the bottom timeout fired; bottomReady means
     * selection has fallen back to bottom ads; bottomShowing keeps showBottomAds to one run.
     */
    public boolean bottomDone = false;
    public boolean bottomReady = false;
    public boolean bottomShowing = false;

    /**
     * Each "-ing" flag marks that a kind of bidding takes part in this request; the matching
     * "-Done" flag must be set before selectAdShow proceeds.
     */
    public boolean c2sBidding = false;
    public boolean c2sBidDone = false;
    public int bidIndex;
    public boolean apiBidding = false;
    public boolean apiBidDone = false;
    public boolean s2sBidding = false;
    public boolean s2sBidDone = false;

    /** 竞价失败是否返回兜底 */
    public boolean retryBottomOnFail = false;
    /**
     * Set whenever bottom sources were requested, so a no-fill result waits for bottom ads instead
     * of failing.
     */
    public boolean hasBottomRequest = false;

    /**
     * Used as a set (key equals value) of layer indexes that already timed out in cacheOnly mode,
     * so each timeout starts the next request only once.
     */
    public Map<Integer, Integer> acceleratedLayers = new ConcurrentHashMap<>();
    public boolean waterfallDone = false;
    /**
     * Keeps the cacheOnly path from requesting bottom sources and scheduling MSG_WATERFALL_END
     * more than once.
     */
    public boolean bottomRequested = false;

    /**
     * Makes only the first source queued in a request get isTop.
     */
    private boolean firstAdQueued = false;
    /**
     * True after loadAds showed a single-mode cache hit. It suppresses a second show and a second
     * loaded report, and lets fillCallback run even after a failure callback.
     */
    private boolean cacheShown = false;
    /**
     * 轮循下标
     */
    private int cyclicLayer = -1;
    /**
     * When true, fillCallback does not show the ad and the preload callback fires at the end of
     * selection or failure.
     */
    public boolean preloading = false;
    private PreloadDoneCallback preloadCallback;
    /**
     * Only ever set to true, and resetState leaves it alone, so selectBottomAdapter does its work
     * at most once per manager.
     */
    private boolean bidSelected = false;
    /**
     * Lowest price among sources already requested; 0 or below means none yet. requestNextLayer
     * compares filled prices against it.
     */
    private int minEcpm;

    public AdViewManager(AdapterGenerator adapterGenerator) {
        this.adapterGenerator = adapterGenerator;
    }

    /**
     * Gathers this request's results (waterfall, controllers whose hasFailed() is true, and bids),
     * drops the winner and unlisted SDK-bid ads, then hands the highest-priced remaining adapter
     * to the generator's cache. Passing null drops no winner.
     */
    private void saveCachedAds(AdSource selectedAd) {
        cacheAds.putAll(waterfallAds);
        for (int key : layerControllers.keySet()) {
            WaterfallHierarchyController controller = layerControllers.get(key);
            if (controller.hasFailed()) {
                cacheAds.putAll(controller.adapterMap);
            }
        }
        cacheAds.putAll(bidAds);
        LogcatUtil.logChunked("YdSDK-Cache", "本次请求成功的广告数量:" + cacheAds.size());
        //清除已经胜出的广告
        for (AdSource adSource : cacheAds.keySet()) {
            if (adSource == selectedAd) {
                cacheAds.remove(adSource);
            }
            //如果是固化竞价则判断下配置
            if (adSource.isSdkBidAd) {
                // An SDK-bid source survives only if its advId is in adPlace.adSourceIds. For
                // example, with [3, 7] advId 7 stays and advId 4 is removed; a null place or a
                // null or empty list removes every SDK-bid source.
                if (adPlace != null) {
                    if (adPlace.adSourceIds != null && adPlace.adSourceIds.size() > 0) {
                        boolean remove = true;
                        for (int advId : adPlace.adSourceIds) {
                            if (adSource.advId == advId) {
                                remove = false;
                                break;
                            }
                        }
                        if (remove) {
                            cacheAds.remove(adSource);
                        } else {
                            LogcatUtil.logChunked("YdSDK-Cache", "匹配到服务端配置，不移除竞价广告:" + adSource.advId);
                        }
                    } else {
                        cacheAds.remove(adSource);
                    }
                } else {
                    cacheAds.remove(adSource);
                }
            }
        }
        LogcatUtil.logChunked("YdSDK-Cache", "可用于缓存的广告数量:" + cacheAds.size());
        if (cacheAds.size() > 0) {
            AdSource adSource = null;
            int ecpm = -1;
            // A customPrice of 0 or below is filled in from price on the source itself. For
            // example, entries (custom 0, price 300) and (custom 500) become 300 and 500, and 500
            // is kept; with equal prices the first one met in iteration order wins.
            for (AdSource mapKey : cacheAds.keySet()) {
                if (mapKey.customPrice <= 0) {
                    mapKey.customPrice = mapKey.price;
                }
                if (ecpm == -1) {
                    adSource = mapKey;
                    ecpm = adSource.customPrice;
                } else if (mapKey.customPrice > ecpm) {
                    adSource = mapKey;
                    ecpm = adSource.customPrice;
                }
            }
            // adSource cannot be null here because the map is non-empty and the first key is
            // always taken.
            if (adSource.isC2SBidAd && adSource.customPrice > 0) {
                adSource.price = adSource.customPrice;
            }
            AdapterAPI tmpAdapter = cacheAds.get(adSource);
            if (tmpAdapter != null) {
                LogcatUtil.logChunked("YdSDK-Cache", "保存缓存广告,type:" + tmpAdapter.getAdSource().advId);
                // zOrder records currentPrice at caching time; a later single-mode cache hit in
                // loadAds passes it back as the reference price of its win report.
                tmpAdapter.getAdSource().zOrder = currentPrice;
                adapterGenerator.cacheAdapter(tmpAdapter);
            }
        }
    }

    /**
     * Keeps the minimum, treating 0 or below as unset. For example: 0 then 800 gives 800, then 500
     * gives 500, then 900 leaves 500.
     */
    private void updateMinEcpm(int price) {
        if (minEcpm <= 0 || minEcpm > price) {
            minEcpm = price;
        }
    }

    /**
     * Shows the highest-priced bottom ad once per request. The bottom and overall timeouts are
     * cancelled first so they cannot fire a failure after the show.
     */
    private void showBottomAds() {
        if (bottomShowing) {
            LogcatUtil.logChunked("YdSDK-Manager", "showBottomAd 2");
        } else {
            bottomShowing = true;
            if (mainHandler != null) {
                mainHandler.removeMessages(MSG_BOTTOM_TIMEOUT);
                mainHandler.removeMessages(MSG_REQUEST_TIMEOUT);
            }
            List<AdSource> maxList = new ArrayList<>();
            int maxPrice = -1;
            //找到最大值，如果有相同价格的就放一起
            for (AdSource mapKey : bottomAds.keySet()) {
                // Collects every source tied at the highest price. The first key seeds maxPrice;
                // for example, prices 300, 200, 300 give two entries at 300, and 200 is skipped.
                if (maxPrice == -1 || maxPrice == mapKey.price) {
                    maxPrice = mapKey.price;
                    maxList.add(mapKey);
                } else if (mapKey.price > maxPrice) {
                    maxList.clear();
                    maxList.add(mapKey);
                    maxPrice = mapKey.price;
                }
            }
            LogcatUtil.logChunked("YdSDK-Manager", "Bottom Ads广告数量:" + maxList.size());
            //排序删选返回
            if (maxList.size() == 1) {
                currentAdapter = bottomAds.get(maxList.get(0));
                fillCallback(maxList.get(0));
            } else if (maxList.size() > 1) {
                AdSource currentSource = null;
                // Ties go to the smallest sortIndex. A source with sortIndex 10000 or more is
                // never picked, and if all of them are, the load fails.
                int minPosition = 10000;
                for (AdSource key : maxList) {
                    if (minPosition > key.sortIndex) {
                        minPosition = key.sortIndex;
                        currentSource = key;
                    }
                }
                if (currentSource != null) {
                    currentAdapter = bottomAds.get(currentSource);
                    fillCallback(currentSource);
                } else {
                    adapterGenerator.onLoadFailed(new YdError("No available ads found in bottom ad"));
                }
            } else {
                adapterGenerator.onLoadFailed(new YdError("bottom ad list is null"));
            }
        }
    }

    /**
     * Chooses where an empty waterfall goes. If any bidding is active, selection decides; if
     * bottom sources were requested, they decide; otherwise the errors are reported, the preload
     * callback runs, and the load fails.
     */
    private void handleNoFill() {
        if (apiBidding || s2sBidding || c2sBidding) {
            waterfallDone = true;
            selectAdShow();
        } else if (hasBottomRequest) {
            bottomReady = true;
            showBottomIfReady();
        } else {
            LogcatUtil.logChunked("YdSDK-Manager", "ad no fill");
            if (mainHandler != null) {
                mainHandler.removeMessages(MSG_LAYER_TIMEOUT);
                mainHandler.removeMessages(MSG_REQUEST_TIMEOUT);
            }
            if (adPlace != null) {
                ReportHelper.getInstance()
                        .reportErrorResponse(adPlace.appId, adPlace.placeId, adPlace.groupId, adPlace.tagId, errorInfos, adPlace.adUnitId);
            }
            if (preloading && preloadCallback != null) {
                preloadCallback.onPreloadDone();
            }
            adapterGenerator.onLoadFailed(new YdError("ad no fill"));
        }
    }

    /**
     * Only for s2s bidding. The price sent is customPrice when positive, else price. A winning
     * SDK-bid ad is reported as a win (1); otherwise a loss (0) is sent for the last SDK-bid
     * source met in waterfallAds, if there is one.
     */
    private void reportBidResult(AdSource selectedAd) {
        if (s2sBidding) {
            String price = (selectedAd.customPrice > 0 ? selectedAd.customPrice : selectedAd.price) + "";
            if (selectedAd.isSdkBidAd) {
                //如果竞胜的是平台的竞价就通知加载成功
                ReportHelper.getInstance()
                        .reportS2sBidding(ReportHelper.getInstance()
                                .buildBidResultJson(selectedAd.advId, 1, price, currentPrice + "", selectedAd.advId + "", selectedAd.placementId, selectedAd.extraParams, selectedAd.tagId));
            } else {
                //通知竞价失败
                AdSource adSource = null;
                for (AdSource key : waterfallAds.keySet()) {
                    if (key.isSdkBidAd) {
                        adSource = key;
                    }
                }
                if (adSource != null) {
                    ReportHelper.getInstance()
                            .reportS2sBidding(ReportHelper.getInstance()
                                    .buildBidResultJson(adSource.advId, 0, price, currentPrice + "", selectedAd.advId + "", adSource.placementId, adSource.extraParams, adSource.tagId));
                }
            }
        }
    }

    /**
     * ad request successful callback
     */
    private void fillCallback(AdSource selectedAd) {
        // Finishes a selection: shows the ad unless it is cache-shown or only preloaded, applies
        // the price subsidy, caches the other results, and reports bidding results for api, c2s
        // and preload mode 2 before the loaded report and the s2s report.
        LogcatUtil.logChunked("YdSDK-Manager", "填充回调执行:" + selectedAd.advId);
        // After a failure callback nothing more happens unless the winner came from the cache
        // shown earlier in loadAds.
        if (adapterGenerator.hasFailed() && !cacheShown) {
            LogcatUtil.logChunked("YdSDK-Manager", "已经执行过失败回调,不进行填充");
            return;
        } else if (cacheShown || preloading) {
        } else {
            LogcatUtil.logChunked("YdSDK-Manager", "Ad show:" + currentAdapter.getAdSource());
            DeviceUtil.runOnUiThread(() -> {
                showCurrentAd();
            });
        }
        // percent is 86 to 95. Only a gap above 100 moves currentPrice. For example, currentPrice
        // 1000, winner 1500 and percent 90 give 1000 + 500 * 90 / 100 = 1450 in integer
        // arithmetic; a gap of 80 leaves 1000.
        int percent = (new Random().nextInt(10)) + 86;
        // Multiplier of at least 1 applied to the price in loss reports.
        double weight = adPlace.weight > 1 ? adPlace.weight : 1;
        if (selectedAd.customPrice > 0 && selectedAd.customPrice > currentPrice) {
            //有差价则按比例进行收益补贴
            int disCount = selectedAd.customPrice - currentPrice;
            if (disCount > 100) {
                //更新头部联盟最高价
                currentPrice = currentPrice + (disCount * percent / 100);
            }
        } else if (selectedAd.price > 0 && selectedAd.price > currentPrice) {
            //有差价则按比例进行收益补贴
            int disCount = selectedAd.price - currentPrice;
            if (disCount > 100) {
                //更新头部联盟最高价
                currentPrice = currentPrice + (disCount * percent / 100);
            }
        }
        //广告位配置了缓存，则执行保存操作
        if (currentPlace != null && currentPlace.preloadEnabled) {
            // When the shown ad came from the cache or is only preloaded, the winner is not
            // excluded and stays a cache candidate.
            if (cacheShown || preloading) {
                saveCachedAds(null);
            } else {
                saveCachedAds(selectedAd);
            }
        }
        //完成api竞价流程
        if (apiBidding) {
            // Every api-bid source whose adapter is a BiddingResult gets a report. A matching
            // hashCode counts as the win with the raw price; others get a loss at price * weight,
            // for example 1000 * 1.2 = 1200.
            for (AdSource key : waterfallAds.keySet()) {
                if (key.isApiBidAd) {
                    AdapterAPI adapterAPI = waterfallAds.get(key);
                    if (adapterAPI instanceof BiddingResult) {
                        if (selectedAd.hashCode() == key.hashCode()) {
                            ((BiddingResult) adapterAPI).reportResult(true, selectedAd.price, currentPrice, selectedAd.advId);
                        } else {
                            int price = (int) (selectedAd.price * weight);
                            ((BiddingResult) adapterAPI).reportResult(false, price, currentPrice, selectedAd.advId);
                        }
                    }
                }
            }
        }
        //c2s传出成功广告的竞价价格，c2s竞胜的需要返回是否胜出的结果给sdk
        if (c2sBidding && bidAds.size() > 0) {
            // Winning price is customPrice when positive, else price, and currentPrice is lowered
            // to it if higher. Bid adapters that came from the cache are skipped, and every c2s
            // participant gets a loss report.
            int price = selectedAd.customPrice;
            if (price <= 0) {
                price = selectedAd.price;
            }
            if (price < currentPrice) {
                currentPrice = price;
            }
            for (AdSource key : bidAds.keySet()) {
                if (key.isCacheAd) {
                    continue;
                }
                AdapterAPI adapterAPI = bidAds.get(key);
                if (adapterAPI instanceof BiddingResult) {
                    if (selectedAd.hashCode() == key.hashCode()) {
                        ((BiddingResult) adapterAPI).reportResult(true, price, currentPrice, selectedAd.advId);
                    } else {
                        int num = (int) (price * weight);
                        ((BiddingResult) adapterAPI).reportResult(false, num, currentPrice, selectedAd.advId);
                    }
                }
            }
            for (AdSource key : c2sBidAds.keySet()) {
                AdapterAPI adapterAPI = c2sBidAds.get(key);
                if (adapterAPI instanceof BiddingResult) {
                    int num = (int) (price * weight);
                    ((BiddingResult) adapterAPI).reportResult(false, num, currentPrice, selectedAd.advId);
                }
            }
        }
        //缓存模式2下，实时请求中的竞价广告来自缓存时，再次回传结果
        if (adPlace.preloadEnabled && adPlace.preloadMode == 2) {
            // Uses the first c2s-bid source found in waterfallAds and reports only when that
            // source is a cached ad; the price comes from getPrice rather than the fields used
            // above.
            int price = selectedAd.getPrice();
            if (price < currentPrice) {
                currentPrice = price;
            }
            //判断是否来自实时请求中的竞价
            AdSource selfCache = null;
            for (AdSource key : waterfallAds.keySet()) {
                if (key.isC2SBidAd) {
                    selfCache = key;
                    break;
                }
            }
            if (selfCache != null && selfCache.isCacheAd) {
                LogcatUtil.logChunked("YdSDK-Manager", "缓存模式2,竞价广告回传");
                AdapterAPI adapterAPI = waterfallAds.get(selfCache);
                if (adapterAPI instanceof BiddingResult) {
                    //如果选中的是 模式2的 竞价广告
                    if (selectedAd.hashCode() == selfCache.hashCode()) {
                        ((BiddingResult) adapterAPI).reportResult(true, price, currentPrice, selectedAd.advId);
                    } else {
                        int num = (int) (price * weight);
                        ((BiddingResult) adapterAPI).reportResult(false, num, currentPrice, selectedAd.advId);
                    }
                }
            }
        }
        //不是缓存胜出才回调这个
        if (!cacheShown) {
            // A cache hit already made this report in loadAds.
            adapterGenerator.reportAdLoaded(currentAdapter.getAdSource());
        }
        reportBidResult(selectedAd);
    }


    /**
     * If all bottom results are in, it shows one or fails when there are none. Before then it
     * shows as soon as any result exists; if none exists yet, MSG_BOTTOM_TIMEOUT or
     * checkBottomComplete calls back here later.
     */
    private void showBottomIfReady() {
        if (bottomDone) {
            if (bottomAds.size() > 0) {
                showBottomAds();
            } else {
                adapterGenerator.onLoadFailed(new YdError("bottom ad list is null"));
            }
        } else if (bottomAds.size() > 0) {
            showBottomAds();
        }
    }

    /**
     * Clears per-request progress and pools before a new loadAds; adapters left in the maps are
     * dropped without destroy.
     */
    private void resetState() {
        requestIndex = 0;
        firstAdQueued = false;
        waterfallDone = false;
        callbackDone = false;
        cacheShown = false;
        bottomShowing = false;
        bottomDone = false;
        bottomReady = false;

        waterfallAds.clear();
        cacheAds.clear();
        bottomAds.clear();
        c2sBidAds.clear();
        bidAds.clear();
    }

    private void showCurrentAd() {
        // A null currentAdapter shows nothing.
        Optional.ofNullable(currentAdapter).ifPresent(AdapterAPI::showAd);
    }

    /**
     * Only with api bidding. It builds one api-bid source from the placement (reqId takes appId)
     * and loads it. It also schedules MSG_BOTTOM_TIMEOUT after retryInterval, so the bottom
     * deadline is set here too.
     */
    private void sendBiddingRequest(AdPlace adPlace) {
        if (apiBidding) {
            this.currentPlace = adPlace;
            AdSource addSource = new AdSource();
            addSource.tagId = placementId;
            addSource.isApiBidAd = true;
            // The SDK's own s2s network (@Advertiser(5)) serves api bidding from ad/api_bidding.
            addSource.advId = 5;
            addSource.groupId = adPlace.groupId;
            addSource.placeTagId = adPlace.tagId;
            addSource.placeId = adPlace.placeId;
            addSource.reqId = adPlace.appId;
            addSource.adUnitId = adPlace.adUnitId;
            //发送请求
            adapterGenerator.loadAd(addSource);
            if (mainHandler != null) {
                mainHandler.sendEmptyMessageDelayed(MSG_BOTTOM_TIMEOUT, currentPlace.retryInterval);
            }
        }
    }

    /**
     * Marks each source as a bottom ad with priority equal to the list size (3 sources give
     * priority 3) and loads them all. One bottom timeout is sent using currentPlace.timeout, so
     * callers set currentPlace first.
     */
    private void requestBottomAds(List<AdSource> c2sSources) {
        LogcatUtil.logChunked("YdSDK-Manager", "requestBottomAd");
        for (AdSource addSource : c2sSources) {
            addSource.isBottomAd = true;
            addSource.priority = c2sSources.size();
            adapterGenerator.loadAd(addSource);
        }
        if (mainHandler != null) {
            //兜底广告单独在发送消息延时
            mainHandler.sendEmptyMessageDelayed(MSG_BOTTOM_TIMEOUT, currentPlace.timeout);
        }
    }

    /**
     * select the ad show
     */
    public synchronized void selectAdShow() {
        // Returns early until the waterfall and every active bidding kind are done, and after the
        // first completed call; callbackDone then blocks repeats, such as those from
        // cyclicQueryLayer.
        LogcatUtil.logChunked("YdSDK-Manager", "selectAdShow");
        if (!waterfallDone) {
            LogcatUtil.logChunked("YdSDK-Manager", "Wait for waterfall flow results");
            return;
        }
        if (c2sBidding && !c2sBidDone) {
            LogcatUtil.logChunked("YdSDK-Manager", "Wait for c2s bidding results");
            return;
        }
        if (s2sBidding && !s2sBidDone) {
            LogcatUtil.logChunked("YdSDK-Manager", "Wait for s2s bidding results");
            return;
        }
        if (apiBidding && !apiBidDone) {
            LogcatUtil.logChunked("YdSDK-Manager", "Wait for api bidding results");
            return;
        }
        if (callbackDone) {
            LogcatUtil.logChunked("YdSDK-Manager", "It's already been called back");
            return;
        }
        callbackDone = true;
        if (mainHandler != null) {
            mainHandler.removeMessages(MSG_LAYER_TIMEOUT);
            mainHandler.removeMessages(MSG_C2S_BID_END);
            mainHandler.removeMessages(MSG_REQUEST_TIMEOUT);
        }
        // Collects the waterfall ads tied at the highest price, in the same way as showBottomAds.
        List<AdSource> maxList = new ArrayList<>();
        int maxPrice = -1;
        //筛选出联盟最大的 价格
        for (AdSource mapKey : waterfallAds.keySet()) {
            if (maxPrice == -1 || maxPrice == mapKey.price) {
                maxPrice = mapKey.price;
                maxList.add(mapKey);
            } else if (mapKey.price > maxPrice) {
                maxList.clear();
                maxList.add(mapKey);
                maxPrice = mapKey.price;
            }
        }
        LogcatUtil.logChunked("YdSDK-Manager", "Ads广告数量:" + maxList.size());
        // Returns -1 without c2s bids, so any waterfall price of 0 or more wins the comparisons
        // below. It may also rewrite currentPrice and topPriorityAds.
        int bidTopPrice = findTopBidPrice();
        if (maxList.size() == 1) {
            AdSource key = maxList.get(0);
            // An equal price goes to the waterfall. For example, waterfall 800 against bid 900
            // picks the bid and raises currentPrice to 800 if it was lower.
            if (key.price >= bidTopPrice) {
                currentAdapter = waterfallAds.get(key);
            } else {
                if (key.price > currentPrice) {
                    currentPrice = key.price;
                }
                currentAdapter = bidAds.get(topPriorityAds.get(0));
                key = topPriorityAds.get(0);
            }
            fillCallback(key);
        } else if (maxList.size() > 1) {
            //比较下竞价广告和 填充广告的价格
            AdSource currentSource = null;
            int minPosition = 10000;
            for (AdSource key : maxList) {
                if (minPosition > key.sortIndex) {
                    minPosition = key.sortIndex;
                    currentSource = key;
                }
            }
            if (currentSource != null) {
                // Among tied waterfall ads the smallest sortIndex is compared with the top bid,
                // for example sortIndexes 2 and 5 at 800 against a bid at 900 pick the bid.
                if (currentSource.price < bidTopPrice) {
                    //竞价的钱高则直接升级
                    if (currentSource.price > currentPrice) {
                        currentPrice = currentSource.price;
                    }
                    AdSource adSource = topPriorityAds.get(0);
                    currentAdapter = bidAds.get(adSource);
                    fillCallback(adSource);
                } else {
                    currentAdapter = waterfallAds.get(currentSource);
                    fillCallback(currentSource);
                }
            } else {
                adapterGenerator.onLoadFailed(new YdError("No available ads found"));
            }
        } else {
            // With no waterfall ad, a positive bid wins; otherwise bottom ads decide and return
            // before the pool is cleared and errors are reported; otherwise the load fails unless
            // a cache was shown or this is a preload.
            if (bidTopPrice > 0) {
                AdSource key = topPriorityAds.get(0);
                currentAdapter = bidAds.get(key);
                fillCallback(topPriorityAds.get(0));
                return;
            } else if (hasBottomRequest) {
                bottomReady = true;
                showBottomIfReady();
                return;
            } else if (!cacheShown && !preloading) {
                adapterGenerator.onLoadFailed(new YdError("load ad list is null"));
            }
        }
        //释放瀑布流集合
        waterfallAds.clear();
        if (adPlace != null) {
            ReportHelper.getInstance()
                    .reportErrorResponse(adPlace.appId, adPlace.placeId, adPlace.groupId,
                            adPlace.tagId, errorInfos, adPlace.adUnitId);
        }
        if (preloading && preloadCallback != null) {
            preloadCallback.onPreloadDone();
        }
    }

    /**
     * Forces the waterfall and every bidding kind to count as done so that selection runs on what
     * has arrived so far.
     */
    public synchronized void selectBottomAdapter() {
        LogcatUtil.logChunked("YdSDK-Adapter", "selectBottomAdapter");
        if (!bidSelected) {
            bidSelected = true;
            waterfallDone = true;
            c2sBidDone = true;
            s2sBidDone = true;
            apiBidDone = true;
            selectAdShow();
        }
    }

    public void sendDelayedMessage(int msg, long delayMillis) {
        // After destroy the handler is null, and delayed messages are then ignored.
        if (mainHandler == null) return;
        // Only what is set, so arg1 stays 0; a layer message sent this way refers to layer 0.
        Message message = new Message();
        message.what = msg;
        mainHandler.sendMessageDelayed(message, delayMillis);
    }

    /**
     * Bound to the main looper, so every timeout branch runs on the main thread; selection stays
     * serialized with adapter callbacks because selectAdShow is synchronized.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            // The c2s window (maxWait) has ended; selection goes ahead with the bids received.
            if (MSG_C2S_BID_END == msg.what) {
                LogcatUtil.logChunked("YdSDK-Manager", "C2S竞价广告时间结束");
                c2sBidDone = true;
                selectAdShow();
            }
            if (MSG_SDK_BID_TIMEOUT == msg.what) {
                LogcatUtil.logChunked("YdSDK-Adapter", "sdkBidTimeHandler");
                // Acts only if the s2s result has not arrived yet, so a late timeout does not
                // trigger selection again.
                if (!s2sBidDone) {
                    s2sBidDone = true;
                    selectAdShow();
                }
            }
            if (MSG_BOTTOM_TIMEOUT == msg.what) {
                LogcatUtil.logChunked("YdSDK-Manager", "兜底广告时间结束:" + bottomReady);
                // Bottom ads are shown only if selection had already fallen back to them;
                // otherwise the flag waits for that fallback.
                bottomDone = true;
                if (bottomReady) {
                    showBottomIfReady();
                }
            }
            // The interval passed while the layer was still pending: the layer is cancelled and
            // the next one starts without waiting for its timeout. layerControllers must hold
            // arg1, so only layer messages belong here.
            if (MSG_LAYER_INTERVAL == msg.what && !layerControllers.get(msg.arg1).getCancelled() && !waterfallDone) {
                LogcatUtil.logChunked("YdSDK-Manager", msg.arg1 + "层到达请求间隔时间,未完全全部回调。");
                layerControllers.get(msg.arg1).setCancelled(true);
                requestNextLayer();
            }
            if (msg.what == MSG_LAYER_TIMEOUT) {
                LogcatUtil.logChunked("YdSDK-Manager", "单层超时统计,超时层为:" + msg.arg1);
                if (currentPlace != null && currentPlace.cacheOnly) {
                    LogcatUtil.logChunked("YdSDK-Manager", "加速请求模式超时:" + msg.arg1 + "__是否已经完成:" + callbackDone);
                    // In cacheOnly mode each source has its own index; a timeout starts the next
                    // source once per index until a callback is given.
                    if (acceleratedLayers != null && acceleratedLayers.get(msg.arg1) == null && !callbackDone) {
                        acceleratedLayers.put(msg.arg1, msg.arg1);
                        requestNextLayer();
                    }
                } else {
                    if (!callbackDone) {
                        LogcatUtil.logChunked("YdSDK-Manager", msg.arg1 + "层超时，判断广告选择逻辑");
                        if (null != layerControllers.get(msg.arg1)) {
                            // A forced layer counts as finished for cyclicQueryLayer. If the last
                            // layer (index layerCount - 1, for example 2 of 3) has hasFailed()
                            // false, the result is no fill; otherwise the layers are scanned in
                            // order.
                            layerControllers.get(msg.arg1).setForceFinished(true);
                            if (!layerControllers.get(msg.arg1).hasFailed()) {
                                if (msg.arg1 == layerCount - 1) {
                                    handleNoFill();
                                } else {
                                    cyclicQueryLayer(msg.arg1);
                                }
                            } else {
                                cyclicQueryLayer(msg.arg1);
                            }
                        }
                    } else {
                        LogcatUtil.logChunked("YdSDK-Manager", msg.arg1 + "层超时，已经给过回调不再处理");
                    }
                }
            }
            // Only sent from the cacheOnly path once every source has been polled: any fill goes
            // to selection, none to handleNoFill.
            if (MSG_WATERFALL_END == msg.what) {
                if (null != waterfallAds && waterfallAds.size() > 0) {
                    waterfallDone = true;
                    selectAdShow();
                } else {
                    handleNoFill();
                }
            }
            // On the overall timeout with no fill the preload callback fires before the failure.
            if (MSG_REQUEST_TIMEOUT == msg.what) {
                // The overall allTimeout ends the waterfall: a filled pool is selected at once.
                if (null != waterfallAds && waterfallAds.size() > 0) {
                    LogcatUtil.logChunked("YdSDK-Manager", "request time out,AD fill");
                    waterfallDone = true;
                    selectAdShow();
                } else {
                    if (preloading && preloadCallback != null) {
                        preloadCallback.onPreloadDone();
                    }
                    adapterGenerator.onLoadFailed(new YdError("request time out"));
                    LogcatUtil.logChunked("YdSDK-Manager", "request time out");
                }
            }
        }
    };

    /**
     * Synchronized on the manager like selectAdShow, so adding a result cannot interleave with a
     * running selection; the same holds for the other put methods.
     */
    public synchronized void putBottomAdapter(AdSource adSource, AdapterAPI adapterAPI) {
        bottomAds.put(adSource, adapterAPI);
    }

    /**
     * These entries are reported together by handleNoFill or at the end of selectAdShow.
     */
    public synchronized void addErrorInfo(ErrorInfo errorInfo) {
        errorInfos.add(errorInfo);
    }

    public void setPlacementId(String placementId) {
        this.placementId = placementId;
    }

    /**
     * 添加 c2s 竞价参与结果
     */
    public synchronized void putC2sBidAdapter(AdSource adSource, AdapterAPI adapterAPI) {
        // c2s participants added here only receive loss reports in fillCallback.
        c2sBidAds.put(adSource, adapterAPI);
    }

    /**
     * 提交 竞价的参与结果
     */
    public synchronized void putBidAdapter(AdSource adSource, AdapterAPI adapterAPI) {
        // Results added here compete through findTopBidPrice.
        bidAds.put(adSource, adapterAPI);
    }

    public synchronized void putWaterfallAdapter(AdSource adSource, AdapterAPI adapterAPI) {
        waterfallAds.put(adSource, adapterAPI);
    }

    /**
     * 筛选出竞价层中最高出价的广告
     */
    public int findTopBidPrice() {
        // Only for c2s bidding with results. Each customPrice of 0 or below is filled in from
        // price, every source tied at the top price is kept, and the top price is returned. When a
        // higher bid replaces the leader, currentPrice takes the old leader's price; for example,
        // 500, 700, 700 give currentPrice 500 and two entries at 700, while 700 then 500 leaves
        // currentPrice alone. Otherwise it returns -1.
        if (c2sBidding && bidAds.size() > 0) {
            AdSource adSource = null;
            int ecpm = -1;
            topPriorityAds.clear();
            for (AdSource mapKey : bidAds.keySet()) {
                if (mapKey.customPrice <= 0) {
                    mapKey.customPrice = mapKey.price;
                }
                if (ecpm == -1) {
                    adSource = mapKey;
                    ecpm = mapKey.customPrice;
                    topPriorityAds.add(mapKey);
                } else if (mapKey.customPrice > ecpm) {
                    adSource = mapKey;
                    currentPrice = ecpm;
                    ecpm = mapKey.customPrice;
                    topPriorityAds.clear();
                    topPriorityAds.add(adSource);
                } else if (ecpm == mapKey.customPrice) {
                    topPriorityAds.add(mapKey);
                }
            }
            if (topPriorityAds.size() > 0) {
                return topPriorityAds.get(0).customPrice;
            }
        }
        return -1;
    }

    /**
     * Scans layers in order from 0 and stops at the first missing or unfinished one, so a later
     * layer can win only once every earlier layer has finished. The first finished layer with
     * hasFailed() true supplies the pool.
     */
    public synchronized void cyclicQueryLayer(int queryIndex) {
        LogcatUtil.logChunked("YdSDK-Manager", "cyclicQueryController:" + queryIndex);
        for (int i = 0; i <= queryIndex; i++) {
            WaterfallHierarchyController cyclicLayerController = layerControllers.get(i);
            if (cyclicLayerController == null || !cyclicLayerController.isFinished()) {
                break;
            }
            if (cyclicLayerController.isFinished() && cyclicLayerController.hasFailed()) {
                //这一层请求完后有成功的广告
                LogcatUtil.logChunked("YdSDK-Manager", "轮询到第" + i + "层广告完成");
                waterfallDone = true;
                waterfallAds.putAll(cyclicLayerController.adapterMap);
                selectAdShow();
                break;
            }
            //已经触发高价广告填充了，直接选择。cyclicLayer=-1 代表没有高价广告填充
            if (i == queryIndex && cyclicLayer != -1 && cyclicLayer == queryIndex) {
                LogcatUtil.logChunked("YdSDK-Manager", "轮询到第" + i + "层广告,瀑布流有高价填充");
                waterfallDone = true;
                selectAdShow();
            }
            //如果一层放完了所有的广告的话那只能走这里
            if (layerCount == 1) {
                waterfallDone = true;
                selectAdShow();
            }
        }
    }


    /**
     * Destroys the current adapter and the adapters held in the waterfall, cache, bottom and bid
     * maps, then clears every pending message and nulls the handler so the null checks skip later
     * scheduling. Any exception is printed, not thrown.
     */
    public void destroy() {
        try {
            if (currentAdapter != null) {
                currentAdapter.destroy();
                currentAdapter = null;
            }
            for (Map.Entry<AdSource, AdapterAPI> entry : waterfallAds.entrySet()) {
                entry.getValue().destroy();
            }
            for (Map.Entry<AdSource, AdapterAPI> entry : cacheAds.entrySet()) {
                entry.getValue().destroy();
            }
            for (Map.Entry<AdSource, AdapterAPI> entry : bottomAds.entrySet()) {
                entry.getValue().destroy();
            }
            for (Map.Entry<AdSource, AdapterAPI> entry : bidAds.entrySet()) {
                entry.getValue().destroy();
            }
            if (mainHandler != null) {
                mainHandler.removeMessages(MSG_LAYER_TIMEOUT);
                mainHandler.removeMessages(MSG_REQUEST_TIMEOUT);
                mainHandler.removeMessages(MSG_C2S_BID_END);
                mainHandler.removeCallbacksAndMessages(null);
                mainHandler = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Takes the head of adPlace.adSources, removing it from the caller's list, and records its
     * price in minEcpm. It returns an empty list for a null place or no sources.
     */
    public synchronized List<AdSource> pollFirstSource(AdPlace adPlace) {
        if (adPlace == null) {
            return new ArrayList<>();
        }
        if (adPlace.adSources == null || adPlace.adSources.size() == 0) {
            return new ArrayList<>();
        }
        List<AdSource> adSource = new ArrayList<>();
        adSource.add(adPlace.adSources.get(0));
        //更新已请求广告的最低价
        updateMinEcpm(adPlace.adSources.get(0).price);
        adPlace.adSources.remove(0);
        //刷新对象
        this.currentPlace = adPlace;
        return adSource;
    }

    /**
     * 获取要加载的广告联盟源
     */
    public synchronized List<AdSource> takeSourcesForLayer(AdPlace adPlace) {
        // Takes the next layer from the head of adPlace.adSources and removes it. When requestNum
        // or fewer remain, all of them are taken and allFitInOneLayer is set, which makes callers
        // request bottom sources with this last layer. For example, 7 sources with requestNum 3
        // give 3, 3 and then the remaining 1. Each source's priority is the size of its layer.
        if (adPlace == null) {
            return new ArrayList<>();
        }
        //如果总量比请求量小的情况下全部请求
        if (adPlace.adSources.size() <= adPlace.requestNum) {
            allFitInOneLayer = true;
            List<AdSource> adSources = new ArrayList<>();
            for (int i = 0; i < adPlace.adSources.size(); i++) {
                if (i == 0 && !firstAdQueued) {
                    adPlace.adSources.get(i).isTop = true;
                    firstAdQueued = true;
                }
                adPlace.adSources.get(i).priority = adPlace.adSources.size();
                //更新已请求广告的最低价
                updateMinEcpm(adPlace.adSources.get(i).price);
                adSources.add(adPlace.adSources.get(i));
            }
            adPlace.adSources.clear();
            //刷新对象
            this.currentPlace = adPlace;
            return adSources;
        }
        List<AdSource> adSources = new ArrayList<>();
        for (int i = 0; i < adPlace.requestNum; i++) {
            // Only the first source queued since resetState gets isTop.
            if (i == 0 && !firstAdQueued) {
                adPlace.adSources.get(i).isTop = true;
                firstAdQueued = true;
            }
            //更新已请求广告的最低价
            updateMinEcpm(adPlace.adSources.get(0).price);
            adPlace.adSources.get(0).priority = adPlace.requestNum;
            adSources.add(adPlace.adSources.get(0));
            adPlace.adSources.remove(0);
        }
        //刷新对象
        this.currentPlace = adPlace;
        return adSources;
    }

    /**
     * 选中的广告属性
     */
    public AdapterAPI currentAdapter;

    public AdapterAPI getCurrentAdapter() {
        return currentAdapter;
    }

    public void enableS2sBidding() {
        // Marks s2s bidding as taking part; onS2sBidFailed turns it off again.
        s2sBidding = true;
    }

    /**
     * Starts the next waterfall step, unless a result is already priced at or above minEcpm. In
     * cacheOnly mode it polls one source at a time; otherwise it loads a whole layer with its own
     * timeout and interval messages.
     */
    public synchronized void requestNextLayer() {
        LogcatUtil.logChunked("YdSDK-Manager", "nextRequestSdkAd，下一层开始请求");
        boolean c2sBidOk = !c2sBidding || (c2sBidding && c2sBidDone);
        boolean s2sBidOk = !s2sBidding || (s2sBidding && s2sBidDone);
        boolean apiBidOk = !apiBidding || (apiBidding && apiBidDone);
        boolean highPriceExist = false;
        // Checked only once every active bidding kind is done. For example, minEcpm 500 and a bid
        // with customPrice 600 stop the waterfall, and the current layer index becomes
        // cyclicLayer.
        if (minEcpm > 0 && c2sBidOk && s2sBidOk && apiBidOk) {
            if (bidAds.size() > 0) {
                for (AdSource mapKey : bidAds.keySet()) {
                    if (mapKey.customPrice >= minEcpm) {
                        highPriceExist = true;
                        break;
                    }
                }
            }
            if (waterfallAds.size() > 0) {
                for (AdSource mapKey : waterfallAds.keySet()) {
                    if (mapKey.customPrice >= minEcpm) {
                        highPriceExist = true;
                        break;
                    }
                }
            }
        }
        if (highPriceExist) {
            LogcatUtil.logChunked("YdSDK-Manager", "有高价格广告填充,瀑布流停止请求");
            cyclicLayer = requestIndex;
            cyclicQueryLayer(cyclicLayer);
            return;
        }
        // cacheOnly mode: each polled source gets its own index (++requestIndex) and its own layer
        // timeout. When none is left, bottom sources are requested once and MSG_WATERFALL_END
        // closes the waterfall after the timeout.
        if (currentPlace != null && currentPlace.cacheOnly) {
            //加速请求模式，这里逐个向下请求
            if (callbackDone) {
                return;
            }
            List<AdSource> adSources = pollFirstSource(currentPlace);
            if (adSources != null && adSources.size() > 0) {
                for (AdSource adSource : adSources) {
                    adSource.loadTimeout = ++requestIndex;
                    adapterGenerator.loadAd(adSource);
                    Message message = new Message();
                    message.what = MSG_LAYER_TIMEOUT;
                    message.arg1 = requestIndex;
                    if (mainHandler != null) {
                        mainHandler.sendMessageDelayed(message, currentPlace.timeout);
                    }
                }
            } else {
                if (!bottomRequested) {
                    //如果兜底广告没有请求，请求兜底广告
                    bottomRequested = true;
                    if (currentPlace != null && currentPlace.c2sSources != null && currentPlace.c2sSources.size() > 0) {
                        hasBottomRequest = true;
                        requestBottomAds(currentPlace.c2sSources);
                    }
                    Message message = new Message();
                    message.what = MSG_WATERFALL_END;
                    if (mainHandler != null) {
                        mainHandler.sendMessageDelayed(message, currentPlace.timeout);
                    }
                }
            }
            return;
        }
        // Layer indexes follow requestIndex; the first layer, started in loadAds, is 0. If no
        // sources remain, nothing new is scheduled, and the earlier layer timeouts decide the end.
        requestIndex++;
        //获取每层集合
        List<AdSource> adSources = takeSourcesForLayer(currentPlace);
        if (adSources != null && adSources.size() > 0) {
            WaterfallHierarchyController controller = new WaterfallHierarchyController();
            controller.levelIndex = requestIndex;
            controller.totalCount = adSources.size();
            layerControllers.put(requestIndex, controller);
            for (AdSource adSource : adSources) {
                adSource.loadTimeout = requestIndex;
                adapterGenerator.loadAd(adSource);
            }
            // Bottom sources go out with the final layer, that is, when takeSourcesForLayer took
            // every remaining source.
            if (allFitInOneLayer && currentPlace != null && currentPlace.c2sSources != null && currentPlace.c2sSources.size() > 0) {
                hasBottomRequest = true;
                requestBottomAds(currentPlace.c2sSources);
            }
            if (mainHandler != null) {
                Message message = new Message();
                message.what = MSG_LAYER_TIMEOUT;
                message.arg1 = requestIndex;
                //单层的时间
                mainHandler.sendMessageDelayed(message, currentPlace.timeout);
                Message intervalMessage = new Message();
                intervalMessage.arg1 = requestIndex;
                intervalMessage.what = MSG_LAYER_INTERVAL;
                //每层间隔时间
                mainHandler.sendMessageDelayed(intervalMessage, currentPlace.intervalMs);
            }
        }
    }


    public void reportError(YdError netWorkError) {
        adapterGenerator.onLoadFailed(netWorkError);
    }


    public void onS2sBidFailed(YdError error) {
        LogcatUtil.logChunked("YdSDK-Manager", "reqSDKBid onFailed:" + error);
        // retryBottomOnFail is only set when there are no waterfall sources, fallback sources
        // exist, and neither api nor c2s bidding is active.
        if (retryBottomOnFail) {
            bottomReady = true;
        }
        s2sBidDone = true;
        s2sBidding = false;
        selectAdShow();
        // Selection runs first, and the error is passed on only if the waterfall has already
        // finished and no bottom ad is showing.
        if (waterfallDone && retryBottomOnFail && !bottomShowing) {
            adapterGenerator.onLoadFailed(error);
        }
    }

    /**
     * Loads with preloading on: fillCallback will not show the ad, and the preload callback runs
     * when the request ends.
     */
    public void preload(AdPlace place, PreloadDoneCallback doneCallback) {
        preloading = true;
        this.preloadCallback = doneCallback;
        loadAds(place);
    }

    public void removeMessages(int what) {
        if (mainHandler == null) return;
        mainHandler.removeMessages(what);
    }

    public void loadAds(AdPlace adPlace) {
        // The reset runs before the null check, so even a failed call clears the previous
        // request's pools.
        resetState();

        if (adPlace == null) {
            adapterGenerator.onLoadFailed(new YdError("adPlace or context is null"));
            return;
        }
        this.adPlace = adPlace;

        // Api bidding follows the placement's bidding flag on every load.
        this.apiBidding = adPlace.bidding;

        // Layer count is the ceiling of sources / requestNum, e.g. 7 sources with requestNum 3
        // gives 7 % 3 = 1 and (7 - 1) / 3 + 1 = 3 layers, while 6 sources give exactly 2.
        // The parser keeps requestNum at 1 or more, so the modulo cannot divide by zero.
        int layerSingle = adPlace.adSources.size() % adPlace.requestNum;
        layerCount = layerSingle == 0 ? (adPlace.adSources.size() - layerSingle) / adPlace.requestNum : (adPlace.adSources.size() - layerSingle) / adPlace.requestNum + 1;

        // Single-mode cache: a valid cached adapter is shown and reported at once, but the live
        // request below still runs so its results can refill the cache.
        if (!preloading && adPlace.isPreloadSingle()) {
            //单次有效,取缓存是否命中的广告
            AdapterAPI cachedAdapter = adapterGenerator.getCachedAdapter(adPlace.placeId, adPlace.lastUpdate);
            if (cachedAdapter != null) {
                LogcatUtil.logChunked("YdSDK-Cache", "开启缓存广告功能,且缓存有效,缓存模式:" + 1);
                // After a failure callback the cached ad is not shown and the whole load stops
                // here.
                if (adapterGenerator.hasFailed()) {
                    LogcatUtil.logChunked("YdSDK-Manager", "已经执行过失败回调,不进行填充");
                    return;
                }
                currentAdapter = cachedAdapter;
                LogcatUtil.logChunked("YdSDK-Manager", "填充回调执行:" + currentAdapter.getAdSource().advId);
                adapterGenerator.reportAdLoaded(currentAdapter.getAdSource());
                cacheShown = true;
                currentAdapter.showAd();
                LogcatUtil.logChunked("YdSDK-Manager", "Ad cache show:" + currentAdapter.getAdSource());
                //如果是竞价广告缓存命中了，则回传竞价结果
                AdSource cacheAdSource = cachedAdapter.getAdSource();
                // A cached c2s bid reports its win with the zOrder saved by saveCachedAds as the
                // reference price.
                if (cacheAdSource.isC2SBidAd && cachedAdapter instanceof BiddingResult) {
                    LogcatUtil.logChunked("YdSDK-Manager", "缓存模式1,竞价广告回传");
                    ((BiddingResult) currentAdapter).reportResult(true, cacheAdSource.getPrice(), cacheAdSource.zOrder, cacheAdSource.advId);
                }
            }
        }

        int size = adPlace.adSources.size();
        if (size > 0) {

            //获取每层集合
            List<AdSource> adSources = takeSourcesForLayer(adPlace);
            //层请求控制添加
            WaterfallHierarchyController controller = new WaterfallHierarchyController();
            // The first layer uses index 0. In cacheOnly mode requestIndex is incremented per
            // source, so each source gets its own timeout under indexes 1, 2 and so on while the
            // controller stays at 0.
            controller.levelIndex = requestIndex;
            controller.totalCount = adSources.size();
            layerControllers.put(requestIndex, controller);
            for (AdSource adSource : adSources) {
                if (adPlace.cacheOnly) {
                    requestIndex++;
                }
                adSource.loadTimeout = requestIndex;
                adapterGenerator.loadAd(adSource);
                if (adPlace.cacheOnly) {
                    Message message = new Message();
                    message.what = MSG_LAYER_TIMEOUT;
                    message.arg1 = requestIndex;
                    //设置层的超时时间
                    if (mainHandler != null) {
                        mainHandler.sendMessageDelayed(message, adPlace.timeout);
                    }
                }
            }
            // currentPlace was just set by takeSourcesForLayer, so this requests bottom sources
            // when the first layer took every source.
            if (allFitInOneLayer && currentPlace != null && currentPlace.c2sSources != null && currentPlace.c2sSources.size() > 0) {
                hasBottomRequest = true;
                requestBottomAds(adPlace.c2sSources);
            }
            //进行api竞价请求
            sendBiddingRequest(adPlace);
            if (adPlace.sdkSources != null && adPlace.sdkSources.size() > 0) {
                //不为空代表要参加竞价流程
                c2sBidding = true;
                // Each c2s source is flagged as a c2s bid, and its weight is set to the number of
                // c2s sources.
                for (AdSource adSource : adPlace.sdkSources) {
                    adSource.isC2SBidAd = true;
                    adSource.weight = adPlace.sdkSources.size();
                    adapterGenerator.loadAd(adSource);
                }
            }
            // Non-cacheOnly mode gets the layer 0 timeout and interval. The c2s window (maxWait)
            // and the overall allTimeout are scheduled in both modes.
            if (mainHandler != null) {
                if (!adPlace.cacheOnly) {
                    Message message = new Message();
                    message.what = MSG_LAYER_TIMEOUT;
                    message.arg1 = requestIndex;
                    mainHandler.sendMessageDelayed(message, adPlace.timeout);
                    Message intervalMessage = new Message();
                    intervalMessage.what = MSG_LAYER_INTERVAL;
                    //广告加载多层的请求间隔
                    intervalMessage.arg1 = requestIndex;
                    mainHandler.sendMessageDelayed(intervalMessage, adPlace.intervalMs);
                }
                if (c2sBidding) {
                    /*
                     * c2s竞价时，需要的竞价时间
                     * 时间结束进行竞胜者选择
                     */
                    mainHandler.sendEmptyMessageDelayed(MSG_C2S_BID_END, adPlace.maxWait);
                }
                mainHandler.sendEmptyMessageDelayed(MSG_REQUEST_TIMEOUT, currentPlace.allTimeout);
            }

            // Preload-all mode adds the cached adapter to the waterfall pool, where it competes on
            // price with live results.
            if (adPlace.isPreloadAll()) {
                //全量获取缓存加入待选池
                AdapterAPI cachedAdapter = adapterGenerator.getCachedAdapter(adPlace.placeId, adPlace.lastUpdate);
                if (cachedAdapter != null) {
                    putWaterfallAdapter(cachedAdapter.getAdSource(), cachedAdapter);
                }
            }
        } else {
            // With no waterfall sources the waterfall counts as done at once, and only bidding,
            // bottom or fallback sources can fill.
            waterfallDone = true;
            //2. sdk竞价广告请求
            if (adPlace.sdkSources != null && adPlace.sdkSources.size() > 0) {
                c2sBidding = true;
                for (AdSource adSource : adPlace.sdkSources) {
                    adSource.isC2SBidAd = true;
                    adSource.weight = adPlace.sdkSources.size();
                    adapterGenerator.loadAd(adSource);
                }
            }
            //3. 兜底广告请求
            if (adPlace.c2sSources != null && adPlace.c2sSources.size() > 0) {
                hasBottomRequest = true;
                currentPlace = adPlace;
                requestBottomAds(adPlace.c2sSources);
            }
            // The s2s failure path may return a bottom ad only when neither api nor c2s bidding is
            // active.
            if (adPlace.hasFallbackSources()) {
                currentPlace = adPlace;
                retryBottomOnFail = true;
                if (apiBidding || c2sBidding) {
                    retryBottomOnFail = false;
                }
            }
            //4. api竞价请求
            sendBiddingRequest(adPlace);
            // When no bid or bottom request is pending, an empty fallback list means nothing can
            // fill, so the load fails at once; otherwise the result arrives later.
            if (c2sBidding || hasBottomRequest || apiBidding) {
                //所有广告都结束走兜底，则不需要走下面的回调
            } else {
                if (adPlace.fallbackSources != null && adPlace.fallbackSources.size() > 0) {
                    //等待异步获取 回调
                } else {
                    adapterGenerator.onLoadFailed(new YdError("ad list is null"));
                }
            }
        }

    }

    /**
     * Marks bottom ads done once success plus failure counts equal the number of bottom sources,
     * for example 1 + 1 for 2 sources, and shows one if selection already fell back to them.
     */
    public void checkBottomComplete() {
        if (currentPlace != null && hasBottomRequest) {
            if ((bottomSuccessCount + bottomFailCount) == currentPlace.c2sSources.size()) {
                LogcatUtil.logChunked("YdSDK-Manager", "兜底广告全部返回结果," + bottomReady);
                bottomDone = true;
                if (bottomReady) {
                    showBottomIfReady();
                }
            }
        }
    }
}
