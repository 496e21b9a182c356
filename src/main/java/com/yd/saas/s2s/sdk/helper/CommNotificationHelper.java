/*
 * Posts a low-priority download-progress notification through a ContextWrapper around the given
 * context. The constructor registers the notification channel on Android 8.0 and later, so each
 * later notify posts to a channel that exists. showProgress and cancelNotification share one fixed
 * notification id, so each progress update replaces the previous one and cancel removes it. Both
 * icons are looked up by the drawable name "ic_download"; only the small icon falls back to the
 * app icon.
 */
package com.yd.saas.s2s.sdk.helper;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;

/**
 * 通知管理器 - 用于管理应用内通知的显示和更新
 * <p>
 * 该工具类用于展示应用下载进度通知，支持Android 8.0及以上版本的通知渠道管理
 */
public class CommNotificationHelper extends ContextWrapper {

    /**
     * 通知渠道ID，用于Android 8.0及以上版本的通知渠道管理
     */
    private static String channelId = "dxy_app_update";

    /**
     * 通知ID，用于标识特定通知
     */
    private static final int NOTIFICATION_ID = 0;

    /**
     * 通知管理器，用于发送和管理通知
     */
    private NotificationManager notificationManager;

    /**
     * 构造函数
     * @param pContext 上下文环境
     */
    public CommNotificationHelper(Context pContext) {
        // The wrapped context supplies resources, the package name and the notification service
        // used below.
        super(pContext);

        // 如果是Android 8.0及以上版本，需要创建通知渠道
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationChannel channel = new NotificationChannel(channelId,
                    "应用更新", NotificationManager.IMPORTANCE_LOW);
            channel.setDescription("应用有新版本");
            channel.enableLights(true); // 启用指示灯
            getNotificationManager().createNotificationChannel(channel);
        }
    }

    /**
     * 获取大型通知图标位图
     *
     * @return 图标位图，失败时返回null
     */
    private Bitmap loadIconBitmap() {
        // 动态查找"ic_download"图标资源
        int resId = getResources().getIdentifier("ic_download", "drawable", getPackageName());
        // 图标资源存在时加载为位图
        if (resId != 0) {
            return BitmapFactory.decodeResource(getResources(), resId);
        }
        return null;
    }

    /**
     * 获取通知管理器系统服务
     *
     * @return NotificationManager实例
     */
    private NotificationManager getNotificationManager() {
        // 延迟初始化通知管理器
        if (notificationManager == null) {
            // The service is fetched once and cached; the constructor already calls this, so it is
            // set from construction on.
            notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        }
        return notificationManager;
    }

    /**
     * 构建通知对象
     *
     * @param pContent 通知内容文本
     * @return 配置好的NotificationCompat.Builder对象
     */
    private NotificationCompat.Builder buildNotification(String pContent) {
        // 创建通知建造者
        NotificationCompat.Builder builder = new NotificationCompat.Builder(getApplicationContext(), channelId)
                .setContentTitle("应用下载")         // 通知标题
                .setContentText(pContent)          // 通知内容
                .setSmallIcon(getSmallIconResId()) // 小图标
                .setLargeIcon(loadIconBitmap())    // 大图标
                .setAutoCancel(true)              // 点击后自动取消
                .setPriority(NotificationCompat.PRIORITY_LOW); // 优先级较低，减少干扰

        return builder;
    }

    /**
     * 获取小通知图标资源ID
     *
     * @return 图标资源ID
     */
    private int getSmallIconResId() {
        // 先尝试查找自定义图标
        int lSmallIcon = getResources().getIdentifier("ic_download", "drawable", getPackageName());
        // 找不到时使用应用图标
        if (lSmallIcon == 0) {
            // Falls back to the application's icon so the notification always has a small icon,
            // which the platform requires.
            lSmallIcon = getApplicationInfo().icon;
        }
        return lSmallIcon;
    }

    /**
     * 取消显示通知
     * <p>
     * 根据通知ID取消显示中的通知
     */
    public void cancelNotification() {
        // Cancels by the shared id, removing whatever showProgress last posted.
        getNotificationManager().cancel(NOTIFICATION_ID);
    }

    /**
     * 显示下载进度通知
     * <p>
     * 根据下载进度更新通知显示，包含进度条
     *
     * @param pProgress 下载进度（0-100）
     */
    public void showProgress(int pProgress) {
        // 构建通知，包含进度条
        NotificationCompat.Builder builder = buildNotification("正在下载:" + pProgress + "%")
                .setProgress(100, pProgress, false);
        // Posting under the same id replaces the earlier notification instead of stacking new
        // ones.
        getNotificationManager().notify(NOTIFICATION_ID, builder.build());
    }
}
