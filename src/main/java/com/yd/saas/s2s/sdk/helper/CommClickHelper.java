/*
 * Downloads an ad's install package and reports its download events. download takes the file name
 * from the URL's decoded last path segment, or the ad's adid plus ".apk" when there is none, and
 * shows a progress notification at 0. It then fetches the whole body as bytes through AdHttpUtils
 * and writes it into the cache directory. Only a successful write calls reportEvent with
 * EVENT_DOWNLOAD_END, which sends a GET to each of the ad's notice URLs after CommReportHelper
 * fills in their macros. The single instance from getInstance holds no state of its own.
 */
package com.yd.saas.s2s.sdk.helper;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.config.http.HttpCallbackBytesListener;
import com.yd.saas.config.http.HttpCallbackStringListener;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.s2s.sdk.util.StorageUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.List;

/**
 * 下载类广告点击后的下载与事件上报。
 */
public class CommClickHelper {

    /**
     * Event codes for reportEvent: 4 selects adInfo.download_start_notice_urls and 5 selects
     * adInfo.download_notice_urls; any other value sends nothing.
     */
    public static final int EVENT_DOWNLOAD_START = 4;
    public static final int EVENT_DOWNLOAD_END = 5;

    /**
     * volatile lets the double-checked locking in getInstance publish the instance only once it is
     * fully built.
     */
    private static volatile CommClickHelper instance;

    public static CommClickHelper getInstance() {
        if (instance == null) {
            synchronized (CommClickHelper.class) {
                if (instance == null) {
                    instance = new CommClickHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 上报下载事件：4 开始下载，5 下载完成。
     */
    public void reportEvent(Context context, AdInfoPoJo adInfo, int event) {
        List<String> urls = event == EVENT_DOWNLOAD_START ? adInfo.download_start_notice_urls
                : event == EVENT_DOWNLOAD_END ? adInfo.download_notice_urls : null;
        // A null list, from an ad with no URLs for this event or from an unknown event code, ends
        // the call with no request sent.
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            // Each URL is a separate request. A failure is only logged and does not stop the
            // others, and successful responses are ignored.
            AdHttpUtils.getInstance().get(CommReportHelper.getInstance().fillMacros(url, adInfo), new HttpCallbackStringListener() {
                @Override
                public void onSuccess(String response) {
                }

                @Override
                public void onError(Exception e) {
                    LogcatUtil.logInfo(e.getMessage());
                }
            });
        }
    }

    /**
     * 下载安装包到缓存目录，通知栏显示下载进度，完成后取消通知并上报下载完成。
     */
    public void download(Context context, AdInfoPoJo adInfo, String url) {
        if (context == null || TextUtils.isEmpty(url)) {
            return;
        }
        String name = Uri.parse(url).getLastPathSegment();
        if (name != null) {
            // The decoded segment can still contain a path separator, and File.getName keeps only
            // its final part, so the file lands directly in the cache directory.
            name = new File(name).getName();
        }
        File file = new File(StorageUtils.getCacheDirectory(context), TextUtils.isEmpty(name) ? adInfo.adid + ".apk" : name);
        CommNotificationHelper notification = new CommNotificationHelper(context);
        // The notification stays at 0 here and is cancelled in each of the three outcomes handled
        // below: write done, write failed and request failed.
        notification.showProgress(0);
        AdHttpUtils.getInstance().getBytes(url, new HttpCallbackBytesListener() {
            @Override
            public void onSuccess(byte[] bytes) {
                // The whole package is held in memory as one array, and try-with-resources closes
                // the stream even when the write throws.
                try (FileOutputStream out = new FileOutputStream(file)) {
                    out.write(bytes);
                    notification.cancelNotification();
                    // The completion report is sent only after the bytes are on disk.
                    reportEvent(context, adInfo, EVENT_DOWNLOAD_END);
                } catch (IOException e) {
                    notification.cancelNotification();
                    LogcatUtil.logInfo(e.getMessage());
                }
            }

            @Override
            public void onFailure(Exception e) {
                notification.cancelNotification();
                LogcatUtil.logInfo(e.getMessage());
            }
        });
    }
}
