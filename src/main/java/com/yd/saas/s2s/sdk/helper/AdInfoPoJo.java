/*
 * Mutable holder with public fields for one ad. Parsing fills the ad's text, URLs, sizes and
 * price, and the Creative, Video and Img classes hold the parts of its creative. Views that show
 * the ad later write touch points, times, video progress and shake values into the other fields.
 * Every tracking URL list starts empty rather than null, so code can add to them or loop over them
 * without a check. Nothing here is synchronized.
 */
package com.yd.saas.s2s.sdk.helper;

import android.text.TextUtils;

import org.json.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * One ad of an s2s reply (S2sRequestHelper.parseAdInfo), plus what the views write into it while it
 * is shown (touch points, times, video progress, shake) for the macros of the tracking URLs.
 */
public class AdInfoPoJo {

    /**
     * These stay null when not filled. ac_type and hotspot are compared through TextUtils.equals,
     * which accepts null.
     */
    public String adid, advName, ac_type, click_url, deep_url, download_url, app_package, ad_logo, app_name,
            advertiser_name, app_version, package_size_bytes, permissions_url, privacy_agreement, app_intro_url,
            wxAppId, miniProgramOriginId, miniPath, title, description, video_url, end_html, img_url, logo_icon,
            clickId, hotspot;
    /**
     * Null until set.
     */
    public JSONArray permission_list;
    /**
     * Null until set; the nested classes' fields are null or 0 as well until filled.
     */
    public Creative creative;

    /**
     * Like every numeric field here, these are 0 until parsing or a view sets them.
     */
    public int price, width, height, realWidth, realHeight;
    /**
     * Touch points of a click, still 0 if no view has recorded one.
     */
    public int down_x, down_y, up_x, up_y, abs_down_x, abs_down_y, abs_up_x, abs_up_y;
    public int hotspot_type, template_type_id, left_right_margin, top_bottom_margin;
    public double sensitivity;
    public boolean isApiBidAd, isShowDownloadDialog;
    public int dp_result, dp_reason, shake_x, shake_y, shake_z, skip, skip_time;
    /**
     * Times stay 0 until recorded.
     */
    public long DOWN_TIME, UP_TIME, READY_TIME;

    // 视频播放数据（秒）
    public int VIDEO_TIME, END_TIME, SCENE, PLAY_LAST_FRAME, STATUS;
    public int BEGIN_TIME, PLAY_FIRST_FRAME, TYPE, BEHAVIOR;
    public long PROGRESS, PROGRESS_SEC, PROGRESS_PART_TIME;

    // 上报地址
    public List<String> impress_notice_urls = new ArrayList<>();
    public List<String> notice_success_urls = new ArrayList<>();
    public List<String> notice_failed_urls = new ArrayList<>();
    public List<String> click_notice_urls = new ArrayList<>();
    public List<String> deeplink_notice_urls = new ArrayList<>();
    public List<String> playing_end_notice_urls = new ArrayList<>();
    public List<String> download_start_notice_urls = new ArrayList<>();
    public List<String> download_notice_urls = new ArrayList<>();
    public List<String> install_start_notice_urls = new ArrayList<>();
    public List<String> install_end_notice_urls = new ArrayList<>();
    public List<String> open_notice_urls = new ArrayList<>();
    public List<String> video_view_urls = new ArrayList<>();
    public List<String> closes = new ArrayList<>();
    public List<String> video_start_notice_urls = new ArrayList<>();
    public List<String> video_pause_notice_urls = new ArrayList<>();
    public List<String> video_fullscreen_notice_urls = new ArrayList<>();
    public List<String> video_continue_notice_urls = new ArrayList<>();
    public List<String> video_skip_notice_urls = new ArrayList<>();
    public List<String> video_mute_notice_urls = new ArrayList<>();
    public List<String> video_first_quartile_notice_urls = new ArrayList<>();
    public List<String> video_midpoint_notice_urls = new ArrayList<>();
    public List<String> video_third_quartile_notice_urls = new ArrayList<>();
    public List<String> app_installed_notice_urls = new ArrayList<>();
    public List<String> dp_attempt_notice_urls = new ArrayList<>();
    public List<String> dpfail_notice_urls = new ArrayList<>();

    /**
     * ac_type "1": a download ad.
     */
    public boolean isAppAd() {
        // A missing ac_type gives false, and so do "01" or " 1", since only the exact text "1"
        // matches.
        return TextUtils.equals("1", ac_type);
    }

    /**
     * The reply's hotspot "A" turns on the hot area; its kind is hotspot_type (1 jump button, 2 shake).
     */
    public boolean isHotArea() {
        // The match is exact and case-sensitive, so "a" or null leaves the hot area off.
        return TextUtils.equals("A", hotspot);
    }

    public int getHotType() {
        // Returned as stored, so it is 0 when nothing set it.
        return hotspot_type;
    }

    public static class Creative {
        public String cid, title, desc, button, brand;
        public int ctype;
        public Video video;
        /**
         * Unlike the tracking lists, this starts null and is not pre-filled.
         */
        public List<Img> imgs;
        public Img icon;
    }

    public static class Video {
        public String video_url, end_url;
        public int width, height, duration;
        public long size;
        /**
         * Null when the video has no cover.
         */
        public Img cover;
    }

    /**
     * width and height are 0 when not given.
     */
    public static class Img {
        public String url;
        public int width, height;
    }
}
