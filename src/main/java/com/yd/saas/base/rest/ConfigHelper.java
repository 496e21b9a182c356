/*
 * Fetches and caches the per-placement ad configuration, and sends the bidding and
 * reward-verification requests, all as encrypted JSON posts. loadCachedConfig is the entry point:
 * it reuses a saved response while it is fresh, and otherwise calls requestConfig, which may arm a
 * timer that falls back to the saved response when the network is slow. Each successful config
 * response is saved under placeId + "_cs" as "millis,response". parseAdPlace turns it into an
 * AdPlace and fills four AdSource lists through parseAdSources. Each outcome is reported through
 * reportConfig, and the response's crash_log_sts value decides whether crash logs are uploaded or
 * cleared.
 */
package com.yd.saas.base.rest;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.yd.saas.base.interfaces.VideoVerifyRequstListener;
import com.yd.saas.common.crash.CrashHandler;
import com.yd.saas.common.listener.ApiSaaSListener;
import com.yd.saas.common.listener.SdkBidListener;
import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.http.HttpCallbackStringListener;
import com.yd.saas.config.http.NetDataUtils;
import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.SPUtil;
import com.yd.saas.ydsdk.manager.YdConfig;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ConfigHelper {
    /**
     * Lazily created singleton; it is volatile so the double-checked lock in getInstance publishes
     * a fully built object.
     */
    private static volatile ConfigHelper instance;
    /**
     * Holds the installed package names found while building the last config request. It stays
     * null until app-list collection is enabled and a query list is present.
     */
    private List<String> appList;

    /**
     * Turns the array under nodeName into AdSource objects and copies the placement-wide group_id,
     * place_id and test_id from the parent object into each one. A missing or empty array yields
     * an empty list, never null, so callers can iterate without checks. sortIndex keeps the array
     * position; for example, the third entry gets 2.
     */
    private synchronized List<AdSource> parseAdSources(String id, JSONObject object, String nodeName, String deviceId) {
        JSONArray array = object.optJSONArray(nodeName);
        List<AdSource> sources = new ArrayList<>();
        if (array != null && array.length() != 0) {
            for (int i = 0; i < array.length(); i++){
                AdSource source = new AdSource();
                JSONObject temp = array.optJSONObject(i);
                source.advId = temp.optInt("adv_id");
                source.loadOrder = temp.optInt("adv_id");
                source.appId = temp.optString("app_id");
                source.appKey = temp.optString("app_key");
                source.appPackage = temp.optString("slot_id");
                source.bidfloor = temp.optInt("bidfloor");
                source.tagId = temp.optString("tagid");
                source.reportExtra = temp.optString("tagid");
                source.price = temp.optInt("price");

                // Missing keys fall back to defaults: "S" for skip and is_download, "A" for
                // close_button_type, a countdown of 5, and 50 for button size and sensitivity.
                source.skip = temp.optString("skip", "S");
                source.isDownload = temp.optString("is_download", "S");
                source.setEnabled(temp.optString("close_button_type", "A"));
                source.countDown = temp.optInt("count_down", 5);
                source.closeButtonSize = temp.optInt("button_size", 50);
                source.sensitivity = temp.optInt("sensitivity", 50);
                source.sortIndex = i;
                source.defaultTitle = temp.optString("adv_name", "广告");
                source.reqId = id;
                source.groupId = object.optString("group_id");
                source.placeId = object.optString("place_id");
                source.testId = object.optString("test_id");
                // parseJson runs before the remaining assignments, so the adUnitId,
                // customClassName and extJson set below win over any value it writes to those
                // fields.
                source.parseJson(temp);
                source.adUnitId = deviceId;
                source.customClassName = temp.optString("adapter_class");
                source.extJson = temp.optString("ext");
                sources.add(source);
            }
            return sources;
        } else {
            return sources;
        }
    }

    /**
     * Double-checked locking. The unsynchronized check avoids locking once the instance exists,
     * and the second check stops two threads that both saw null from creating two instances.
     */
    public static ConfigHelper getInstance() {
        if (instance == null) {
            synchronized (ConfigHelper.class) {
                if (instance == null) {
                    instance = new ConfigHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Only the exact value "A" in crash_log_sts turns on crash handling and starts an async upload
     * of saved logs. A missing key defaults to "S", and any value other than "A" deletes the
     * stored logs.
     */
    private void applyCrashPolicy(JSONObject response) {
        if ("A".equals(response.optString("crash_log_sts", "S"))) {
            CrashHandler.getInstance().init(DeviceUtil.getContext());
            CrashHandler.getInstance().uploadCrashLogsAsync();
        } else {
            CrashHandler.getInstance().clearCrashLogs(DeviceUtil.getContext());
        }
    }

    /**
     * Builds the plain JSON body for the config endpoint, which requestConfig then encrypts.
     * Errors while filling it are printed, and the partly filled object is still returned.
     */
    private JSONObject buildConfigRequest(String placeId, String deviceId) {
        JSONObject request = new JSONObject();
        try {
            request.putOpt("id", deviceId);
            request.putOpt("version", "2.7.2");
            request.putOpt("place_id", placeId);
            request.putOpt("app", DeviceUtil.getAppInfo());
            request.putOpt("device", DeviceUtil.getDeviceInfo());
            // Custom user data from DeviceUtil.cache is sent only when present.
            if (DeviceUtil.cache != null) {
                request.putOpt("user_defined", new JSONObject(DeviceUtil.cache));
            }
            // The query list names packages to check. Only those that DeviceUtil reports as
            // installed are sent, and appList mirrors them when collection is enabled.
            if (DeviceUtil.appListQuery != null && DeviceUtil.appListQuery.length() > 0) {
                if (YdConfig.getInstance().isCollectAppList()) {
                    if (appList == null) {
                        appList = new ArrayList<>();
                    }
                    // The list is cleared rather than replaced, so a caller holding the reference
                    // from getAppList sees the new contents.
                    appList.clear();
                }
                JSONArray validPkgs = new JSONArray();
                for (int j = 0; j < DeviceUtil.appListQuery.length(); ++j) {
                    JSONObject o = DeviceUtil.appListQuery.optJSONObject(j);
                    if (o != null) {
                        String pkg = o.optString("bundle");
                        if (DeviceUtil.isInstalled(pkg)) {
                            if (appList != null) {
                                appList.add(pkg);
                            }
                            validPkgs.put(pkg);
                        }
                    }
                }
                // app_list is left out entirely when none of the queried packages is installed.
                if (validPkgs.length() > 0) {
                    request.putOpt("app_list", validPkgs);
                }
                // Recording the date and nulling the query means each query list is checked and
                // sent once. Later requests carry no app_list until DeviceUtil.appListQuery is set
                // again.
                SPUtil.getInstance().putValue(SPUtil.appDateKey, DeviceUtil.getCurrentDate());
                DeviceUtil.appListQuery = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Builds one imp entry per source, each with a CNY floor, fixed 1080x1920 video limits with
     * minduration 5 and maxduration 60, and the source's ids and size. group_id and test_id are
     * overwritten on each pass, so the request carries those of the last source. An empty list
     * gives an empty imp array and empty strings.
     */
    private JSONObject buildBidRequest(List<AdSource> sources, String placeId, String id, int timeout) {
        JSONObject request = new JSONObject();
        try {
            request.putOpt("place_id", placeId);
            JSONArray imp = new JSONArray();
            String groupId = "";
            String testId = "";
            for (AdSource source : sources) {
                groupId = source.groupId;
                testId = source.testId;

                JSONObject s = new JSONObject();
                s.putOpt("bidfloor", source.bidfloor);
                s.putOpt("bidfloorcur", "CNY");

                JSONObject video = new JSONObject();
                video.putOpt("h", 1920);
                video.putOpt("w", 1080);
                video.putOpt("minduration", 5);
                video.putOpt("maxduration", 60);
                s.putOpt("video", video);

                s.putOpt("app_id", source.appId);
                s.putOpt("tagid", source.tagId);
                s.putOpt("adv_id", source.advId);
                s.putOpt("slot_id", source.appPackage);
                s.putOpt("buyer_id", source.buyerId);
                s.putOpt("support_h265", true);
                s.putOpt("support_splash_zoomout", false);
                s.putOpt("sdk_info", source.sdkInfo);
                s.putOpt("opensdk_ver", source.openSdkVer);
                s.putOpt("h", source.height);
                s.putOpt("w", source.width);
                imp.put(s);
            }
            request.putOpt("imp", imp);
            request.putOpt("app", DeviceUtil.getAppInfo());
            request.putOpt("device", DeviceUtil.getDeviceInfo());
            JSONArray cur = new JSONArray();
            cur.put("CNY");
            request.putOpt("cur", cur);
            request.putOpt("api_timeout", timeout);
            request.putOpt("version", "2.7.2");
            request.putOpt("group_id", groupId);
            request.putOpt("test_id", testId);
            request.putOpt("id", id);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return request;
    }

    /**
     * putOpt skips null values, so any null argument is simply absent from the verification body.
     */
    private JSONObject buildVerifyRequest(String userId, String customParameters, String appId, String placeId, String transactionId, String rewardEcpm) {
        JSONObject request = new JSONObject();
        try {
            request.putOpt("user_id", userId);
            request.putOpt("custom_parameters", customParameters);
            request.putOpt("app_id", appId);
            request.putOpt("place_id", placeId);
            request.putOpt("transaction_id", transactionId);
            request.putOpt("reward_ecpm", rewardEcpm);
        } catch (Exception ignore) {
        }
        return request;
    }

    /**
     * Posts the encrypted config request and delivers an AdPlace to the listener. The one-element
     * arrays are flags shared by the timer and the HTTP callback, so whichever finishes first
     * claims the listener. A positive timeout arms the fallback to the cached response; callers
     * pass -1 when there is no cached response to fall back on.
     */
    private void requestConfig(final String placeId, final ApiSaaSListener listener, final int timeout, final long startTime) {
        LogcatUtil.logChunked("YdSDK-API", "URL: " + CommConstant.API.serverUrl("server/config"));
        LogcatUtil.logChunked("YdSDK-API", "请求的: " + placeId);
        final boolean[] isTimeout = {false};
        final boolean[] isSuccess = {false};
        // deviceId is sent as the request "id" and is also reported when the network call fails.
        final String deviceId = DeviceUtil.createRequestId(placeId);
        if (timeout > 0) {
            // The timer runs on the main looper. If no response has set isSuccess by then, it
            // marks the call as timed out and serves the cached policy instead.
            Handler handler = new Handler(Looper.getMainLooper());
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (!isSuccess[0]) {
                        isTimeout[0] = true;
                        LogcatUtil.logChunked("YdSDK-API", "Configure timeout and use the local policy");
                        // The saved value has the form "millis,response", so index 1 is the
                        // encrypted response that onSuccess stored.
                        String[] ca = ((String) SPUtil.getInstance().getValue(placeId + "_cs", "")).split(",");
                        JSONObject localPolicy = NetDataUtils.decryptToJson(ca[1]);
                        JSONObject place = localPolicy.optJSONObject("adplace");
                        if (place != null) {
                            String id = localPolicy.optString("req_id");
                            final AdPlace adPlace = parseAdPlace(place, id, placeId);
                            final long endTime = System.nanoTime();
                            // Elapsed time in milliseconds is the nanoTime difference divided by
                            // 1,000,000; for example, 2,500,000,000 ns becomes 2500 ms.
                            final long costTime = (endTime - startTime) / 1000000;
                            if (adPlace != null) {
                                listener.onSuccess(adPlace);
                            }
                            ConfigHelper.this.reportConfig(adPlace == null ? "" : adPlace.appId, placeId, adPlace == null ? "" : adPlace.groupId, adPlace == null ? "" : adPlace.tagId,
                                    adPlace == null ? "" : adPlace.adUnitId, false, costTime);
                        }
                    }
                }
            }, timeout);
        }
        // The request is built after the timer is armed, so the time spent building it counts
        // against the timeout.
        final String req = buildConfigRequest(placeId, deviceId).toString();
        AdHttpUtils.getInstance().post(CommConstant.API.serverUrl("server/config"), AesUtils.encryptDefault(req), new HttpCallbackStringListener() {
            @Override
            public void onSuccess(String res) {
                LogcatUtil.logChunked("YdSDK-API", "ResponseData: " + res);
                // Setting isSuccess stops a timer that has not fired yet from serving the cached
                // policy.
                isSuccess[0] = true;
                JSONObject response = NetDataUtils.decryptToJson(res);
                final long endTime = System.nanoTime();
                final long costTime = (endTime - startTime) / 1000000;
                // After a timeout the listener has already been served, so only the code is
                // checked and no failure is reported. Otherwise checkConfigResponse reports and
                // notifies on a bad response.
                boolean success = isTimeout[0] ? (response != null && response.optInt("code", -1) != -1)
                        : checkConfigResponse(response, placeId, false, listener, costTime);
                if (!success) {
                    return;
                }
                JSONObject place = response.optJSONObject("adplace");
                String id = response.optString("req_id");
                AdPlace adPlace = parseAdPlace(place, id, placeId);
                // A late response does not call the listener again. The steps below still run, so
                // the fresh policy is cached for the next loadCachedConfig.
                if (!isTimeout[0]) {
                    if (adPlace != null) {
                        listener.onSuccess(adPlace);
                    } else {
                        listener.onFailed("Incorrect configuration information");
                    }
                    ConfigHelper.this.reportConfig(adPlace == null ? "" : adPlace.appId, placeId, adPlace == null ? "" : adPlace.groupId,
                            adPlace == null ? "" : adPlace.tagId, adPlace == null ? "" : adPlace.adUnitId, false, costTime);
                }
                ConfigHelper.this.applyCrashPolicy(response);
                // The raw encrypted body is stored together with the current time.
                // loadCachedConfig decrypts it later and compares that time against cache_time.
                SPUtil.getInstance().putString(placeId + "_cs",
                        System.currentTimeMillis() + "," + res);
                LogcatUtil.logChunked("YdSDK-API", "保存策略成功");
            }

            @Override
            public void onError(Exception e) {
                LogcatUtil.logChunked("YdSDK-API", "req onError: " + e.getMessage());
                final long endTime = System.nanoTime();
                final long costTime = (endTime - startTime) / 1000000;
                // Marking success on error also disables the timer's fallback, so a failed request
                // reports failure instead of serving the cache.
                isSuccess[0] = true;
                if (!isTimeout[0]) {
                    ConfigHelper.this.reportConfig(deviceId, placeId, "", "", "", false, costTime);
                    listener.onFailed("config response error:" + e.getMessage());
                }
            }
        });
    }

    /**
     * Returns true when the decrypted response has a code other than -1. Otherwise it reports the
     * attempt with empty ids and calls listener.onFailed. A code that is present but not numeric
     * reads as -1, so the message becomes "ret==-1".
     */
    public boolean checkConfigResponse(JSONObject config, String placeId, boolean isPreload, ApiSaaSListener listener, long costTime) {
        String msg;
        if (config != null && config.has("code")) {
            int code = config.optInt("code", -1);
            if (code != -1) {
                return true;
            }
            reportConfig("", placeId, "", "", "", isPreload, costTime);
            msg = "ret==" + code;
        } else {
            reportConfig("", placeId, "", "", "", isPreload, costTime);
            msg = "Incorrect configuration information";
        }
        listener.onFailed(msg);
        return false;
    }

    /**
     * Returns the live list rather than a copy; it is null until an app-list collection has run.
     */
    public List<String> getAppList() {
        return appList;
    }

    /**
     * Maps the adplace JSON into an AdPlace and its four source lists. Any exception, including
     * one from a null adp, is printed and turns into a null result, which callers treat as a bad
     * configuration.
     */
    public AdPlace parseAdPlace(JSONObject adp, String reqId, String placeId) {
        try {
            AdPlace adPlace = new AdPlace();
            // deviceId is generated once here, so it becomes the adUnitId of the place and of
            // every source.
            String deviceId = DeviceUtil.createRequestId(placeId);

            adPlace.allTimeout = adp.optInt("all_time");
            adPlace.cacheTime = adp.optInt("cache_time");
            adPlace.groupId = adp.optString("group_id");
            adPlace.placeId = adp.optString("place_id");
            // appId holds the response's req_id, or a freshly generated request id when req_id is
            // empty.
            adPlace.appId = TextUtils.isEmpty(reqId) ? DeviceUtil.createRequestId(placeId) : reqId;
            adPlace.tagId = adp.optString("test_id");
            // request_num is clamped to at least 1, so 0 or a negative value becomes 1.
            adPlace.requestNum = Math.max(1, adp.optInt("request_num", 1));
            adPlace.timeout = adp.optInt("timeout");
            adPlace.intervalMs = adp.optInt("request_interval", 500);
            adPlace.bidding = adp.optBoolean("has_api_bid");
            adPlace.retryInterval = adp.optInt("api_timeout", 3000);
            adPlace.maxWait = adp.optInt("client_timeout", 5000);
            adPlace.autoRefresh = adp.optBoolean("server_verify", false);

            // Preloading is enabled only when adv_cache_sts is exactly "A". enhance_target is read
            // only in that case; otherwise preloadMode keeps its default.
            if ("A".equals(adp.optString("adv_cache_sts", "S"))) {
                adPlace.preloadEnabled = true;
                adPlace.preloadMode = adp.optInt("enhance_target", 0);
            }

            // adv_cache_time is treated as minutes and converted to milliseconds; for example, 10
            // becomes 10 * 60 * 1000 = 600,000.
            adPlace.lastUpdate = adp.optInt("adv_cache_time") * 60 * 1000L;
            adPlace.weight = adp.optDouble("floating_ratio", 1);

            // adSourceIds is assigned only for a non-empty list; otherwise it keeps whatever
            // AdPlace starts with.
            JSONArray temp2 = adp.optJSONArray("adv_cacheabled_list");
            if (temp2 != null && temp2.length() > 0) {
                adPlace.adSourceIds = new ArrayList<>();
                for (int k = 0; k < temp2.length(); k++) {
                    adPlace.adSourceIds.add(temp2.optInt(k));
                }
            }

            if ("A".equals(adp.optString("quick_request", "S"))) {
                adPlace.cacheOnly = true;
            }

            adPlace.adUnitId = deviceId;

            // All four lists share reqId and deviceId, so every source reports under the same
            // request.
            adPlace.adSources = parseAdSources(reqId, adp, "ad_sources", deviceId);
            adPlace.fallbackSources = parseAdSources(reqId, adp, "bid_ad_sources", deviceId);
            adPlace.c2sSources = parseAdSources(reqId, adp, "bottom_ad_sources", deviceId);
            adPlace.sdkSources = parseAdSources(reqId, adp, "client_bid_ad_sources", deviceId);

            return adPlace;
        } catch (Throwable e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Posts the encrypted bid request to the server_bidding endpoint. The listener gets the
     * decrypted JSON, or a failure when decryption yields null or the post fails.
     */
    public void requestBidding(List<AdSource> sourceList, String placeId, String id, int timeout, final SdkBidListener listener) {
        String req = buildBidRequest(sourceList, placeId, id, timeout).toString();
        AdHttpUtils.getInstance().post(CommConstant.API.serverUrl("api/server_bidding"), AesUtils.encryptDefault(req), new HttpCallbackStringListener() {
            @Override
            public void onSuccess(String res) {
                LogcatUtil.logChunked("YdSDK-API", "ResponseData: " + res);
                JSONObject config = NetDataUtils.decryptToJson(res);
                if (config != null) {
                    listener.onSuccess(config);
                } else {
                    listener.onFailed("config response is null");
                }
            }

            @Override
            public void onError(Exception e) {
                LogcatUtil.logChunked("YdSDK-API", "req onError: " + e.getMessage());
                listener.onFailed("config response error:" + e.getMessage());
            }
        });
    }

    /**
     * Sends the reward verification. The listener is called only when the body is exactly
     * "success"; any other body, or a network error, produces no callback.
     */
    public void requestVideoVerify(String userId, String customParameters, String appId, String placeId, String transactionId, String rewardEcpm, final VideoVerifyRequstListener listener) {
        String req = buildVerifyRequest(userId, customParameters, appId, placeId, transactionId, rewardEcpm).toString();
        AdHttpUtils.getInstance().post(CommConstant.API.serverUrl("server/serverVerify"), AesUtils.encryptDefault(req), new HttpCallbackStringListener() {
            @Override
            public void onSuccess(String res) {
                LogcatUtil.logChunked("YdSDK-API", "VideoVerify:" + res);
                if (!TextUtils.isEmpty(res) && res.equals("success")) {
                    listener.onVerifyRequested();
                }
            }

            @Override
            public void onError(Exception e) {
            }
        });
    }

    /**
     * Serves the placement config from the saved response when possible. For a cache saved 300,000
     * ms ago, cache_time 600 allows 600,000 ms, so the cached AdPlace is used with no network
     * call. For a cache saved 1,200,000 ms ago with config_timeout 2000 and config_expiration_time
     * 3600, requestConfig runs with a 2000 ms fallback timer. In every other case, including a
     * missing, malformed or undecryptable cache, it calls requestConfig with -1, which sets no
     * timer.
     */
    public void loadCachedConfig(final String placeId, final ApiSaaSListener listener, final long startTime) {
        String temp = "";
        try {
            // A read failure is treated the same as having no cache.
            temp = (String) SPUtil.getInstance().getValue(placeId + "_cs", "");
        } catch (Throwable throwable) {
            temp = "";
        }
        if (TextUtils.isEmpty(temp)) {
            LogcatUtil.logChunked("YdSDK-API", "request strategies");
            requestConfig(placeId, listener, -1, startTime);
            return;
        }
        String[] cacheArray = temp.split(",");
        // Any number of comma-separated parts other than two makes the value unusable, so the
        // config is fetched again.
        if (cacheArray != null && cacheArray.length == 2) {
            try {
                long cacheTime = Long.parseLong(cacheArray[0]);
                JSONObject res = NetDataUtils.decryptToJson(cacheArray[1]);
                if (cacheTime > 0 && res != null && res.optInt("code", -1) != -1) {
                    // The diff > 0 checks below reject a saved time that is later than now.
                    long diff = System.currentTimeMillis() - cacheTime;
                    JSONObject cachedPlace = res.optJSONObject("adplace");
                    if (cachedPlace != null && diff > 0 && diff < cachedPlace.optInt("cache_time") * 1000) {
                        String id = res.optString("req_id");
                        final AdPlace adPlace = parseAdPlace(cachedPlace, id, placeId);
                        final long endTime = System.nanoTime();
                        final long costTime = (endTime - startTime) / 1000000;
                        if (adPlace != null) {
                            listener.onSuccess(adPlace);
                        }
                        ConfigHelper.this.reportConfig(adPlace == null ? "" : adPlace.appId, placeId, adPlace == null ? "" : adPlace.groupId, adPlace == null ? "" : adPlace.tagId,
                                adPlace == null ? "" : adPlace.adUnitId, false, costTime);
                        // Only this cached branch applies the crash policy here; the network
                        // branches apply it in requestConfig's success callback.
                        applyCrashPolicy(res);
                    } else if (cachedPlace != null && diff > 0 && cachedPlace.optInt("config_timeout") > 0 && diff < cachedPlace.optInt("config_expiration_time") * 1000) {
                        requestConfig(placeId, listener, cachedPlace.optInt("config_timeout"), startTime);
                    } else {
                        requestConfig(placeId, listener, -1, startTime);
                    }
                    return;
                }
                LogcatUtil.logChunked("YdSDK-API", "strategies error reacquire");
                requestConfig(placeId, listener, -1, startTime);
            } catch (Throwable e) {
                requestConfig(placeId, listener, -1, startTime);
            }
        } else {
            LogcatUtil.logChunked("YdSDK-API", "sp strategies error reacquire");
            requestConfig(placeId, listener, -1, startTime);
        }
    }

    /**
     * Wraps the outcome in an AdSource for ReportHelper, carrying costTime in createTime and
     * requestId in reqId. Callers pass empty strings for ids they lack, and isPreload marks
     * reports that come from the preload path.
     */
    public void reportConfig(String requestId, String placeId, String groupId, String testId, String deviceId, boolean isPreload, long costTime) {
        AdSource adSource = new AdSource();
        adSource.reqId = requestId;
        adSource.placeId = placeId;
        adSource.groupId = groupId;
        adSource.testId = testId;
        adSource.isPreload = isPreload;
        adSource.adUnitId = deviceId;
        adSource.createTime = costTime;
        ReportHelper.getInstance().reportTrafficRequest(adSource);
    }
}
