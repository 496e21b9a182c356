/*
 * Keeps process-wide state for the TT SDK in static fields. getInstance builds a new object on
 * each call, so every instance shares the same app id, download network type and initialized flag.
 * initWithDownloadType saves the download type and app id through SPUtil, decides whether
 * initialization may go ahead, and only then calls initSdk. initSdk runs TTAdSdk.init once and
 * afterwards only refreshes the personal-ads setting. preInitialize takes the same path with an
 * empty app id, so it can only initialize from an id stored earlier, and static helpers read bid
 * prices, build bidding reporters and name competing networks for loss reports.
 */
package com.yd.saas.tt.config;

import android.content.Context;
import android.text.TextUtils;

import com.bytedance.sdk.openadsdk.LocationProvider;
import com.bytedance.sdk.openadsdk.TTAdConfig;
import com.bytedance.sdk.openadsdk.TTAdManager;
import com.bytedance.sdk.openadsdk.TTAdSdk;
import com.bytedance.sdk.openadsdk.TTClientBidding;
import com.bytedance.sdk.openadsdk.TTCustomController;
import com.yd.saas.base.adapter.AdapterPreInitialize;
import com.yd.saas.base.bidding.BiddingResult;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.SPUtil;
import com.yd.spi.SPI;

import java.util.HashSet;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

@SPI(AdapterPreInitialize.class)
public class TTAdManagerHolder implements AdapterPreInitialize {

    /**
     * Marker download type meaning "leave the stored type alone". initWithAppId passes it, so a
     * plain init never overwrites a type saved earlier.
     */
    private static final String NODOWNLOADNETWORKTYPE = "NODOWNLOADNETWORKTYPE";
    /**
     * Loaded lazily from the "tDNType" preference. Null means it has not been read yet, and empty
     * means no type is stored.
     */
    private static String downloadNetworkType;
    /**
     * The current app id. It is refilled from the "tId" preference whenever it is empty.
     */
    private static String appId = "";
    /**
     * Set when a non-empty app id is replaced by a different one. Nothing in this class clears it,
     * so while DeviceUtil.isInitializeTt is true every later initWithDownloadType call in the
     * process returns false.
     */
    private static boolean appIdChanged;
    /**
     * Starts at 1 and is set to 0 when personal ads are disabled. It is set back to 1 when they
     * are enabled again.
     */
    private static int personalAdsType = 1;
    /**
     * True once initSdk has started the SDK, or once initWithDownloadType finds
     * DeviceUtil.isInitializeTt false. getAdManager returns null while it is false.
     */
    private static boolean initialized;

    /**
     * The returned reporter does nothing for a null ad. Otherwise it always records myPrice as the
     * ad's price, then reports either a win with secondPrice or a loss with myPrice, the fixed
     * code "102" and the network name from getAdnName.
     */
    public static BiddingResult createBiddingResult(TTClientBidding rewardVideoAd) {
        return (isWin, myPrice, secondPrice, reason) -> {
            if (rewardVideoAd != null) {
                rewardVideoAd.setPrice((double) myPrice);
                if (isWin) {
                    rewardVideoAd.win((double) secondPrice);
                } else {
                    rewardVideoAd.loss((double) myPrice, "102", TTAdManagerHolder.getAdnName(reason));
                }
            }
        };
    }

    /**
     * The custom controller only narrows permissions. Location, phone state and wifi state return
     * false when DeviceUtil limits them, and otherwise defer to the default.
     */
    private TTAdConfig buildAdConfig(String appId) {
        // directDownloadNetworkType reads the stored state at this moment, which is why
        // initWithDownloadType saves the download type before initSdk runs. The app name comes
        // from DeviceUtil's app info, and the debug flag follows LogcatUtil.enabled.
        return new TTAdConfig.Builder()
                .appId(appId)
                .useMediation(true)
                .useTextureView(true)
                .appName(DeviceUtil.getAppInfo().optString("name"))
                .titleBarTheme(1)
                .allowShowNotify(true)
                .debug(LogcatUtil.enabled)
                .directDownloadNetworkType(getDirectDownloadNetworkType())
                .customController(new TTCustomController() {
                    @Override
                    public boolean isCanUseLocation() {
                        if (DeviceUtil.isLimitLocation) {
                            return false;
                        }
                        return super.isCanUseLocation();
                    }

                    @Override
                    public String getDevImei() {
                        return super.getDevImei();
                    }

                    @Override
                    public LocationProvider getTTLocation() {
                        return super.getTTLocation();
                    }

                    @Override
                    public boolean isCanUsePhoneState() {
                        // Phone state is allowed only while device ids are not limited.
                        if (DeviceUtil.isLimitReadDeviceInfos) {
                            return false;
                        }
                        return super.isCanUsePhoneState();
                    }

                    @Override
                    public boolean alist() {
                        return super.alist();
                    }

                    @Override
                    public boolean isCanUseWriteExternal() {
                        return super.isCanUseWriteExternal();
                    }

                    @Override
                    public String getMacAddress() {
                        return super.getMacAddress();
                    }

                    @Override
                    public String getDevOaid() {
                        return super.getDevOaid();
                    }

                    @Override
                    public boolean isCanUseWifiState() {
                        if (DeviceUtil.isLimitReadDeviceInfos) {
                            return false;
                        }
                        return super.isCanUseWifiState();
                    }
                })
                .build();
    }

    /**
     * Calls TTAdSdk.init only while initialized is false, and sets the flag right after the call
     * without waiting for the callback, whose two branches only log. Later calls only resend the
     * personal-ads data.
     */
    private boolean initSdk(Context context, String useAppId) {
        try {
            if (!initialized) {
                TTAdSdk.init(context, buildAdConfig(useAppId), new TTAdSdk.InitCallback() {
                    @Override
                    public void success() {
                        log("success");
                    }

                    @Override
                    public void fail(int code, String msg) {
                        log("fail:code:" + code + ",msg:" + msg);
                    }
                });
                // Sends the personal-ads flag right after init. The else branch repeats this, so a
                // change in DeviceUtil.personalizedEnabled reaches the SDK on the next init
                // attempt.
                updateAdConfig();
                // Stores the id that was actually used, so preInitialize in a later process can
                // start with it.
                SPUtil.getInstance().putString("tId", useAppId);
                initialized = true;
                log("init finish, appId:" + useAppId);
            } else {
                updateAdConfig();
            }
        } catch (Exception e) {
            // An Exception resets the flag, so a later call tries TTAdSdk.init again. Any other
            // Throwable returns the flag as it stood.
            initialized = false;
            e.printStackTrace();
        } catch (Throwable e) {
            return initialized;
        }
        return initialized;
    }

    private void updateAdConfig() {

        // Example: with personalizedEnabled false, the type is 0 and the data is
        // [{"name":"personal_ads_type","value":"0"}]. The value is sent as a string.
        personalAdsType = DeviceUtil.personalizedEnabled ? 1 : 0;
        TTAdSdk.updateAdConfig(new TTAdConfig.Builder()
                .data(buildPersonalAdsData(personalAdsType))
                .build());
    }

    private String buildPersonalAdsData(int personalAdsType) {
        try {
            JSONArray jsonArray = new JSONArray();
            JSONObject data = new JSONObject();
            data.put("name", "personal_ads_type");
            data.put("value", personalAdsType + "");
            jsonArray.put(data);
            return jsonArray.toString();
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    public static Integer getPrice(Map<String, Object> map) {
        // When the chain yields no value, orElse supplies 0. A non-Integer stored under "price"
        // would fail the cast with ClassCastException.
        return (Integer) Optional.ofNullable(map).map(v -> v.get("price")).orElse(0);
    }

    public static TTAdManager getAdManager() {
        if (!initialized) {
            return null;
        }
        return TTAdSdk.getAdManager();
    }

    private void log(String msg) {
        LogcatUtil.logChunked("YdSDK-TT-Manager", msg);
    }

    public static TTAdManagerHolder getInstance() {
        return new TTAdManagerHolder();
    }

    /**
     * 存储
     *
     * @param downloadType 可以为空
     */
    private void saveDownloadNetworkType(String downloadType) {
        // Null is treated as empty, so passing null clears the stored type instead of being
        // skipped.
        if (downloadType == null) {
            downloadType = "";
        }
        if (TextUtils.equals(NODOWNLOADNETWORKTYPE, downloadType)) {
            return;
        }
        // The stored value is loaded first, so an unchanged type causes no preference write.
        if (downloadNetworkType == null) {
            downloadNetworkType = SPUtil.getInstance().getStringOrDefault("tDNType", "");
        }
        if (!TextUtils.equals(downloadType, downloadNetworkType)) {
            downloadNetworkType = downloadType;
            SPUtil.getInstance().putString("tDNType", downloadNetworkType);
        }
    }

    @Override
    public void preInitialize(Context context) {
        // An empty id leaves appId as read from "tId". If nothing is stored, the call returns
        // false whenever the TT SDK is meant to be initialized.
        initWithAppId(context, "");
    }

    /**
     * Turns the stored type into SDK network codes. Each single digit directly followed by ';'
     * goes into a HashSet, so duplicates collapse and the array order follows the set's iteration
     * order. Example: "4;5;4;" gives the two values 4 and 5, "0;" makes the method return null,
     * and an empty or unmatched string gives the default array.
     */
    public int[] getDirectDownloadNetworkType() {
        if (downloadNetworkType == null) {
            downloadNetworkType = SPUtil.getInstance().getStringOrDefault("tDNType", "");
        }
        int networkTypes[] = null;
        HashSet<String> set = new HashSet<>();
        if (!TextUtils.isEmpty(downloadNetworkType)) {
            // The lookahead leaves ';' out of the match, so only the digit itself is parsed.
            Pattern pattern = Pattern.compile("\\d(?=;)");
            Matcher matcher = pattern.matcher(downloadNetworkType);
            while (matcher.find()) {
                set.add(matcher.group());
            }
            if (!set.isEmpty()) {
                networkTypes = new int[set.size()];
                int position = 0;
                for (String s : set) {
                    int type = Integer.parseInt(s);
                    if (type == 0) {
                        // 不支持下载
                        return null;
                    } else if (position < set.size()) {
                        networkTypes[position] = type;
                    }
                    position++;
                }
            }
        }
        if (null == networkTypes) {
            //默认值为4/5/6
            networkTypes = new int[]{4, 5, 6};
        }
        return networkTypes;
    }


    public boolean initWithAppId(Context context, String useAppId) {
        return initWithDownloadType(context, useAppId, NODOWNLOADNETWORKTYPE);
    }

    /**
     * Example: on a first run with nothing stored, preInitialize passes "" and returns false.
     * startLoad then passes "A", which is stored without setting appIdChanged and leads to
     * initSdk. A later call with "B" stores "B", sets appIdChanged and returns false, so "B" is
     * used only after a restart.
     */
    public boolean initWithDownloadType(Context context, String useAppId, String downloadType) {
        log("init appid:" + useAppId + ",downloadType:" + downloadType);
        saveDownloadNetworkType(downloadType);
        if (TextUtils.isEmpty(appId)) {
            // Restores an id saved by an earlier initSdk or initWithDownloadType call.
            appId = SPUtil.getInstance().getStringOrDefault("tId", "");
            log("cacheId:" + appId);
        }
        if (!TextUtils.isEmpty(useAppId) && !TextUtils.equals(useAppId, appId)) {
            SPUtil.getInstance().putString("tId", useAppId);
            //只有之前有值才说明tAppId change
            appIdChanged = !TextUtils.isEmpty(appId);
            appId = useAppId;
        }
        // When the TT SDK should not be initialized, the flag is still set so callers carry on,
        // and TTAdSdk.init is never called on this path.
        if (!DeviceUtil.isInitializeTt) {
            if (!TextUtils.isEmpty(useAppId)) {
                SPUtil.getInstance().putString("tId", useAppId);
            }
            initialized = true;
            LogcatUtil.logChunked("YdSDK-TT-Manager", "isInitializeGDT:" + DeviceUtil.isInitializeTt);
            return true;
        }
        //tid为空或已改变时不初始化
        if (appIdChanged || TextUtils.isEmpty(appId)) {
            if (appIdChanged) {
                log("tAppId is change:" + appId);
            } else {
                log("tAppId is empty:" + appId);
            }
            return false;
        }
        // Reached only with an unchanged, non-empty id, so any call after a success skips initSdk
        // entirely.
        if (initialized) {
            log("inited");
            return true;
        }
        log("init start");
        return initSdk(context, appId);
    }

    /**
     * Maps the loss reason to the short network name sent with loss reports. Every reason other
     * than 2, 3 and 6 maps to "other".
     */
    public static String getAdnName(int reason) {
        switch (reason) {
            case 2:
                return "ylh";
            case 3:
                return "kuai";
            case 6:
                return "bqt";
            default:
                return "other";
        }
    }
}
