// Stand-in for com.azhon.appupdate.manager.DownloadManager (AppUpdate 4.x): takes the update settings; downloads and installs nothing.
package com.azhon.appupdate.manager;

import android.app.Activity;

public class DownloadManager {
    private final Builder builder;

    private DownloadManager(Builder builder) {
        this.builder = builder;
    }

    /**
     * The real library downloads builder.apkUrl and opens the installer; no APK can be fetched
     * or installed here, so this does nothing.
     */
    public void download() {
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
