/*
 * Sends ad tracking reports by firing an HTTP GET at each notice URL that an AdInfoPoJo carries
 * for the event. Each public report method picks the matching URL list and sometimes fills
 * event-specific macros first, such as __IS_CACHED__, the shake values or the video macros. It
 * then hands the list to reportUrls, which runs fillMacros on every URL just before its request.
 * The deeplink and app-installed reports run the same loop inline and log each outcome. Responses
 * are otherwise ignored, and the helper keeps no per-call state besides its lazily created
 * singleton.
 */
package com.yd.saas.s2s.sdk.helper;

import android.text.TextUtils;
import android.util.Pair;

import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.config.http.HttpCallbackStringListener;
import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ArrayList;
import java.util.List;

public class CommReportHelper {

    /**
     * Volatile so that the double-checked locking in getInstance never lets another thread see a
     * reference to a partly constructed instance.
     */
    private static volatile CommReportHelper instance;

    /**
     * Fires one GET per URL after fillMacros fills it from adInfoPoJo. A null or empty list sends
     * nothing. The callbacks are empty, so the caller never learns about success, failure or
     * redirects.
     */
    private void reportUrls(List<String> urls, AdInfoPoJo adInfoPoJo) {
        if (urls == null || urls.size() == 0) {
            return;
        }
        for (int i = 0; i < urls.size(); i++) {
            // Macros are filled at send time, so the timestamp macros carry the moment of this
            // loop iteration and not the moment the list was built.
            final String url = fillMacros(urls.get(i), adInfoPoJo);
            AdHttpUtils.getInstance().get(url, new HttpCallbackStringListener() {
                @Override
                public void onSuccess(String response) {

                }

                @Override
                public void onError(Exception e) {

                }

                @Override
                public void onRedirect(String redirectUrl) {

                }
            });
        }
    }

    /**
     * Checks the field once without locking and again inside the lock, so two threads racing on
     * the first call still create only one instance.
     */
    public static CommReportHelper getInstance() {
        if (instance == null) {
            synchronized (CommReportHelper.class) {
                if (instance == null) {
                    instance = new CommReportHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 方法用来替换URL里的宏定义
     * 注意：这里的替换为全文替换
     *
     * @param str 原串
     * @param reg 正则相关
     * @param rep 替换相关
     * @return String
     */
    private static String replaceText(String str, String reg, String rep) {
        // Null or empty input comes back unchanged, so it never reaches replaceAll.
        if (TextUtils.isEmpty(str)) {
            return str;
        }
        // reg is read as a regular expression, and rep follows the replaceAll rules, where "$" and
        // "\" have special meaning.
        return str.replaceAll(reg, rep);
    }

    /**
     * 把一组urls都进行宏定义的替换
     *
     * @param oriUrls urls
     * @param reg     正则相关
     * @param rep     替换相关
     * @return List
     */
    private static List<String> replaceTextInList(List<String> oriUrls, String reg, String rep) {
        // Builds a new list and leaves oriUrls untouched; a null entry stays null because
        // replaceText passes it through.
        List<String> ret = new ArrayList<String>();

        for (String i : oriUrls) {
            ret.add(replaceText(i, reg, rep));
        }
        return ret;
    }

    /**
     * 传入 Pair(reg,rep) 对 oriStr 进行多次替换操作
     *
     * @param oriStr String
     * @param pairs  替换相关
     * @return String
     */
    @SafeVarargs
    private static String replaceAllPairs(String oriStr, Pair<String, String>... pairs) {
        if (TextUtils.isEmpty(oriStr)) {
            return oriStr;
        }
        // Pairs are applied in the order given, each to the output of the previous one, so a later
        // pair can match text that an earlier replacement inserted.
        String ret = oriStr;
        for (Pair<String, String> pair : pairs) {
            ret = replaceText(ret, pair.first, pair.second);
        }
        return ret;
    }

    /**
     * 对每一个 urls 都执行 replaceAllPairs 方法
     *
     * @param oriUrls List
     * @param pairs   替换相关
     * @return List
     */
    @SafeVarargs
    private static List<String> replaceAllPairsInList(List<String> oriUrls, Pair<String, String>... pairs) {
        // Same element-by-element copy as replaceTextInList, but every pair is applied to each
        // URL.
        List<String> ret = new ArrayList<String>();

        for (String i : oriUrls) {
            ret.add(replaceAllPairs(i, pairs));
        }
        return ret;
    }

    //从adInfoPoJo里抽取相应的宏字段，填充好urls
    String fillMacros(String originUrl, AdInfoPoJo adInfoPoJo) {

        String tempUrl = originUrl;

        // Any exception ends substitution. The URL is then returned with only the macros replaced
        // before that point.
        try {

            // Coordinates start as the raw field values, so a -999 becomes the text "-999" unless
            // the conversion below replaces it.
            String down_x, down_y, up_x, up_y;
            down_x = String.valueOf(adInfoPoJo.down_x);
            down_y = String.valueOf(adInfoPoJo.down_y);
            up_x = String.valueOf(adInfoPoJo.up_x);
            up_y = String.valueOf(adInfoPoJo.up_y);

            //ac_type 为 5、6 时换算坐标
            if ("5".equals(adInfoPoJo.ac_type) || "6".equals(adInfoPoJo.ac_type)) {
                // A value of -999 is skipped by the conversion and keeps its raw text; any other
                // value goes through DeviceUtil.px2dp.
                if (adInfoPoJo.down_x != -999)
                    down_x = DeviceUtil.px2dp(adInfoPoJo.down_x) + "";
                if (adInfoPoJo.down_y != -999)
                    down_y = DeviceUtil.px2dp(adInfoPoJo.down_y) + "";
                if (adInfoPoJo.up_x != -999)
                    up_x = DeviceUtil.px2dp(adInfoPoJo.up_x) + "";
                if (adInfoPoJo.up_y != -999)
                    up_y = DeviceUtil.px2dp(adInfoPoJo.up_y) + "";
            }

            // __WIDTH__ and __HEIGHT__ take realWidth and realHeight, while the __REQ_ macros take
            // width and height.
            String real_width, real_height, request_width, request_height;
            real_width = String.valueOf(adInfoPoJo.realWidth);
            real_height = String.valueOf(adInfoPoJo.realHeight);
            request_width = String.valueOf(adInfoPoJo.width);
            request_height = String.valueOf(adInfoPoJo.height);

            // ts feeds __TS__ and __SEC__. The event-time macros further down take a second clock
            // reading, so the two readings can differ by a few milliseconds.
            Long ts = System.currentTimeMillis();
            // Nearly every macro here uses replaceAll, so each macro is read as a regex and any
            // "$" or "\" in a value is read as a group reference or escape. Only __CLICK_ID__ and
            // __DP_REASON__ use the literal replace.
            tempUrl = tempUrl.replaceAll("__REQ_WIDTH__", request_width);
            tempUrl = tempUrl.replaceAll("__REQ_HEIGHT__", request_height);
            tempUrl = tempUrl.replaceAll("__WIDTH__", real_width);
            tempUrl = tempUrl.replaceAll("__HEIGHT__", real_height);

            // With hotspot_type 2 and ac_type 5 or 6, the relative coordinate macros stay in the
            // URL unreplaced. In every other case they get the values prepared above, which are in
            // dp only for ac_type 5 or 6.
            if (!(adInfoPoJo.hotspot_type == 2 && ("5".equals(adInfoPoJo.ac_type) || "6".equals(adInfoPoJo.ac_type)))) {
                tempUrl = tempUrl.replaceAll("__DOWN_X__", down_x);
                tempUrl = tempUrl.replaceAll("__DOWN_Y__", down_y);
                tempUrl = tempUrl.replaceAll("__UP_X__", up_x);
                tempUrl = tempUrl.replaceAll("__UP_Y__", up_y);
            }

            tempUrl = tempUrl.replaceAll("__ABS_DOWN_X__", adInfoPoJo.abs_down_x + "");
            tempUrl = tempUrl.replaceAll("__ABS_DOWN_Y__", adInfoPoJo.abs_down_y + "");
            tempUrl = tempUrl.replaceAll("__ABS_UP_X__", adInfoPoJo.abs_up_x + "");
            tempUrl = tempUrl.replaceAll("__ABS_UP_Y__", adInfoPoJo.abs_up_y + "");

            tempUrl = tempUrl.replaceAll("__TS__", String.valueOf(ts));
            // Integer division truncates: a ts of 12345678 ms gives __SEC__ 12345.
            tempUrl = tempUrl.replaceAll("__SEC__", String.valueOf(ts / 1000));
            // With a null clickId, the __CLICK_ID__ macro stays in the URL as written.
            if (adInfoPoJo.clickId != null)
                tempUrl = tempUrl.replace("__CLICK_ID__", adInfoPoJo.clickId);

            tempUrl = tempUrl.replaceAll("__VIDEO_TIME__", adInfoPoJo.VIDEO_TIME + "");
            tempUrl = tempUrl.replaceAll("__DOWN_TIME__", adInfoPoJo.DOWN_TIME + "");
            tempUrl = tempUrl.replaceAll("__UP_TIME__", adInfoPoJo.UP_TIME + "");
            tempUrl = tempUrl.replaceAll("__READY_TIME__", adInfoPoJo.READY_TIME + "");
            // One clock reading is shared by __RESPONSE_TIME__, __EVENT_MSEC__ and __EVENT_SEC__,
            // so those three always agree with each other.
            final long currentTimeMillis = System.currentTimeMillis();
            tempUrl = tempUrl.replaceAll("__RESPONSE_TIME__", currentTimeMillis + "");
            tempUrl = tempUrl.replaceAll("__EVENT_MSEC__", currentTimeMillis + "");
            tempUrl = tempUrl.replaceAll("__EVENT_SEC__", currentTimeMillis / 1000 + "");
            tempUrl = tempUrl.replaceAll("__PROGRESS__", adInfoPoJo.PROGRESS + "");
            tempUrl = tempUrl.replaceAll("__PROGRESS_SEC__", adInfoPoJo.PROGRESS_SEC + "");
            tempUrl = tempUrl.replaceAll("__PROGRESS_PART_TIME__", adInfoPoJo.PROGRESS_PART_TIME + "");

            tempUrl = tempUrl.replaceAll("__DP_RESULT__", adInfoPoJo.dp_result + "");
            // __DP_REASON__ is filled only when dp_result is 1; otherwise the macro stays in the
            // URL.
            if (adInfoPoJo.dp_result == 1)
                tempUrl = tempUrl.replace("__DP_REASON__", adInfoPoJo.dp_reason + "");

            // The price goes into the URL only after AesUtils.encryptDefault is applied to its
            // string form.
            tempUrl = tempUrl.replaceAll("__PRICE__", AesUtils.encryptDefault(adInfoPoJo.price + ""));

            // The shake macros are filled for every report. In reportClick they were already
            // replaced, so these calls find nothing left to replace there.
            tempUrl = tempUrl.replaceAll("__X_MAX_ACC__", String.valueOf(adInfoPoJo.shake_x));
            tempUrl = tempUrl.replaceAll("__Y_MAX_ACC__", String.valueOf(adInfoPoJo.shake_y));
            tempUrl = tempUrl.replaceAll("__Z_MAX_ACC__", String.valueOf(adInfoPoJo.shake_z));
        } catch (Exception e) {
            // The exception is logged under the YdSDK-S2S tag and never reaches the caller.
            LogcatUtil.logChunked("YdSDK-S2S", "fillMacros error:" + e.getMessage());
        }
        return tempUrl;
    }

    /**
     * 上报物料信息加载失败
     *
     * @param adInfoPoJo
     */
    public void reportFailed(AdInfoPoJo adInfoPoJo) {
        // A null info object sends nothing. Every public report method opens with this same guard.
        if (adInfoPoJo == null) {
            return;
        }
        reportUrls(adInfoPoJo.notice_failed_urls, adInfoPoJo);
    }

    /**
     * 上报物料信息加载成功
     *
     * @param adInfoPoJo
     */
    public void reportSuccess(AdInfoPoJo adInfoPoJo) {

        if (adInfoPoJo == null) {
            return;
        }
        reportUrls(adInfoPoJo.notice_success_urls, adInfoPoJo);
    }

    /**
     * 上报物料点击
     *
     * @param adInfoPoJo
     */
    public void reportClick(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) {
            return;
        }
        // Clicks with ac_type 5 or 6 are not reported from here at all. For other types the shake
        // macros are replaced first, and then reportUrls applies fillMacros to the result.
        if (!"5".equals(adInfoPoJo.ac_type) && !"6".equals(adInfoPoJo.ac_type)) {
            List<String> urls = replaceAllPairsInList(adInfoPoJo.click_notice_urls,
                    Pair.create("__X_MAX_ACC__", String.valueOf(adInfoPoJo.shake_x)),
                    Pair.create("__Y_MAX_ACC__", String.valueOf(adInfoPoJo.shake_y)),
                    Pair.create("__Z_MAX_ACC__", String.valueOf(adInfoPoJo.shake_z))
            );
            reportUrls(urls, adInfoPoJo);
        }

    }

    /**
     * 上报物料点击后的跳转链接
     *
     * @param adInfoPoJo
     */
    public void reportDeeplink(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) {
            return;
        }
        // Sends the same filled GET per URL as reportUrls, but logs each success, error or
        // redirect under YdSDK-S2S.
        for (String noticeUrl : adInfoPoJo.deeplink_notice_urls) {
            String url = fillMacros(noticeUrl, adInfoPoJo);
            AdHttpUtils.getInstance().get(url, new HttpCallbackStringListener() {
                @Override
                public void onSuccess(String response) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink requset onSuccess");
                }

                @Override
                public void onError(Exception e) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink requset onError:" + e.getMessage());
                }

                @Override
                public void onRedirect(String redirectUrl) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink requset 302");
                }
            });
        }
    }

    /**
     * 上报dp跳转尝试
     *
     * @param adInfoPoJo
     */
    public void reportDeeplinkAttempt(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) {
            return;
        }
        // Same send-and-log loop as reportDeeplink, run over dp_attempt_notice_urls with its own
        // log texts.
        for (String noticeUrl : adInfoPoJo.dp_attempt_notice_urls) {
            String url = fillMacros(noticeUrl, adInfoPoJo);
            AdHttpUtils.getInstance().get(url, new HttpCallbackStringListener() {
                @Override
                public void onSuccess(String response) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink attempt requset onSuccess");
                }

                @Override
                public void onError(Exception e) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink attempt requset onError:" + e.getMessage());
                }

                @Override
                public void onRedirect(String redirectUrl) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink attempt requset 302");
                }
            });
        }
    }

    /**
     * 上报dp跳转失败
     *
     * @param adInfoPoJo
     */
    public void reportDeeplinkFail(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) {
            return;
        }
        // Same loop over dpfail_notice_urls; its log lines read "deeplink fail".
        for (String noticeUrl : adInfoPoJo.dpfail_notice_urls) {
            String url = fillMacros(noticeUrl, adInfoPoJo);
            AdHttpUtils.getInstance().get(url, new HttpCallbackStringListener() {
                @Override
                public void onSuccess(String response) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink fail requset onSuccess");
                }

                @Override
                public void onError(Exception e) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink fail requset onError:" + e.getMessage());
                }

                @Override
                public void onRedirect(String redirectUrl) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink fail requset 302");
                }
            });
        }
    }

    /**
     * 应用已安装
     *
     * @param adInfoPoJo
     */
    public void reportAppInstalled(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) {
            return;
        }
        // Same loop over app_installed_notice_urls; its log lines read "deeplink installed".
        for (String noticeUrl : adInfoPoJo.app_installed_notice_urls) {
            String url = fillMacros(noticeUrl, adInfoPoJo);
            AdHttpUtils.getInstance().get(url, new HttpCallbackStringListener() {
                @Override
                public void onSuccess(String response) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink installed requset onSuccess");
                }

                @Override
                public void onError(Exception e) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink installed requset onError:" + e.getMessage());
                }

                @Override
                public void onRedirect(String redirectUrl) {
                    LogcatUtil.logChunked("YdSDK-S2S", "deeplink installed requset 302");
                }
            });
        }
    }

    /**
     * 上报物料曝光
     *
     * @param adInfoPoJo
     * @param isCache
     */
    public void reportImpression(AdInfoPoJo adInfoPoJo, boolean isCache) {
        if (adInfoPoJo == null) return;
        // __IS_CACHED__ becomes "1" for a cached ad and "0" otherwise; reportUrls then fills the
        // shared macros.
        String isstr = isCache ? "1" : "0";
        List<String> urls = replaceTextInList(adInfoPoJo.impress_notice_urls, "__IS_CACHED__", isstr);
        reportUrls(urls, adInfoPoJo);
    }

    /**
     * 上报物料关闭事件
     *
     * @param adInfoPoJo
     * @param type
     */
    public void reportClose(AdInfoPoJo adInfoPoJo, int type) {
        if (adInfoPoJo == null) {
            return;
        }
        if (adInfoPoJo.closes == null || adInfoPoJo.closes.isEmpty()) {
            return;
        }
        reportUrls(adInfoPoJo.closes, adInfoPoJo);
    }

    /**
     * 播放结束
     *
     * @param adInfoPoJo
     */
    public void reportPlayingEnd(AdInfoPoJo adInfoPoJo, int type) {
        if (adInfoPoJo == null) return;
        // Null and empty lists return here before any work, matching the guard inside reportUrls.
        if (adInfoPoJo.playing_end_notice_urls == null || adInfoPoJo.playing_end_notice_urls.isEmpty()) {
            return;
        }
        reportUrls(adInfoPoJo.playing_end_notice_urls, adInfoPoJo);
    }

    /**
     * 播放到第一4分一
     *
     * @param adInfoPoJo
     */
    public void reportVideoFirstQuartile(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) return;
        if (adInfoPoJo.video_first_quartile_notice_urls == null || adInfoPoJo.video_first_quartile_notice_urls.isEmpty()) {
            return;
        }
        reportUrls(adInfoPoJo.video_first_quartile_notice_urls, adInfoPoJo);
    }

    /**
     * 视频播放
     *
     * @param adInfoPoJo
     */
    public void reportVideoView(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) return;
        if (adInfoPoJo.video_view_urls == null || adInfoPoJo.video_view_urls.isEmpty()) {
            return;
        }
        // Only this report applies fillVideoMacros. It fills the video macros into a new list
        // first, then reportUrls fills the general ones, so each URL gets both sets.
        List<String> temp = new ArrayList<>();
        for (String url : adInfoPoJo.video_view_urls) {
            temp.add(fillVideoMacros(url, adInfoPoJo));
        }
        reportUrls(temp, adInfoPoJo);
    }

    /**
     * 视频播放静音操作
     *
     * @param adInfoPoJo
     */
    public void reportVideoMute(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) return;
        if (adInfoPoJo.video_mute_notice_urls == null || adInfoPoJo.video_mute_notice_urls.isEmpty()) {
            return;
        }
        reportUrls(adInfoPoJo.video_mute_notice_urls, adInfoPoJo);
    }

    /**
     * 暂停事件
     *
     * @param adInfoPoJo
     */
    public void reportVideoPause(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) return;
        if (adInfoPoJo.video_pause_notice_urls == null || adInfoPoJo.video_pause_notice_urls.isEmpty()) {
            return;
        }
        reportUrls(adInfoPoJo.video_pause_notice_urls, adInfoPoJo);
    }

    /**
     * 视频跳过
     *
     * @param adInfoPoJo
     */
    public void reportVideoSkip(AdInfoPoJo adInfoPoJo, int type) {
        if (adInfoPoJo == null) return;
        if (adInfoPoJo.video_skip_notice_urls == null || adInfoPoJo.video_skip_notice_urls.isEmpty()) {
            return;
        }
        reportUrls(adInfoPoJo.video_skip_notice_urls, adInfoPoJo);
    }

    /**
     * 视频播放开始
     *
     * @param adInfoPoJo
     * @param type
     */
    public void reportVideoStart(AdInfoPoJo adInfoPoJo, int type) {
        if (adInfoPoJo == null) return;
        if (adInfoPoJo.video_start_notice_urls == null || adInfoPoJo.video_start_notice_urls.isEmpty()) {
            return;
        }
        reportUrls(adInfoPoJo.video_start_notice_urls, adInfoPoJo);
    }

    /**
     * 视频播放到第三个4分位
     *
     * @param adInfoPoJo
     */
    public void reportVideoThirdQuartile(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) return;
        if (adInfoPoJo.video_third_quartile_notice_urls == null || adInfoPoJo.video_third_quartile_notice_urls.isEmpty()) {
            return;
        }
        reportUrls(adInfoPoJo.video_third_quartile_notice_urls, adInfoPoJo);
    }

    /**
     * 视频播放中点事件
     *
     * @param adInfoPoJo
     */
    public void reportVideoMidpoint(AdInfoPoJo adInfoPoJo) {
        if (adInfoPoJo == null) return;
        if (adInfoPoJo.video_midpoint_notice_urls == null || adInfoPoJo.video_midpoint_notice_urls.isEmpty()) {
            return;
        }
        reportUrls(adInfoPoJo.video_midpoint_notice_urls, adInfoPoJo);
    }

    //从adInfoPoJo里抽取视频相关的宏字段，填充好urls
    String fillVideoMacros(String originUrl, AdInfoPoJo adInfoPoJo) {
        // Unlike fillMacros, a failure here is swallowed without logging. The URL comes back with
        // whatever replacements were done before the failure.
        String tempUrl = originUrl;
        try {
            // All eight macros use replaceAll, so "$" and "\" in the field values are handled the
            // same way as in fillMacros.
            tempUrl = tempUrl.replaceAll("__BEGIN_TIME__", adInfoPoJo.BEGIN_TIME + "");
            tempUrl = tempUrl.replaceAll("__END_TIME__", adInfoPoJo.END_TIME + "");
            tempUrl = tempUrl.replaceAll("__PLAY_FIRST_FRAME__", adInfoPoJo.PLAY_FIRST_FRAME + "");
            tempUrl = tempUrl.replaceAll("__PLAY_LAST_FRAME__", adInfoPoJo.PLAY_LAST_FRAME + "");
            tempUrl = tempUrl.replaceAll("__SCENE__", adInfoPoJo.SCENE + "");
            tempUrl = tempUrl.replaceAll("__TYPE__", adInfoPoJo.TYPE + "");
            tempUrl = tempUrl.replaceAll("__BEHAVIOR__", adInfoPoJo.BEHAVIOR + "");
            tempUrl = tempUrl.replaceAll("__STATUS__", adInfoPoJo.STATUS + "");

        } catch (Exception e) {
        }
        return tempUrl;
    }
}
