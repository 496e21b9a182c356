/*
 * Builds tracking URLs for ad lifecycle events and sends them as fire-and-forget requests. Each
 * URL builder packs the event fields, device info and app info into a JSON object, encrypts it
 * with AesUtils.encryptDefault, and appends the result as the "e" query parameter of a tracker
 * path. The report method maps an integer type code to one of these builders and runs it on the
 * shared thread pool. Separately, preload fetches the initialization config and collects
 * preloadable ad places. preloadReady and preloadPending let preload and flushPreloadAds run in
 * either order and still hand the list to PreloadHelper.
 */
package com.yd.saas.base.rest;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.saas.bean.PreAdPlace;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.http.HttpCallbackStringListener;
import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportHelper {
    /**
     * The field is volatile so that threads which skip the lock in getInstance see the fully built
     * object published by the locked block.
     */
    private static volatile ReportHelper instance;

    public static ReportHelper getInstance() {
        if (instance == null) {
            synchronized (ReportHelper.class) {
                if (instance == null) {
                    instance = new ReportHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Filled by the preload callback from configList entries that allow preloading. Entries are
     * only ever added, so each successful preload response appends to what earlier responses put
     * here.
     */
    private List<PreAdPlace> preAdPlaces;
    /**
     * Set to true once an initialization response has been parsed, even if it yielded no
     * preloadable places; it stays false on an empty or unparsable response.
     */
    private boolean preloadReady;
    /**
     * Records that flushPreloadAds ran before the place list was usable, so the preload callback
     * knows to start preloading itself.
     */
    private boolean preloadPending;

    public ReportHelper() {
        preAdPlaces = new ArrayList<>();
        preloadReady = false;
        preloadPending = false;
    }


    /**
     * Sends a GET and ignores both success and failure responses; only an exception is logged.
     * Every builder-based report ends here, and because the method is synchronized, requests from
     * pool threads are issued one at a time on this helper's lock.
     */
    private synchronized void doRequest(final String url) {
        AdHttpUtils.getInstance().get(url, new HttpCallbackStringListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(String result) {

            }

            @Override
            public void onError(Exception e) {
                LogcatUtil.logChunked("YdSDk-doRequest", "上报失败:" + e.toString());
            }
        });
    }

    /**
     * Drops null sources and sources flagged isApiBidAd, so neither produces any tracking request.
     * The URL is built inside the pooled task, which keeps the device-info gathering and
     * encryption off the caller's thread.
     */
    private synchronized void report(final int type, final AdSource advert) {
        if (advert == null) {
            return;
        }
        if (advert.isApiBidAd) {
            return;
        }
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                // Type codes map to builders: 0 request, 1 impression, 2 click, 5 response, 8
                // traffic request, 9 trigger impression, 10 bid response. Any other code makes the
                // task do nothing.
                if (type == 0) {//开始加载广告
                    doRequest(adRequest(advert));
                } else if (1 == type) {    //控件上报
                    doRequest(impression(advert));
                } else if (5 == type) {      //	Sdk 	广告返回上报
                    doRequest(adResponse(advert));
                } else if (2 == type) {      //	Sdk 	点击上报 ---- 点击量，点击率
                    doRequest(click(advert));
                } else if (8 == type) {      //	Sdk 	流量请求上报
                    doRequest(trafficRequest(advert));
                } else if (9 == type) {      //	Sdk 	流量进场上报
                    doRequest(triggerImpression(advert));
                } else if (10 == type) {      //	Sdk 	广告竞价返回上报
                    doRequest(bidResponse(advert));
                }
            }
        });
    }

    /**
     * Each public report method below only picks the matching type code; filtering and threading
     * come from report.
     */
    public synchronized void reportAdResponse(final AdSource advert) {//广告返回上报
        report(5, advert);
    }

    public synchronized void reportClick(final AdSource advert) {//控件点击上报
        report(2, advert);
    }

    public synchronized void reportImpress(final AdSource advert) {//控件显示上报
        report(1, advert);
    }

    public synchronized void reportAdRequest(AdSource advert) {//广告请求（开始加载源广告）
        report(0, advert);
    }

    public synchronized void reportTriggerImpress(AdSource advert) {//流量进场
        report(9, advert);
    }

    public synchronized void reportBidResponse(AdSource advert) {//广告竞价返回上报
        report(10, advert);
    }

    /**
     * 流量请求上报
     *
     * @param advert
     */
    public synchronized void reportTrafficRequest(AdSource advert) {
        report(8, advert);
    }

    /**
     * Runs on a pool thread, started by reportTrafficResponse.
     */
    private void doTrafficResponse(AdSource advert, long costTime) {
        doRequest(trafficResponse(advert, costTime));
    }


    /**
     * 流量返回上报
     *
     * @param advert
     * @param costTime
     */
    public synchronized void reportTrafficResponse(final AdSource advert, final long costTime) {
        // Unlike report, this path skips the null and isApiBidAd checks. Every source passed here
        // is reported, and trafficResponse reads advert fields directly.
        ThreadPoolManager.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                doTrafficResponse(advert, costTime);
            }
        });
    }

    /**
     * Posts the given object as an encrypted body instead of a query parameter. Serialization and
     * encryption run on the caller's thread, and the object must be non-null because toString is
     * called on it.
     */
    public synchronized void reportS2sBidding(JSONObject jsonObject) {
        AdHttpUtils.getInstance().post(CommConstant.API.trackerUrl("log/s2s_bidding_notice2"), AesUtils.encryptDefault(jsonObject.toString()), new HttpCallbackStringListener() {
            @Override
            public void onSuccess(String result) {

            }

            @Override
            public void onFailed(String result) {

            }

            @Override
            public void onError(Exception e) {
                LogcatUtil.logChunked("YdSDk-doRequest", "s2s上报失败:" + e.toString());
            }
        });
    }


    /**
     * The initialization GET is built from initSdkUrl. The context is used only by the image-cache
     * task started from the response.
     */
    public synchronized void preload(Context context) {
        final String url = initSdkUrl();
        AdHttpUtils.getInstance().get(url, new HttpCallbackStringListener() {
            @Override
            public void onSuccess(String result) {
                // An empty response changes nothing, so preloadReady stays false and a later
                // flushPreloadAds only marks the work as pending.
                if (!TextUtils.isEmpty(result)) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        // A present appList array replaces DeviceUtil.appListQuery wholesale. If
                        // the key is absent, the previous value is kept.
                        JSONArray appLists = jsonObject.optJSONArray("appList");
                        if (appLists != null) {
                            DeviceUtil.appListQuery = appLists;
                        }
                        //查找可预加载广告位
                        JSONArray configs = jsonObject.optJSONArray("configList");
                        // A missing or empty configList still falls through to set preloadReady,
                        // leaving the place list as it was.
                        if (configs != null && configs.length() > 0) {
                            LogcatUtil.logChunked("YdSDK-Preload", "configList:" + configs.length());
                            for (int i = 0; i < configs.length(); i++) {
                                // optString and optInt return "" and 0 for absent keys, so an
                                // entry without place_id or position fails the check below. For
                                // example, {place_id:"p1"} with no position is skipped.
                                String placeId = configs.optJSONObject(i).optString("place_id");
                                int position = configs.optJSONObject(i).optInt("position");
                                if (!TextUtils.isEmpty(placeId) && position != 0) {
                                    JSONObject config = configs.optJSONObject(i);
                                    // Only places that parse successfully, are marked
                                    // preloadEnabled, and have a positive cacheTime are kept. A
                                    // cacheTime of 0 excludes a place even when preloading is
                                    // enabled.
                                    AdPlace adPlace = ConfigHelper.getInstance().parseAdPlace(config, "", placeId);
                                    //如果是预加载并且有时长
                                    if (adPlace != null && adPlace.preloadEnabled && adPlace.cacheTime > 0) {
                                        // The config's position is stored with the parsed place so
                                        // PreloadHelper receives both.
                                        PreAdPlace preAdPlace = PreAdPlace.create(position, adPlace);
                                        preAdPlaces.add(preAdPlace);
                                    }
                                }
                            }
                        }
                        LogcatUtil.logChunked("YdSDK-Preload", "preload adPlaces:" + preAdPlaces.size());
                        // The flag is set before the pending check, so a flushPreloadAds call made
                        // after this point preloads directly instead of waiting.
                        preloadReady = true;
                        // Handles the order where flushPreloadAds ran first. If that call found
                        // nothing ready, the list is handed over here once it is non-empty.
                        if (preloadPending && preAdPlaces != null && preAdPlaces.size() > 0) {
                            PreloadHelper.getInstance().preload(preAdPlaces);
                        }
                        // Image URLs are copied into a list and cached on a pool thread, keeping
                        // the cache sync off the HTTP callback. Non-string entries come through
                        // optString as "".
                        JSONArray imgUrls = jsonObject.optJSONArray("imgUrlList");
                        if (imgUrls != null) {
                            ThreadPoolManager.getInstance().execute(new Runnable() {
                                @Override
                                public void run() {
                                    List<String> urls = new ArrayList<>();
                                    for (int i = 0; i < imgUrls.length(); i++) {
                                        urls.add(imgUrls.optString(i));
                                    }
                                    PreResManager.syncCache(context, "RainRed", urls);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        // A JSON parse failure before preloadReady is set leaves the helper not
                        // ready, so a pending flush stays pending.
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onFailed(String result) {

            }

            @Override
            public void onError(Exception e) {
                LogcatUtil.logChunked("YdSDk-Preload", "上报失败:" + e.toString());
            }
        });
    }

    public synchronized void reportErrorResponse(String reqId, String placeId, String groupId, String testId, List<ErrorInfo> errorResponses, String adUnitId) {
        // A null or empty error list sends nothing. Otherwise the URL is built and sent on the
        // caller's thread, not the thread pool.
        if (errorResponses == null || errorResponses.size() <= 0) {
            return;
        }
        final String url = error(reqId, placeId, groupId, testId, errorResponses, adUnitId);
        doRequest(url);
    }

    /**
     * Builds the request-start event. Android's putOpt does nothing when the value is null, so
     * null source fields are left out of the payload rather than sent as null.
     */
    private String adRequest(AdSource advert) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.putOpt("id", advert.reqId);
            jObj.putOpt("version", "2.7.2");
            jObj.putOpt("place_id", advert.placeId);
            jObj.putOpt("group_id", advert.groupId);
            jObj.putOpt("adv_id", advert.advId);
            jObj.putOpt("tagid", advert.tagId);
            jObj.putOpt("test_id", advert.testId);
            jObj.putOpt("track_id", advert.adUnitId);
            jObj.putOpt("device", DeviceUtil.getDeviceInfo());
            jObj.putOpt("app", DeviceUtil.getAppInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // All builders share this tail: the encrypted JSON becomes the "e" query parameter, and
        // place_id is repeated in plain text alongside it.
        String e = AesUtils.encryptDefault(jObj.toString());
        return CommConstant.API.trackerUrl("log/adv_request") + "?e=" + e + "&place_id=" + advert.placeId;
    }

    /**
     * The traffic-request payload has no adv_id or tagid, because it describes the incoming
     * request rather than a particular source.
     */
    private String trafficRequest(AdSource advert) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.putOpt("id", advert.reqId);
            jObj.putOpt("version", "2.7.2");
            jObj.putOpt("place_id", advert.placeId);
            jObj.putOpt("group_id", advert.groupId);
            jObj.putOpt("test_id", advert.testId);
            jObj.putOpt("track_id", advert.adUnitId);
            jObj.putOpt("device", DeviceUtil.getDeviceInfo());
            jObj.putOpt("app", DeviceUtil.getAppInfo());
            // The preload flag tells the server whether this traffic came from a preloaded place.
            jObj.putOpt("is_proload", advert.getPreloadFlag());
            // cost_time carries advert.createTime unchanged; no difference is computed here.
            jObj.putOpt("cost_time", advert.createTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String e = AesUtils.encryptDefault(jObj.toString());
        return CommConstant.API.trackerUrl("log/traffic_request") + "?e=" + e + "&place_id=" + advert.placeId;
    }

    /**
     * costTime is supplied by the caller of reportTrafficResponse and is not derived from the
     * source's own fields.
     */
    private String trafficResponse(AdSource advert, long costTime) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.putOpt("id", advert.reqId);
            jObj.putOpt("version", "2.7.2");
            jObj.putOpt("place_id", advert.placeId);
            jObj.putOpt("group_id", advert.groupId);
            jObj.putOpt("adv_id", advert.advId);
            jObj.putOpt("tagid", advert.tagId);
            jObj.putOpt("test_id", advert.testId);
            jObj.putOpt("track_id", advert.adUnitId);
            // Price comes from getPrice(), not from the customPrice-over-price choice that the
            // response, impression and bid builders make inline.
            jObj.putOpt("price", advert.getPrice());
            jObj.putOpt("time", advert.expireTime);
            jObj.putOpt("device", DeviceUtil.getDeviceInfo());
            jObj.putOpt("app", DeviceUtil.getAppInfo());
            jObj.putOpt("is_proload", advert.getPreloadFlag());
            // put is used instead of putOpt, but a primitive long is never null, so
            // traffic_resp_time is always present.
            jObj.put("traffic_resp_time", costTime);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String e = AesUtils.encryptDefault(jObj.toString());
        return CommConstant.API.trackerUrl("log/traffic_response") + "?e=" + e + "&place_id=" + advert.placeId;
    }

    private String adResponse(AdSource advert) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.putOpt("id", advert.reqId);
            jObj.putOpt("version", "2.7.2");
            jObj.putOpt("place_id", advert.placeId);
            jObj.putOpt("group_id", advert.groupId);
            jObj.putOpt("adv_id", advert.advId);
            jObj.putOpt("tagid", advert.tagId);
            jObj.putOpt("test_id", advert.testId);
            jObj.putOpt("track_id", advert.adUnitId);
            // A positive customPrice overrides the base price. For example, customPrice 0 with
            // price 120 sends 120, while customPrice 150 sends 150.
            int price = advert.customPrice > 0 ? advert.customPrice : advert.price;
            jObj.putOpt("price", price);
            jObj.putOpt("time", advert.expireTime);
            jObj.putOpt("device", DeviceUtil.getDeviceInfo());
            jObj.putOpt("app", DeviceUtil.getAppInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String e = AesUtils.encryptDefault(jObj.toString());
        return CommConstant.API.trackerUrl("log/adv_response") + "?e=" + e + "&place_id=" + advert.placeId;
    }

    private String click(AdSource advert) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.putOpt("id", advert.reqId);
            jObj.putOpt("version", "2.7.2");
            jObj.putOpt("place_id", advert.placeId);
            jObj.putOpt("group_id", advert.groupId);
            jObj.putOpt("adv_id", advert.advId);
            jObj.putOpt("tagid", advert.tagId);
            jObj.putOpt("test_id", advert.testId);
            jObj.putOpt("track_id", advert.adUnitId);
            // The creative id is taken from the source's subtitle field, as in the impression
            // payload.
            jObj.putOpt("creative_id", advert.subtitle);
            jObj.putOpt("device", DeviceUtil.getDeviceInfo());
            jObj.putOpt("app", DeviceUtil.getAppInfo());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String e = AesUtils.encryptDefault(jObj.toString());
        return CommConstant.API.trackerUrl("log/click") + "?e=" + e + "&place_id=" + advert.placeId;
    }

    private String impression(AdSource advert) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.putOpt("id", advert.reqId);
            jObj.putOpt("version", "2.7.2");
            jObj.putOpt("place_id", advert.placeId);
            jObj.putOpt("group_id", advert.groupId);
            jObj.putOpt("adv_id", advert.advId);
            jObj.putOpt("tagid", advert.tagId);
            jObj.putOpt("test_id", advert.testId);
            jObj.putOpt("track_id", advert.adUnitId);
            jObj.putOpt("creative_id", advert.subtitle);
            // The boolean is sent as 1 or 0 rather than true or false.
            jObj.putOpt("is_cached", advert.isCacheAd ? 1 : 0);
            int price = advert.customPrice > 0 ? advert.customPrice : advert.price;
            jObj.putOpt("price", price);
            jObj.putOpt("time", advert.expireTime);
            jObj.putOpt("device", DeviceUtil.getDeviceInfo());
            jObj.putOpt("app", DeviceUtil.getAppInfo());
            // The creative fields ctype, title and desc are added only for sources marked
            // hasExtra; other impressions omit them entirely.
            if (advert.hasExtra){
                jObj.putOpt("ctype", advert.getDrawType());
                jObj.putOpt("title", advert.getAppName());
                jObj.putOpt("desc", advert.getDesc());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String e = AesUtils.encryptDefault(jObj.toString());
        return CommConstant.API.trackerUrl("log/impress") + "?e=" + e + "&place_id=" + advert.placeId;
    }

    /**
     * Builds the trigger-impression event with the same price choice as the response payload, but
     * without expireTime.
     */
    private String triggerImpression(AdSource advert) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.putOpt("id", advert.reqId);
            jObj.putOpt("version", "2.7.2");
            jObj.putOpt("place_id", advert.placeId);
            jObj.putOpt("group_id", advert.groupId);
            jObj.putOpt("adv_id", advert.advId);
            jObj.putOpt("tagid", advert.tagId);
            jObj.putOpt("test_id", advert.testId);
            jObj.putOpt("track_id", advert.adUnitId);
            int price = advert.customPrice > 0 ? advert.customPrice : advert.price;
            jObj.putOpt("price", price);
            jObj.putOpt("device", DeviceUtil.getDeviceInfo());
            jObj.putOpt("app", DeviceUtil.getAppInfo());
        } catch (JSONException e) {
            // The extra Throwable catch means any failure from a getter or from DeviceUtil still
            // yields a URL carrying whatever fields were added before the failure.
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String e = AesUtils.encryptDefault(jObj.toString());
        return CommConstant.API.trackerUrl("log/trigger_impress") + "?e=" + e + "&place_id=" + advert.placeId;
    }

    /**
     * Builds the bid-response event, mirroring the trigger-impression payload field for field
     * except for the tracker path.
     */
    private String bidResponse(AdSource advert) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.putOpt("id", advert.reqId);
            jObj.putOpt("version", "2.7.2");
            jObj.putOpt("place_id", advert.placeId);
            jObj.putOpt("group_id", advert.groupId);
            jObj.putOpt("adv_id", advert.advId);
            jObj.putOpt("tagid", advert.tagId);
            jObj.putOpt("test_id", advert.testId);
            jObj.putOpt("track_id", advert.adUnitId);
            int price = advert.customPrice > 0 ? advert.customPrice : advert.price;
            jObj.putOpt("price", price);
            jObj.putOpt("device", DeviceUtil.getDeviceInfo());
            jObj.putOpt("app", DeviceUtil.getAppInfo());

        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        String e = AesUtils.encryptDefault(jObj.toString());
        return CommConstant.API.trackerUrl("log/bid_response") + "?e=" + e + "&place_id=" + advert.placeId;

    }

    /**
     * The integer fields are always present. Null string arguments are omitted by putOpt, so a
     * loss notice can pass null for nurl or win_adv_id and those keys are simply absent.
     */
    public JSONObject buildBidResultJson(int adv_id, int is_win, String auction_price, String highest_loss_price,
                                         String win_adv_id, String nurl, String lurl, String tagid) {
        JSONObject result = new JSONObject();
        try {
            result.putOpt("adv_id", adv_id);
            result.putOpt("is_win", is_win);
            result.putOpt("auction_price", auction_price);
            result.putOpt("highest_loss_price", highest_loss_price);
            result.putOpt("win_adv_id", win_adv_id);
            result.putOpt("nurl", nurl);
            result.putOpt("lurl", lurl);
            result.putOpt("tagid", tagid);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Encrypts only the source's adSourceKey and adds no place_id parameter.
     */
    private String s2sBidding(AdSource advert) {
        String e = AesUtils.encryptDefault(advert.adSourceKey);
        return CommConstant.API.trackerUrl("log/s2s_bidding_notice") + "?e=" + e;
    }

    /**
     * The initialization payload carries no request or place identifiers, only version, app info,
     * device info and the app-list flag.
     */
    private String initSdkUrl() {
        JSONObject jObj = new JSONObject();
        try {
            jObj.putOpt("version", "2.7.2");
            jObj.putOpt("app", DeviceUtil.getAppInfo());
            jObj.putOpt("device", DeviceUtil.getDeviceInfo());
            jObj.putOpt("is_applist", DeviceUtil.getAppListFlag());
            // user_defined is added only when DeviceUtil.cache is set. If converting it throws a
            // JSONException, the catch keeps the fields already added and the key is left out.
            if (DeviceUtil.cache != null) {
                JSONObject userDef = new JSONObject(DeviceUtil.cache);
                jObj.putOpt("user_defined", userDef);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String e = AesUtils.encryptDefault(jObj.toString());
        return CommConstant.API.trackerUrl("log/initialization") + "?e=" + e;
    }

    /**
     * Builds one error-response event covering every ErrorInfo in the list, each as an entry of
     * the error_info array.
     */
    private String error(String reqId, String placeId, String groupId, String testId, List<ErrorInfo> list, String adUnitId) {
        JSONObject jObj = new JSONObject();
        try {
            jObj.putOpt("id", reqId);
            jObj.putOpt("version", "2.7.2");
            jObj.putOpt("place_id", placeId);
            jObj.putOpt("group_id", groupId);
            jObj.putOpt("test_id", testId);
            jObj.putOpt("track_id", adUnitId);
            jObj.putOpt("device", DeviceUtil.getDeviceInfo());
            jObj.putOpt("app", DeviceUtil.getAppInfo());
            JSONArray errorInfos = new JSONArray();
            // Each entry carries adv_id, tagid and a code; only the code can be rewritten by the
            // reason parsing below.
            for (ErrorInfo errorInfo : list) {
                JSONObject jo = new JSONObject();

                jo.putOpt("adv_id", errorInfo.advId);
                jo.putOpt("tagid", errorInfo.tagId);
                //从错误信息中解析 reason 码，非 0 时拼到 code 后
                if (TextUtils.equals("1", errorInfo.advId) && !TextUtils.isEmpty(errorInfo.message) && errorInfo.message.contains("reason:") && errorInfo.message.contains("message:")
                        && errorInfo.message.indexOf("message:") >= errorInfo.message.indexOf("reason:") + 7) {
                    // The guard above ensures "message:" starts no earlier than 7 characters past
                    // "reason:", the marker's length, so the substring bounds are valid. indexOf
                    // uses the first occurrence of each marker.
                    int pos1 = errorInfo.message.indexOf("reason:");
                    int pos2 = errorInfo.message.indexOf("message:");
                    // Example: with message "reason: 40020 message: no fill" and code E1, ss is "
                    // 40020 ", trim gives 40020, and the entry's code becomes "E1_40020".
                    String ss = errorInfo.message.substring(pos1 + 7, pos2);
                    int code = 0;
                    try {
                        code = Integer.parseInt(ss.trim());
                        // A reason of 0 keeps the plain code, so "reason: 0 message: x" sends just
                        // E1.
                        if (code != 0) {
                            jo.putOpt("code", errorInfo.code + "_" + code);
                        } else {
                            jo.putOpt("code", errorInfo.code);
                        }
                    } catch (NumberFormatException e) {
                        // Non-numeric text between the markers, such as "reason: n/a message:",
                        // also falls back to the plain code.
                        jo.putOpt("code", errorInfo.code);
                    }
                } else {
                    jo.putOpt("code", errorInfo.code);
                }

                errorInfos.put(jo);
            }
            // The array is attached even if some entries failed mid-build, since a JSONException
            // leaves the loop and skips this line only when it is thrown before it.
            jObj.putOpt("error_info", errorInfos);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String e = AesUtils.encryptDefault(jObj.toString());
        return CommConstant.API.trackerUrl("log/error_response2") + "?e=" + e + "&place_id=" + placeId;
    }

    /**
     * Counterpart of the preload callback's pending check: whichever of the two runs last with a
     * non-empty list triggers PreloadHelper.
     */
    public synchronized void flushPreloadAds() {
        LogcatUtil.logChunked("YdSDk-Preload", "reportPreloadAd");
        // Each ready call passes the whole accumulated list again; the list is not cleared after
        // being handed over.
        if (preloadReady && preAdPlaces != null && preAdPlaces.size() > 0) {
            PreloadHelper.getInstance().preload(preAdPlaces);
        } else {
            // Also reached when the config is loaded but produced no places. In that case the flag
            // is set and nothing consumes it until a later preload response adds places.
            preloadPending = true;
        }
    }
}
