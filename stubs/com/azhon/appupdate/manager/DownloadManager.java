// Stand-in for com.azhon.appupdate.manager.DownloadManager (AppUpdate 4.x): offers the update, downloads the apk into the app's cache and opens the install page for it.
package com.azhon.appupdate.manager;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.ProviderInfo;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class DownloadManager {
    private final Builder builder;

    private DownloadManager(Builder builder) {
        this.builder = builder;
    }

    /** Shows the offer (version name, size, description); a forced upgrade can't be dismissed. Upgrading downloads the apk. */
    public void download() {
        // This stub shows the offer on every call and ignores apkVersionCode. AppUpdate first
        // compares apkVersionCode with the installed version code and offers only a newer build.
        AlertDialog.Builder offer = new AlertDialog.Builder(builder.activity)
                .setTitle("发现新版本 v" + builder.apkVersionName)
                .setMessage("大小：" + builder.apkSize + "\n" + builder.apkDescription)
                .setCancelable(!builder.forcedUpgrade)
                .setPositiveButton("升级", (dialog, which) -> new Thread(this::fetch).start());
        if (!builder.forcedUpgrade) offer.setNegativeButton("取消", null);
        offer.show();
    }

    /** Fetches apkUrl into the cache as apkName, then opens the install page if jumpInstallPage asks. */
    private void fetch() {
        // This stub downloads on a plain thread with no progress notification, so
        // showNotification, smallIcon and showBgdToast are stored but never read. AppUpdate
        // downloads in a service and shows a notification.
        Handler main = new Handler(Looper.getMainLooper());
        File apk = new File(builder.activity.getCacheDir(), builder.apkName);
        try (InputStream in = new URL(builder.apkUrl).openStream()) {
            Files.copy(in, apk.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            main.post(() -> Toast.makeText(builder.activity, "下载失败", Toast.LENGTH_SHORT).show());
            return;
        }
        if (builder.jumpInstallPage) main.post(() -> install(apk));
    }

    /** Through the app's FileProvider (packageName + ".fileprovider") where it declares one. */
    private void install(File apk) {
        Activity activity = builder.activity;
        ProviderInfo provider = activity.getPackageManager().resolveContentProvider(activity.getPackageName() + ".fileprovider", 0);
        Uri uri = provider == null ? Uri.fromFile(apk) : FileProvider.getUriForFile(activity, provider.authority, apk);
        activity.startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(uri, "application/vnd.android.package-archive")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION));
    }

    public static class Builder {
        private final Activity activity;
        private String apkUrl = "";
        private String apkName = "";
        private int smallIcon = -1;
        private boolean showNewerToast;
        private int apkVersionCode = Integer.MIN_VALUE;
        private String apkVersionName = "";
        private String apkSize = "";
        private String apkDescription = "";
        private boolean enableLog;
        private boolean jumpInstallPage = true;
        private int dialogButtonTextColor = -1;
        private boolean showNotification = true;
        private boolean showBgdToast = true;
        private boolean forcedUpgrade;

        public Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder apkUrl(String apkUrl) {
            this.apkUrl = apkUrl;
            return this;
        }

        public Builder apkName(String apkName) {
            this.apkName = apkName;
            return this;
        }

        public Builder smallIcon(int smallIcon) {
            this.smallIcon = smallIcon;
            return this;
        }

        public Builder showNewerToast(boolean showNewerToast) {
            this.showNewerToast = showNewerToast;
            return this;
        }

        public Builder apkVersionCode(int apkVersionCode) {
            this.apkVersionCode = apkVersionCode;
            return this;
        }

        public Builder apkVersionName(String apkVersionName) {
            this.apkVersionName = apkVersionName;
            return this;
        }

        public Builder apkSize(String apkSize) {
            this.apkSize = apkSize;
            return this;
        }

        public Builder apkDescription(String apkDescription) {
            this.apkDescription = apkDescription;
            return this;
        }

        public Builder enableLog(boolean enableLog) {
            this.enableLog = enableLog;
            return this;
        }

        public Builder jumpInstallPage(boolean jumpInstallPage) {
            this.jumpInstallPage = jumpInstallPage;
            return this;
        }

        public Builder dialogButtonTextColor(int dialogButtonTextColor) {
            this.dialogButtonTextColor = dialogButtonTextColor;
            return this;
        }

        public Builder showNotification(boolean showNotification) {
            this.showNotification = showNotification;
            return this;
        }

        public Builder showBgdToast(boolean showBgdToast) {
            this.showBgdToast = showBgdToast;
            return this;
        }

        public Builder forcedUpgrade(boolean forcedUpgrade) {
            this.forcedUpgrade = forcedUpgrade;
            return this;
        }

        public DownloadManager build() {
            return new DownloadManager(this);
        }
    }
}
