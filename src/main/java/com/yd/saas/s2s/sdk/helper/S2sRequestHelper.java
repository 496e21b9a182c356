/*
 * Sends one ad request to the server and turns the reply into ad models that are handed on for
 * layout. requestAd stores the slot parameters on the shared singleton. It builds either a bidding
 * body (buildBiddingRequest) or a bid body (buildBidRequest with buildBidBody), passes the JSON
 * text through AesUtils.encryptDefault and posts it with AdHttpUtils. Transport errors and
 * failures go straight to the listener's onAdError. A success goes to handleResponse, which
 * decrypts the reply, copies response-level settings into the AdSource and into each ad built by
 * parseAdInfo, and passes the list to a new CommLayoutHelper.
 */
package com.yd.saas.s2s.sdk.helper;

import android.content.Context;
import android.text.TextUtils;

import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.config.http.HttpCallbackStringListener;
import com.yd.saas.config.http.NetDataUtils;
import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * There is one instance per process, so its fields hold the parameters of whichever requestAd call
 * ran last, and all callers share them.
 */
public class S2sRequestHelper {
    /**
     * The field is volatile so that the double-checked locking in getInstance publishes a fully
     * constructed instance to other threads.
     */
    private static volatile S2sRequestHelper instance;

    /**
     * Holds the helper created for the most recent successfully parsed response, and stays null
     * until the first one.
     */
    public CommLayoutHelper layoutHelper;
    /**
     * The reference is weak so a pending request does not keep the Context alive. handleResponse
     * passes contextRef.get(), which is null if the Context was already collected.
     */
    private WeakReference<Context> contextRef;
    private int adType;
    private int slotWidth;
    private int slotHeight;
    /**
     * Read by buildBidBody, so requestAd must assign it before the body is built. onSuccess does
     * not restore it because only the outgoing request uses it.
     */
    private int adCount;

    /**
     * Lazily creates the singleton. The outer null check skips locking once the instance exists,
     * and the inner check stops two racing threads from each constructing one.
     */
    public static S2sRequestHelper getInstance() {
        if (instance == null) {
            synchronized (S2sRequestHelper.class) {
                if (instance == null) {
                    instance = new S2sRequestHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Picks the endpoint and body by source.isApiBidAd: true gives "ad/api_bidding" with the
     * bidding body, false gives "ad/bid" with the bid body. The post is asynchronous, so the
     * result arrives only through adListener. source must be non-null because its fields are read
     * before the post.
     */
    public void requestAd(WeakReference<Context> contextRef, int adType, int slotWidth, int slotHeight, int adCount, final OnYqAdListener adListener, final AdSource source) {
        // These assignments come first because buildBidBody, called a few lines below, reads
        // adCount from the field rather than from a parameter.
        this.contextRef = contextRef;
        this.adType = adType;
        this.slotWidth = slotWidth;
        this.slotHeight = slotHeight;
        this.adCount = adCount;

        // Both branches use the same CommConstant.API.serverUrl base; only the path suffix
        // differs.
        String url = CommConstant.API.serverUrl(source.isApiBidAd ? "ad/api_bidding" : "ad/bid");
        JSONObject body = source.isApiBidAd ? buildBiddingRequest(source) : buildBidRequest(source);

        // The whole serialized body is passed through AesUtils.encryptDefault, and handleResponse
        // reads the reply back through NetDataUtils.decryptToJson.
        String reqData = AesUtils.encryptDefault(body.toString());

        AdHttpUtils.getInstance().post(url, reqData, new HttpCallbackStringListener() {

            @Override
            public void onError(Exception exception) {
                // exception.getMessage() can be null, in which case the S2SYdError carries no
                // text.
                LogcatUtil.logInfo(exception.getMessage());
                if (adListener == null) return;
                adListener.onAdError(new S2SYdError(exception.getMessage()));
            }

            @Override
            public void onFailed(String responseString) {
                if (adListener == null) return;
                adListener.onAdError(new S2SYdError(responseString));
            }


            @Override
            public void onSuccess(String responseString) {
                // Another requestAd call on this shared instance may have overwritten the fields
                // before this reply arrives. The values captured from this call are therefore
                // written back before handleResponse reads them, so the ads are laid out with the
                // context and slot size of the request they answer.
                S2sRequestHelper.this.contextRef = contextRef;
                S2sRequestHelper.this.adType = adType;
                S2sRequestHelper.this.slotWidth = slotWidth;
                S2sRequestHelper.this.slotHeight = slotHeight;
                handleResponse(responseString, adListener, source);
            }

        });

    }

    /**
     * Validates the decrypted reply, applies its top-level settings to source and to every parsed
     * ad, then starts layout. Any exception thrown along the way, from decryption, parsing or
     * layout startup, is caught and reported through onAdError with its message.
     */
    private void handleResponse(String response, final OnYqAdListener adListener, AdSource source) {
        // With no listener there is no one to report to, so the reply is not even decrypted.
        if (adListener == null) return;
        if (TextUtils.isEmpty(response)) {
            adListener.onAdError(new S2SYdError("return null-string response"));
            return;
        }
        try {

            JSONObject jsonObject = NetDataUtils.decryptToJson(response);
            // A missing code field defaults to -1 and is rejected. Any other value, whatever it
            // is, lets processing continue to the ads array.
            int ret = jsonObject.optInt("code", -1);
            if (ret == -1) {
                adListener.onAdError(new S2SYdError("ret==" + ret));
                return;
            }

            JSONArray ads = jsonObject.optJSONArray("ads");
            List<AdInfoPoJo> adInfoList = new ArrayList<>();
            //广告 ID
            int advId = jsonObject.optInt("adv_id", 0);
            // Zero means the key was absent, so the source keeps its advId. Otherwise the value
            // also becomes loadOrder; for example, adv_id 12 sets both to 12.
            if (advId != 0) {
                source.advId = advId;
                source.loadOrder = advId;
            }
            // hotspot_type, hotspot and the three template values below are response-level. They
            // are 0 or an empty string when absent and are copied onto every ad further down.
            int hotspotType = jsonObject.optInt("hotspot_type");
            /**
             * 下载广告下载前的提示框
             */
            String dialogType = jsonObject.optString("is_download", "S");

            String hotspot = jsonObject.optString("hotspot");
            // Non-bidding sources use source.ratio as sensitivity, while bidding sources replace
            // it with the reply's value, which defaults to 50.
            double sensitivity = source.ratio;
            // For bidding replies the source first parses the whole reply, then specific fields
            // are overwritten. count_down is stored in maxRetry and button_size in minInterval,
            // falling back to 5 and 50 when the keys are missing.
            if (source.isApiBidAd) {
                source.parseJson(jsonObject);
                sensitivity = jsonObject.optInt("sensitivity", 50);
                source.setEnabled(jsonObject.optString("close_button_type", "A"));
                source.maxRetry = jsonObject.optInt("count_down", 5);
                source.minInterval = jsonObject.optInt("button_size", 50);
            }
            //模板id
            int templateTypeId = jsonObject.optInt("template_type_id");
            //左右间距
            int leftRightMargin = jsonObject.optInt("left_right_margin");
            //上下间距
            int topBottomMargin = jsonObject.optInt("top_bottom_margin");

            // Every entry must be a JSON object. A missing or non-object entry reaches parseAdInfo
            // as null, throws there, and the catch below reports it.
            if (ads != null && ads.length() > 0) {
                for (int i = 0; i < ads.length(); i++) {
                    JSONObject ad = ads.optJSONObject(i);
                    adInfoList.add(parseAdInfo(ad));
                }
            }
            // An absent or empty ads array ends here with an error instead of reaching layout.
            if (adInfoList.size() == 0) {
                adListener.onAdError(new S2SYdError("adInfoList is empty"));
                return;
            }
            // Copies the response-wide settings onto every ad, so each AdInfoPoJo carries them
            // into CommLayoutHelper by itself.
            for (int i = 0; i < adInfoList.size(); i++) {
                adInfoList.get(i).hotspot = hotspot;
                adInfoList.get(i).hotspot_type = hotspotType;
                adInfoList.get(i).template_type_id = templateTypeId;
                adInfoList.get(i).left_right_margin = leftRightMargin;
                adInfoList.get(i).top_bottom_margin = topBottomMargin;
                adInfoList.get(i).sensitivity = sensitivity;
                adInfoList.get(i).isApiBidAd = source.isApiBidAd;
                // The dialog flag is set only when source.rainMode and is_download are not both
                // "S". Because is_download defaults to "S", a source with rainMode "S" and no
                // is_download key leaves the flag untouched, while any other rainMode sets it. The
                // flag is never cleared here.
                if (!("S".equals(source.rainMode) && "S".equals(dialogType))) {
                    adInfoList.get(i).isShowDownloadDialog = true;
                }

            }
            // The source's draw type, app name and description come from the ad that
            // Check.firstNonNull returns. parseAdInfo always assigns creative, so reading ctype
            // needs no extra null check.
            AdInfoPoJo tempInfo = Check.firstNonNull(adInfoList);
            if (tempInfo != null) {
                source.setDrawType(tempInfo.creative.ctype);
                source.setAppName(tempInfo.title);
                source.setDesc(tempInfo.description);
            }

            // A fresh helper is created per response and replaces the previous one in
            // layoutHelper. A collected Context arrives here as null and is passed on as is.
            layoutHelper = new CommLayoutHelper();
            layoutHelper.loadAd(contextRef.get(), adInfoList, adType, slotWidth, slotHeight, adListener);

        } catch (Exception ex) {
            ex.printStackTrace();
            adListener.onAdError(new S2SYdError(ex.getMessage()));
        }

    }

    /**
     * Maps one ad object onto an AdInfoPoJo. It fills the nested Creative, Video and Img models
     * and also flat copies of frequently used values: title, description, first image, video URL
     * and duration, and icon URL. Missing keys yield optString's empty string or optInt's 0, so ad
     * must be non-null but may be sparse.
     */
    private AdInfoPoJo parseAdInfo(JSONObject ad) {
        /**
         * 广告信息
         */
        AdInfoPoJo adInfo = new AdInfoPoJo();
        // Several JSON keys map to differently named fields. For example, landing_page becomes
        // click_url, deeplink_url becomes deep_url, and wx_mini_pro_id becomes
        // miniProgramOriginId.
        adInfo.adid = ad.optString("adid");
        adInfo.advName = ad.optString("adv_name", "广告");
        adInfo.ac_type = ad.optString("ac_type");
        adInfo.price = ad.optInt("price");
        adInfo.click_url = ad.optString("landing_page");
        adInfo.deep_url = ad.optString("deeplink_url");
        adInfo.download_url = ad.optString("download_url");
        adInfo.app_package = ad.optString("app_package");
        adInfo.ad_logo = ad.optString("ad_logo");
        adInfo.app_name = ad.optString("app_name");
        adInfo.advertiser_name = ad.optString("advertiser_name");
        adInfo.app_version = ad.optString("app_version");
        adInfo.package_size_bytes = ad.optString("package_size_bytes");
        adInfo.permissions_url = ad.optString("permissions_url");
        adInfo.privacy_agreement = ad.optString("privacy_agreement");
        adInfo.permission_list = ad.optJSONArray("permission_list");
        adInfo.app_intro_url = ad.optString("app_intro_url");
        adInfo.wxAppId = ad.optString("wx_app_id");
        adInfo.miniProgramOriginId = ad.optString("wx_mini_pro_id");
        adInfo.miniPath = ad.optString("wx_mini_pro_path");

        /**
         * 广告创意
         */
        JSONObject creative = ad.optJSONObject("creative");
        AdInfoPoJo.Creative creativePojo = new AdInfoPoJo.Creative();
        // Stays null when there is no creative, so the video block below is skipped as well.
        JSONObject video = null;
        if (creative != null) {
            creativePojo.cid = creative.optString("cid");
            creativePojo.ctype = creative.optInt("ctype");
            creativePojo.title = creative.optString("title");
            adInfo.title = creative.optString("title");
            creativePojo.desc = creative.optString("desc");
            adInfo.description = creative.optString("desc");
            creativePojo.button = creative.optString("button");
            creativePojo.brand = creative.optString("brand");
            video = creative.optJSONObject("video");
        }

        /**
         * 视频
         */
        AdInfoPoJo.Video videoPojo = new AdInfoPoJo.Video();
        // The Video model and its cover are attached only when present, so creativePojo.video and
        // the cover can stay unset for ads without video.
        if (video != null) {

            videoPojo.video_url = video.optString("video_url");
            adInfo.video_url = video.optString("video_url");
            videoPojo.width = video.optInt("width");
            videoPojo.height = video.optInt("height");
            videoPojo.duration = video.optInt("duration");
            adInfo.VIDEO_TIME = video.optInt("duration");
            videoPojo.size = video.optLong("size");
            videoPojo.end_url = video.optString("end_url");
            adInfo.end_html = video.optString("end_url");
            /**
             * 视频封面
             */
            JSONObject cover = video.optJSONObject("cover");
            if (cover != null) {
                AdInfoPoJo.Img coverPojo = new AdInfoPoJo.Img();
                coverPojo.url = cover.optString("url");
                coverPojo.width = cover.optInt("width");
                coverPojo.height = cover.optInt("height");
                videoPojo.cover = coverPojo;
            }
            creativePojo.video = videoPojo;
        }

        /**
         * 图片
         */
        JSONArray imgs = creative != null ? creative.optJSONArray("imgs") : null;
        // imgs and icon are read only when creative exists. imgsPojo is always assigned to the
        // creative, and it is empty when there are no images.
        List<AdInfoPoJo.Img> imgsPojo = new ArrayList<>();
        if (imgs != null) {
            for (int j = 0; j < imgs.length(); j++) {
                JSONObject imgObject = imgs.optJSONObject(j);
                AdInfoPoJo.Img imgPojo = new AdInfoPoJo.Img();
                // A non-object entry in imgs is null here and throws, which fails the whole
                // response through handleResponse's catch.
                imgPojo.url = imgObject.optString("url");
                imgPojo.width = imgObject.optInt("width");
                imgPojo.height = imgObject.optInt("height");
                imgsPojo.add(imgPojo);

                // Only the first image also fills the flat fields. For example, imgs [{url a, 640,
                // 320}, {url b, 300, 300}] gives img_url a with width 640 and height 320.
                if (j == 0) {
                    adInfo.img_url = imgObject.optString("url");
                    adInfo.width = imgObject.optInt("width");
                    adInfo.height = imgObject.optInt("height");
                }
            }
        }
        creativePojo.imgs = imgsPojo;
        /**
         * 广告应用图标地址
         */
        JSONObject icon = creative != null ? creative.optJSONObject("icon") : null;
        // iconPojo is attached, and logo_icon set, only when icon exists. Otherwise
        // creativePojo.icon and logo_icon are not touched here.
        AdInfoPoJo.Img iconPojo = new AdInfoPoJo.Img();
        if (icon != null) {
            iconPojo.url = icon.optString("url");
            iconPojo.width = icon.optInt("width");
            iconPojo.height = icon.optInt("height");
            creativePojo.icon = iconPojo;
            adInfo.logo_icon = icon.optString("url");
        }
        // Assigned even when the creative key is missing, which lets handleResponse read
        // creative.ctype safely.
        adInfo.creative = creativePojo;

        /**
         * 广告展示通知地址
         */
        JSONArray impression_notice_urls = ad.optJSONArray("imp_notice_urls");
        // Each tracking array below is appended onto a list already held by adInfo, so AdInfoPoJo
        // must create those lists beforehand. Missing or empty arrays leave the lists as they
        // were.
        if (impression_notice_urls != null
                && impression_notice_urls.length() > 0) {
            for (int j = 0; j < impression_notice_urls.length(); j++) {
                adInfo.impress_notice_urls.add(impression_notice_urls
                        .optString(j));
            }
        }

        /**
         * 广告展示成功通知地址
         */
        JSONArray notice_success_urls = ad
                .optJSONArray("notice_success_urls");
        if (notice_success_urls != null
                && notice_success_urls.length() > 0) {
            for (int j = 0; j < notice_success_urls.length(); j++) {
                adInfo.notice_success_urls.add(notice_success_urls
                        .optString(j));
            }
        }

        /**
         * 广告展示失败通知地址
         */
        JSONArray notice_failed_urls = ad
                .optJSONArray("notice_failed_urls");
        if (notice_failed_urls != null
                && notice_failed_urls.length() > 0) {
            for (int j = 0; j < notice_failed_urls.length(); j++) {
                adInfo.notice_failed_urls.add(notice_failed_urls
                        .optString(j));
            }
        }

        /**
         * 广告点击通知地址
         */
        JSONArray ad_click_notice_urls = ad
                .optJSONArray("click_notice_urls");
        if (ad_click_notice_urls != null
                && ad_click_notice_urls.length() > 0) {
            for (int j = 0; j < ad_click_notice_urls.length(); j++) {
                adInfo.click_notice_urls.add(ad_click_notice_urls
                        .optString(j));
            }
        }
        /**
         * 广告DP成功通知地址
         */
        JSONArray ad_dp_success_notice_urls = ad
                .optJSONArray("dpsuccess_notice_urls");
        // The key dpsuccess_notice_urls fills the list deeplink_notice_urls.
        if (ad_dp_success_notice_urls != null
                && ad_dp_success_notice_urls.length() > 0) {
            for (int j = 0; j < ad_dp_success_notice_urls.length(); j++) {
                adInfo.deeplink_notice_urls.add(ad_dp_success_notice_urls
                        .optString(j));
            }
        }
        /**
         * 广告播放结束通知地址
         */
        JSONArray video_end_notice_urls = ad
                .optJSONArray("video_end_notice_urls");
        // The key video_end_notice_urls fills the list playing_end_notice_urls.
        if (video_end_notice_urls != null
                && video_end_notice_urls.length() > 0) {
            for (int j = 0; j < video_end_notice_urls.length(); j++) {
                adInfo.playing_end_notice_urls.add(video_end_notice_urls
                        .optString(j));
            }
        }

        /**
         * 广告下载开始通知地址集
         */
        JSONArray download_start_notice_urls = ad.optJSONArray("download_start_notice_urls");
        if (download_start_notice_urls != null
                && download_start_notice_urls.length() > 0) {
            for (int j = 0; j < download_start_notice_urls.length(); j++) {
                adInfo.download_start_notice_urls.add(download_start_notice_urls
                        .optString(j));
            }
        }

        /**
         * 广告下载完成通知地址集
         */
        JSONArray download_end_notice_urls = ad.optJSONArray("download_end_notice_urls");
        // The key download_end_notice_urls fills the list download_notice_urls.
        if (download_end_notice_urls != null
                && download_end_notice_urls.length() > 0) {
            for (int j = 0; j < download_end_notice_urls.length(); j++) {
                adInfo.download_notice_urls.add(download_end_notice_urls
                        .optString(j));
            }
        }

        /**
         * 广告安装开始与完成通知地址集
         */
        JSONArray install_start_notice_urls = ad.optJSONArray("install_start_notice_urls");
        if (install_start_notice_urls != null
                && install_start_notice_urls.length() > 0) {
            for (int j = 0; j < install_start_notice_urls.length(); j++) {
                adInfo.install_start_notice_urls.add(install_start_notice_urls
                        .optString(j));
            }
        }
        JSONArray install_end_notice_urls = ad.optJSONArray("install_end_notice_urls");
        if (install_end_notice_urls != null
                && install_end_notice_urls.length() > 0) {
            for (int j = 0; j < install_end_notice_urls.length(); j++) {
                adInfo.install_end_notice_urls.add(install_end_notice_urls
                        .optString(j));
            }
        }

        /**
         * 广告打开通知地址集
         */
        JSONArray open_notice_urls = ad.optJSONArray("open_notice_urls");
        if (open_notice_urls != null
                && open_notice_urls.length() > 0) {
            for (int j = 0; j < open_notice_urls.length(); j++) {
                adInfo.open_notice_urls.add(open_notice_urls
                        .optString(j));
            }
        }

        /**
         * 视频观看通知
         */
        JSONArray video_view_urls = ad.optJSONArray("video_view_urls");
        if (video_view_urls != null
                && video_view_urls.length() > 0) {
            for (int j = 0; j < video_view_urls.length(); j++) {
                adInfo.video_view_urls.add(video_view_urls
                        .optString(j));
            }
        }

        /**
         * 关闭通知
         */
        JSONArray close_urls = ad.optJSONArray("close");
        // The JSON key is close, and the values go into the list closes.
        if (close_urls != null
                && close_urls.length() > 0) {
            for (int j = 0; j < close_urls.length(); j++) {
                adInfo.closes.add(close_urls
                        .optString(j));
            }
        }

        /**
         * 播放开始
         */
        JSONArray video_start_notice_urls = ad.optJSONArray("video_start_notice_urls");
        if (video_start_notice_urls != null
                && video_start_notice_urls.length() > 0) {
            for (int j = 0; j < video_start_notice_urls.length(); j++) {
                adInfo.video_start_notice_urls.add(video_start_notice_urls
                        .optString(j));
            }
        }

        /**
         * 视频暂停
         */
        JSONArray video_pause_notice_urls = ad.optJSONArray("video_pause_notice_urls");
        if (video_pause_notice_urls != null
                && video_pause_notice_urls.length() > 0) {
            for (int j = 0; j < video_pause_notice_urls.length(); j++) {
                adInfo.video_pause_notice_urls.add(video_pause_notice_urls
                        .optString(j));
            }
        }

        /**
         * 视频全屏
         */
        JSONArray video_fullscreen_notice_urls = ad.optJSONArray("video_fullscreen_notice_urls");
        if (video_fullscreen_notice_urls != null
                && video_fullscreen_notice_urls.length() > 0) {
            for (int j = 0; j < video_fullscreen_notice_urls.length(); j++) {
                adInfo.video_fullscreen_notice_urls.add(video_fullscreen_notice_urls
                        .optString(j));
            }
        }

        /**
         * 视频继续播放
         */
        JSONArray video_continue_notice_urls = ad.optJSONArray("video_continue_notice_urls");
        if (video_continue_notice_urls != null
                && video_continue_notice_urls.length() > 0) {
            for (int j = 0; j < video_continue_notice_urls.length(); j++) {
                adInfo.video_continue_notice_urls.add(video_continue_notice_urls
                        .optString(j));
            }
        }

        /**
         * 视频跳过
         */
        JSONArray video_skip_notice_urls = ad.optJSONArray("video_skip_notice_urls");
        if (video_skip_notice_urls != null
                && video_skip_notice_urls.length() > 0) {
            for (int j = 0; j < video_skip_notice_urls.length(); j++) {
                adInfo.video_skip_notice_urls.add(video_skip_notice_urls
                        .optString(j));
            }
        }

        /**
         * 视频静音
         */
        JSONArray video_mute_notice_urls = ad.optJSONArray("video_mute_notice_urls");
        if (video_mute_notice_urls != null
                && video_mute_notice_urls.length() > 0) {
            for (int j = 0; j < video_mute_notice_urls.length(); j++) {
                adInfo.video_mute_notice_urls.add(video_mute_notice_urls
                        .optString(j));
            }
        }

        /**
         * 视频播放1/4通知地址集
         */
        JSONArray video_first_quartile_notice_urls = ad.optJSONArray("video_first_quartile_notice_urls");
        if (video_first_quartile_notice_urls != null
                && video_first_quartile_notice_urls.length() > 0) {
            for (int j = 0; j < video_first_quartile_notice_urls.length(); j++) {
                adInfo.video_first_quartile_notice_urls.add(video_first_quartile_notice_urls
                        .optString(j));
            }
        }

        /**
         * 视频播放1/2通知地址集
         */
        JSONArray video_midpoint_notice_urls = ad.optJSONArray("video_midpoint_notice_urls");
        if (video_midpoint_notice_urls != null
                && video_midpoint_notice_urls.length() > 0) {
            for (int j = 0; j < video_midpoint_notice_urls.length(); j++) {
                adInfo.video_midpoint_notice_urls.add(video_midpoint_notice_urls
                        .optString(j));
            }
        }

        /**
         * 视频播放3/4通知地址集
         */
        JSONArray video_third_quartile_notice_urls = ad.optJSONArray("video_third_quartile_notice_urls");
        if (video_third_quartile_notice_urls != null
                && video_third_quartile_notice_urls.length() > 0) {
            for (int j = 0; j < video_third_quartile_notice_urls.length(); j++) {
                adInfo.video_third_quartile_notice_urls.add(video_third_quartile_notice_urls
                        .optString(j));
            }
        }

        /**
         * 应用安装完成通知地址集
         */
        JSONArray app_installed_notice_urls = ad.optJSONArray("app_installed_notice_urls");
        if (app_installed_notice_urls != null
                && app_installed_notice_urls.length() > 0) {
            for (int j = 0; j < app_installed_notice_urls.length(); j++) {
                adInfo.app_installed_notice_urls.add(app_installed_notice_urls
                        .optString(j));
            }
        }

        /**
         * 应用DP尝试通知地址集
         */
        JSONArray dp_attempt_notice_urls = ad.optJSONArray("dp_attempt_notice_urls");
        if (dp_attempt_notice_urls != null
                && dp_attempt_notice_urls.length() > 0) {
            for (int j = 0; j < dp_attempt_notice_urls.length(); j++) {
                adInfo.dp_attempt_notice_urls.add(dp_attempt_notice_urls
                        .optString(j));
            }
        }

        /**
         * 应用DP失败通知
         */
        JSONArray dp_fail_notice_urls = ad.optJSONArray("dpfail_notice_urls");
        // The key dpfail_notice_urls has no underscore after dp, unlike dp_attempt_notice_urls
        // above.
        if (dp_fail_notice_urls != null
                && dp_fail_notice_urls.length() > 0) {
            for (int j = 0; j < dp_fail_notice_urls.length(); j++) {
                adInfo.dpfail_notice_urls.add(dp_fail_notice_urls
                        .optString(j));
            }
        }
        return adInfo;
    }

    /**
     * Builds the body for the api_bidding endpoint. It is flat, with place_id taken from
     * source.tagId and track_id from source.adUnitId. putOpt skips a key whose value is null, so a
     * null id or group is simply absent from the body.
     */
    private JSONObject buildBiddingRequest(AdSource source) {
        JSONObject request = new JSONObject();
        try {
            request.putOpt("id", source.reqId);
            request.putOpt("version", "2.7.2");
            request.putOpt("place_id", source.tagId);
            request.putOpt("app", DeviceUtil.getAppInfo());
            request.putOpt("device", DeviceUtil.getDeviceInfo());
            request.putOpt("group_id", source.groupId);
            request.putOpt("test_id", source.testId);
            request.putOpt("track_id", source.adUnitId);
        } catch (JSONException e) {
            // A JSONException is only logged, and the partly filled object is still returned and
            // sent.
            e.printStackTrace();
        }
        return request;
    }

    /**
     * Builds the body for the bid endpoint. Slot details are nested under imp via buildBidBody,
     * and timeout is sent as the string "5000", not as a number.
     */
    private JSONObject buildBidRequest(AdSource source) {
        JSONObject post = new JSONObject();
        try {
            post.putOpt("id", source.reqId);
            post.putOpt("version", "2.7.2");
            post.putOpt("imp", buildBidBody(source));
            post.putOpt("app", DeviceUtil.getAppInfo());
            post.putOpt("device", DeviceUtil.getDeviceInfo());
            post.putOpt("timeout", "5000");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return post;
    }

    /**
     * adcount comes from the field set by requestAd, not from source. tagid and place_id come from
     * source.tagId and source.placeId, whereas the bidding body fills place_id from tagId.
     * bidfloor is source.price.
     */
    private JSONObject buildBidBody(AdSource source) {
        JSONObject bidBody = new JSONObject();
        try {
            bidBody.putOpt("adcount", adCount);
            bidBody.putOpt("adv_id", source.advId);
            bidBody.putOpt("tagid", source.tagId);
            bidBody.putOpt("place_id", source.placeId);
            bidBody.putOpt("bidfloor", source.price);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return bidBody;
    }
}
