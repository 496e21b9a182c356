/*
 * Routes an ad click to the action its ac_type string selects: opening a deep link, starting a
 * download (optionally behind a confirmation dialog), loading the macro-filled click_url in
 * YdH5Activity, launching a mini program through IWXAPI, or first firing the click-notice URLs and
 * reading a click id from their responses. The class is a stateless singleton; all per-click state
 * lives in the AdInfoPoJo passed in, whose clickId, dp_reason and dp_result fields are written
 * here before CommReportHelper reports them. Most failures end in openFallback, which is
 * openDeepLink, whose last resort is YdH5Activity with the click_url.
 */
package com.yd.saas.s2s.sdk.helper;

import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.yd.saas.common.rest.AdHttpUtils;
import com.yd.saas.common.widget.h5.YdH5Activity;
import com.yd.saas.config.http.HttpCallbackStringListener;
import com.yd.saas.config.utils.DeviceUtil;

import java.util.List;

import org.json.JSONObject;

/**
 * 通用跳转处理工具类
 * 负责广告的深度链接跳转、下载、小程序、URL打开等处理
 */
public class CommJumpHelper {

    // 单例实例
    private static volatile CommJumpHelper instance;

    /**
     * 私有构造函数
     */
    private CommJumpHelper() {
    }

    // 获取单例实例
    public static CommJumpHelper getInstance() {
        // Double-checked locking: the unsynchronized check skips the lock once the instance
        // exists, and the volatile field makes the fully built object visible to other threads.
        if (instance == null) {
            synchronized (CommJumpHelper.class) {
                if (instance == null) {
                    instance = new CommJumpHelper();
                }
            }
        }
        return instance;
    }

    /**
     * 处理广告响应数据
     * @param context 上下文
     * @param adInfo 广告信息对象
     * @param responseBody 响应内容
     */
    private void handleJumpResponse(Context context, AdInfoPoJo adInfo, String responseBody) {
        // Responses with no body are dropped silently, so no jump happens for that notice URL.
        if (context == null || adInfo == null || TextUtils.isEmpty(responseBody)) return;
        try {
            // 根据广告类型进行不同处理
            if (adInfo.ac_type.equals("5")) {
                // 从返回内容中截取qz_gdt参数之后的部分作为clickId
                if (responseBody.contains("qz_gdt=")) {
                    // The click id is everything after the first "qz_gdt=", up to the next "&" or
                    // the end of the body; for example "a?qz_gdt=xyz&b=1" gives "xyz". Without the
                    // marker, clickId keeps whatever value it had.
                    int indexAids = responseBody.indexOf("qz_gdt=");
                    int start = indexAids + "qz_gdt=".length();
                    int end = responseBody.indexOf('&', start);
                    String clickId = end < 0 ? responseBody.substring(start) : responseBody.substring(start, end);
                    adInfo.clickId = clickId;
                }
                // ac_type "5" always tries the deep link next, even when the body had no qz_gdt
                // marker; openDeepLink itself falls back to the H5 page.
                openDeepLink(context, adInfo);
            } else if (adInfo.ac_type.equals("6")) {
                // 返回内容为json，从data.clickid中解析clickId
                try {
                    JSONObject jsonObject  = new JSONObject(responseBody);
                    // Only a JSON body with "ret" equal to 0 counts as success; a missing "ret"
                    // reads as -1 and goes to the fallback.
                    if(jsonObject.optInt("ret",-1)==0){
                        // Takes data.clickid as the click id and then prefers the deep link, with
                        // download as the alternative, unlike the "5" branch.
                        adInfo.clickId = jsonObject.optJSONObject("data").optString("clickid");
                        openDeepLinkOrDialog(context, adInfo);
                    }else{
                        openFallback(context, adInfo);
                    }
                } catch (Throwable ignored) {
                    // A body that is not valid JSON, or that throws while being read, also goes to
                    // the fallback.
                    openFallback(context, adInfo);
                }

            }
        } catch (Throwable e) {
            // Any other failure while handling the response ends in the same fallback, so each
            // call tries at most one jump path.
            openFallback(context, adInfo);
        }
    }

    /**
     * 根据广告类型执行相应处理
     * @param context 上下文
     * @param adInfo 广告信息对象
     */
    public void jumpByAdType(Context context, AdInfoPoJo adInfo) {
        if (context == null || adInfo == null) return;
        String acType = adInfo.ac_type;
        // 根据不同类型调用不同处理函数
        if(acType.equals("1")){
            openDeepLinkOrDialog(context, adInfo);
        } else if(acType.equals("5") || acType.equals("6")){
            // For "5" and "6" the jump is deferred until a notice response arrives, so nothing
            // opens if every request fails or the URL list is empty.
            reportClickNotice(context, adInfo);
        } else if(acType.equals("3")){
            openDeepLink(context, adInfo);
        } else if(acType.equals("7")){
            openMiniProgram(context, adInfo);
        }
        else{
            openFallback(context, adInfo);
        }
    }

    private void reportClickNotice(final Context context, final AdInfoPoJo adInfo) {
        List<String> list = adInfo.click_notice_urls;
        if (list != null && list.size() != 0) {
            // 遍历所有上报URL进行请求，并解析返回内容
            for (String url : adInfo.click_notice_urls) {
                // Macros in each notice URL are filled from the current adInfo before the request,
                // so click coordinates and times recorded earlier end up in the URL.
                url = CommReportHelper.getInstance().fillMacros(url, adInfo);
                // Each URL is requested on its own and each response calls handleJumpResponse, so
                // a list of several URLs can start several jumps for one click.
                AdHttpUtils.getInstance().requestString(true, url, new HttpCallbackStringListener() {
                    @Override
                    public void onError(Exception e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onRedirect(String result) {
                        // A redirect result is treated exactly like a success body, so a click id
                        // can be read from a redirect target.
                        handleJumpResponse(context, adInfo, result);
                    }

                    @Override
                    public void onSuccess(String result) {
                        handleJumpResponse(context, adInfo, result);
                    }
                });
            }
        }
    }

    /**
     * 打开深度链接或对话框（根据配置）
     * @param context 上下文
     * @param adInfo 广告信息对象
     */
    public void openDeepLinkOrDialog(Context context, AdInfoPoJo adInfo) {
        // 空值检查
        if (context == null || adInfo == null) return;

        try {
            // 尝试深度链接跳转
            if (!TextUtils.isEmpty(adInfo.deep_url)) {
                Intent h52deeplink = new Intent(Intent.ACTION_VIEW);
                // NEW_TASK lets startActivity work when the context is not an Activity, such as
                // the application context CommLayoutHelper keeps.
                h52deeplink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri url = Uri.parse(adInfo.deep_url); // 直接使用深度链接
                h52deeplink.setData(url);
                // Only the install check is reported here; the deep link is still attempted when
                // the package is missing, with dp_reason set to 2 before the attempt report.
                if(DeviceUtil.isInstalled(adInfo.app_package)){
                    CommReportHelper.getInstance().reportAppInstalled(adInfo);
                }else{
                    adInfo.dp_reason = 2;
                }
                // The attempt is reported before startActivity and the success report after it, so
                // reportDeeplink runs only if startActivity did not throw.
                CommReportHelper.getInstance().reportDeeplinkAttempt(adInfo);
                context.startActivity(h52deeplink);
                Toast.makeText(context, "正在启动", Toast.LENGTH_SHORT).show();
                CommReportHelper.getInstance().reportDeeplink(adInfo);
            } else {
                // 无深度链接时处理下载
                handleDownloadClick(context, adInfo);
            }
        } catch (Exception e) {
            // Marks the deep link as failed; dp_reason keeps 2 set for a missing package and
            // becomes 3 for any other failure, then the download path takes over.
            adInfo.dp_result = 1;
            if(adInfo.dp_reason != 2){
                adInfo.dp_reason = 3;
            }
            CommReportHelper.getInstance().reportDeeplinkFail(adInfo);
            // 异常处理 - 调用下载处理
            handleDownloadClick(context, adInfo);
            e.printStackTrace();
        }
    }

    /**
     * 打开深度链接（不带下载）
     * @param context 上下文
     * @param adInfo 广告信息对象
     */
    public void openDeepLink(Context context, AdInfoPoJo adInfo) {
        // 空值检查
        if (context == null || adInfo == null) return;
        try {
            // Same deep-link sequence as openDeepLinkOrDialog, but without a deep_url, or on
            // failure, the click_url is shown in the in-app H5 page instead of downloading.
            if (!TextUtils.isEmpty(adInfo.deep_url)) {
                Intent h52deeplink = new Intent(Intent.ACTION_VIEW);
                h52deeplink.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                Uri url = Uri.parse(adInfo.deep_url);
                h52deeplink.setData(url);
                if(DeviceUtil.isInstalled(adInfo.app_package)){
                    CommReportHelper.getInstance().reportAppInstalled(adInfo);
                }else{
                    adInfo.dp_reason = 2;
                }
                CommReportHelper.getInstance().reportDeeplinkAttempt(adInfo);
                context.startActivity(h52deeplink);
                Toast.makeText(context, "正在启动", Toast.LENGTH_SHORT).show();
                CommReportHelper.getInstance().reportDeeplink(adInfo);
            } else {
                // 打开广告目标页面
                YdH5Activity.start(context, CommReportHelper.getInstance().fillMacros(adInfo.click_url, adInfo));
            }
        } catch (Exception e) {
            // 兜底打开原链接
            adInfo.dp_result = 1;
            if(adInfo.dp_reason != 2){
                adInfo.dp_reason = 3;
            }
            CommReportHelper.getInstance().reportDeeplinkFail(adInfo);
            // The H5 page is the last resort; if this call throws too, the exception leaves the
            // method.
            YdH5Activity.start(context, CommReportHelper.getInstance().fillMacros(adInfo.click_url, adInfo));
            e.printStackTrace();
        }
    }

    /**
     * 处理下载点击事件
     * @param context 上下文
     * @param adInfo 广告信息对象
     */
    public void handleDownloadClick(final Context context, final AdInfoPoJo adInfo) {
        // 空值检查
        if (context == null || adInfo == null) return;
        // 需要显示下载对话框
        if (adInfo.isShowDownloadDialog && context instanceof Activity) {
            // The confirmation dialog needs an Activity context, so a non-Activity context or a
            // false isShowDownloadDialog downloads at once.
            Dialog dialog = new DownloadTipDialog(context, adInfo,
                    new DownloadTipDialog.OnAgreeClickListener() {
                        @Override
                        public void onClick() {
                            startDownload(context, adInfo); // 确认下载后开始下载
                        }
                    });
            // 对话框消失监听
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                // The dismiss listener does nothing, so closing the dialog without agreeing simply
                // drops the download.
                @Override
                public void onDismiss(DialogInterface dialog) {
                }
            });
            dialog.show();
        } else {
            // 直接开始下载
            startDownload(context, adInfo);
        }
    }

    /**
     * 打开URL链接
     * @param context 上下文
     * @param url 目标URL
     */
    public void openUrl(Context context, String url) {
        // 上下文与URL检查
        if (context == null || TextUtils.isEmpty(url)) return;
        // Only ActivityNotFoundException is caught here; any other exception from parsing or
        // starting the intent reaches the caller.
        try {
            // 创建并配置跳转Intent
            Uri uri = Uri.parse(url);
            Intent intent = new Intent(Intent.ACTION_VIEW, uri);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // 未找到可处理该链接的应用时提示
            Toast.makeText(context, "无法跳转，请先确保手机已安装支持该跳转链接的应用", Toast.LENGTH_LONG).show();
        }
    }

    /**
     * 打开广告对应的小程序
     * @param context 上下文
     * @param adInfo 广告信息对象
     */
    public void openMiniProgram(Context context, AdInfoPoJo adInfo) {
        // 空值检查
        if (context == null || adInfo == null) return;

        try{
            // wxAppId registers the client API and miniProgramOriginId picks the target; any
            // exception from creating or sending the request goes to the fallback.
            IWXAPI api = WXAPIFactory.createWXAPI(context, adInfo.wxAppId);
            //创建要跳转的小程序
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            //设置小程序原始id
            req.userName = adInfo.miniProgramOriginId;
            //拉起小程序的路径
            if(!TextUtils.isEmpty(adInfo.miniPath) && adInfo.miniPath.trim().length() > 0){
                req.path = adInfo.miniPath;
            }
            //拉起小程序的类型
            req.miniprogramType = 0;
            //发送拉起小程序请求
            api.sendReq(req);
        } catch (Throwable e){
            // 异常时尝试兜底方式打开
            openFallback(context, adInfo);
            e.printStackTrace();
        }
    }

    /**
     * 开始下载文件
     * @param context 上下文
     * @param adInfo 广告信息对象
     */
    private void startDownload(Context context, AdInfoPoJo adInfo) {
        // 显示下载开始提示
        Toast.makeText(context, "开始下载...", Toast.LENGTH_SHORT).show();
        // 选择下载URL
        String downloadUrl = !TextUtils.isEmpty(adInfo.download_url) ? adInfo.download_url : adInfo.click_url;
        // The event is reported before the download starts, so it is sent even if the download
        // later fails.
        CommClickHelper.getInstance().reportEvent(context, adInfo, 4);
        // 执行下载
        CommClickHelper.getInstance().download(context, adInfo, downloadUrl);
    }

    /**
     * 兜底方式打开原链接
     * @param context 上下文
     * @param adInfo 广告信息对象
     */
    public void openFallback(Context context, AdInfoPoJo adInfo) {
        // 空值检查
        if (context == null || adInfo == null) return;
        // 尝试打开深度链接作为兜底方案
        openDeepLink(context, adInfo);
    }
}
