/*
 * Runs a pre-bid step over an ad place's fallback sources, then asks the server for an SDK bid.
 * startBidding builds each source's bidder. Direct handlers bid at once and are kept by advertiser
 * id. GLXH bidders run with a callback that counts down a per-call pending counter. When nothing
 * is pending after the loop, requestSdkBid sends the sources to ConfigHelper. It turns the
 * response into an AdSource, which goes to the load event together with the matching kept bidder.
 */
package com.yd.saas.base.bidding;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.base.type.AdType;
import com.yd.saas.base.widget.JsonUtil;
import com.yd.saas.common.listener.SdkBidListener;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.Map;

import org.json.JSONObject;

public class BiddingRequest {

    /**
     * Passed to every bidder's bid or loadBid call.
     */
    private final Context context;
    /**
     * Sent with each SDK bid request.
     */
    private final String adKey;
    private final BiddingLoadEvent loadEvent;
    /**
     * Counts outstanding GLXH bids per startBidding call, keyed by that call's hasGlxhBidding
     * array by identity. Every read and write synchronizes on the map so the counts stay
     * consistent when callbacks run on other threads.
     */
    private final Map<boolean[], Integer> pendingGlxh = new IdentityHashMap<>();

    public BiddingRequest(String adKey, Context context, BiddingLoadEvent loadEvent) {
        this.adKey = adKey;
        this.context = context;
        this.loadEvent = loadEvent;
    }

    /**
     * Restores the tagId swapped in before loadBid. BiddingResultCallback passes startBidding's
     * isReady as the first array and hasGlxhBidding as the checked one, so a result arriving
     * during the loop only clears isReady once none is pending, and the last later result sends
     * the request here.
     */
    private void onBidComplete(boolean[] hasGlxhBidding, AdSource adSource, String glxhOld,
                               boolean[] isReady, AdPlace adPlace, Map bidMap, AdSource glxhResult) {
        int remaining;
        synchronized (pendingGlxh) {
            Integer count = pendingGlxh.get(isReady);
            // A missing entry counts as nothing pending, so an unexpected extra result still
            // yields 0 rather than going negative.
            remaining = count == null ? 0 : count - 1;
            if (remaining > 0) {
                pendingGlxh.put(isReady, remaining);
            } else {
                pendingGlxh.remove(isReady);
            }
        }
        hasGlxhBidding[0] = remaining > 0;
        adSource.tagId = glxhOld;
        // Example with two GLXH bids finishing after the loop: the first result leaves 1 pending
        // and the ready flag true, so nothing is sent. The second leaves 0 and clears the flag.
        // Because the loop-done flag is already set, it sends the request.
        if (isReady[0] && remaining == 0) {
            requestSdkBid(adPlace, bidMap);
        }
    }

    /**
     * The entry point BiddingResultCallback uses. All state arrives as arguments, glxhResult
     * included, and is forwarded unchanged.
     */
    public void onGlxhCallback(boolean[] hasGlxhBidding, AdSource adSource, String glxhOld,
                               boolean[] isReady, AdPlace adPlace, Map bidMap, AdSource glxhResult) {
        onBidComplete(hasGlxhBidding, adSource, glxhOld, isReady, adPlace, bidMap, glxhResult);
    }

    public void startBidding(AdType adType, AdPlace adPlace) {
        // One-element arrays serve as mutable flags shared with the callbacks created in this
        // call. hasGlxhBidding also keys this call's pending count.
        boolean[] hasGlxhBidding = new boolean[]{false};
        boolean[] isReady = new boolean[]{false};
        // Bidder objects by advertiser id, matched later to the winning source in requestSdkBid.
        Map<Integer, Object> bidMap = new HashMap<>();

        for (AdSource adSource : adPlace.fallbackSources) {
            // Every fallback source is marked as an SDK bid source, even when no bidder is
            // registered for it.
            adSource.isSdkBidAd = true;
            Bidding bidding = BiddingManager.getInstance().createBidding(adType, adSource.advId);
            if (bidding == null) {
                continue;
            }
            if (bidding instanceof BiddingHandle) {
                try {
                    ((BiddingHandle) bidding).bid(context, adSource);
                    // Only adapter or mixed-native bidders are kept, as the object handed to
                    // onBidSuccess. A bid that throws is logged, and its bidder is not kept.
                    if (bidding instanceof AdapterAPI || bidding instanceof MixNativeHandler) {
                        bidMap.put(adSource.advId, bidding);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                continue;
            }
            if (bidding instanceof GLXHBiddingHandle) {
                // Each GLXH bidder defers the request to its callback, unless its result arrives
                // and clears this flag before the loop ends.
                isReady[0] = true;
                String glxhOld = adSource.tagId;
                String glxhAds = adSource.extJson;
                // A non-empty placeId from extJson replaces tagId for this bid. If extJson is null
                // or placeId is empty, tagId stays unchanged.
                if (glxhAds != null) {
                    Map placeMap = JsonUtil.jsonToMap(glxhAds);
                    String glxhNew = (String) placeMap.get("placeId");
                    if (!TextUtils.isEmpty(glxhNew)) {
                        adSource.tagId = glxhNew;
                    }
                }
                // Counting before loadBid means a result delivered inside loadBid already finds
                // its entry.
                synchronized (pendingGlxh) {
                    Integer count = pendingGlxh.get(hasGlxhBidding);
                    pendingGlxh.put(hasGlxhBidding, count == null ? 1 : count + 1);
                }
                ((GLXHBiddingHandle) bidding).loadBid(context, adSource, new BiddingResultCallback(this, isReady, adSource, glxhOld, hasGlxhBidding, adPlace, bidMap));
            }
        }
        // Marks the loop as done, so from now on the callback that brings the count to zero sends
        // the request instead of this method.
        hasGlxhBidding[0] = true;
        // Example: with no GLXH source, isReady stays false and the request goes out here. With
        // one GLXH source whose result came back inside loadBid, the callback reset isReady to
        // false, so the request also goes out here.
        if (!isReady[0]) {
            requestSdkBid(adPlace, bidMap);
        }
    }

    public void requestSdkBid(AdPlace adPlace, Map<Integer, Object> objectMap) {
        // onStart fires before every request, whether it comes from startBidding or from a
        // callback.
        loadEvent.onStart();
        ConfigHelper.getInstance().requestBidding(adPlace.fallbackSources, adKey, adPlace.appId, adPlace.retryInterval, new SdkBidListener() {
            @Override
            public void onSuccess(JSONObject obj) {
                // optString returns an empty string for a missing key, so a missing or empty token
                // both fail. nbr is logged only when present.
                if (TextUtils.isEmpty(obj.optString("token"))) {
                    LogcatUtil.logChunked("YdSDK-Manager", "reqSDKBid onFailed:token is null");
                    if (!TextUtils.isEmpty(obj.optString("nbr"))) {
                        LogcatUtil.logChunked("YdSDK-Manager", "reqSDKBid onFailed:" + obj.optString("nbr"));
                    }
                    loadEvent.onBidFailed(YdError.create("sdk bidding token is null"));
                    return;
                }
                AdSource adSource = new AdSource();
                adSource.isSdkBidAd = true;
                // Missing numeric fields become 0 through optInt. adv_id also serves as the load
                // order, price as the custom price, and tagid as the report extra.
                adSource.advId = obj.optInt("adv_id");
                adSource.loadOrder = obj.optInt("adv_id");
                adSource.appId = obj.optString("app_id");
                adSource.appKey = obj.optString("app_key");
                adSource.appPackage = obj.optString("slot_id");
                adSource.reqId = obj.optString("id");
                adSource.placeId = adPlace.placeId;
                adSource.price = obj.optInt("price");
                adSource.customPrice = obj.optInt("price");
                adSource.tagId = obj.optString("tagid");
                adSource.reportExtra = obj.optString("tagid");
                adSource.sourceTag = obj.optString("token");
                adSource.groupId = adPlace.groupId;
                adSource.placeTagId = adPlace.tagId;
                adSource.adUnitId = adPlace.adUnitId;
                // nurl and lurl are kept in placementId and extraParams.
                adSource.placementId = obj.optString("nurl");
                adSource.extraParams = obj.optString("lurl");
                // Only the first fallback source that isSameSource accepts is applied to the new
                // source through copyTo.
                for (AdSource oldSource : adPlace.fallbackSources) {
                    if (adSource.isSameSource(oldSource)) {
                        oldSource.copyTo(adSource);
                        break;
                    }
                }
                // Null when no kept bidder has this advertiser id, for example when the winner's
                // bidder was GLXH or a handler that is neither adapter nor mixed-native.
                Object adObject = objectMap.get(adSource.advId);
                loadEvent.onBidSuccess(adSource, adObject);
            }

            @Override
            public void onFailed(String errMsg) {
                LogcatUtil.logChunked("YdSDK-Manager", "reqSDKBid onFailed:" + errMsg);
                loadEvent.onBidFailed(YdError.create("sdk bidding error:" + errMsg));
            }
        });
    }

    /**
     * Receives each SDK bid request's start and outcome. Every success or failure reported by
     * ConfigHelper leads to exactly one of onBidSuccess or onBidFailed.
     */
    public interface BiddingLoadEvent {
        void onStart();

        void onBidSuccess(@NonNull AdSource adSource, Object adObject);

        void onBidFailed(YdError error);
    }
}
