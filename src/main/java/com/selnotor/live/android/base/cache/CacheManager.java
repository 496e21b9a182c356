package com.selnotor.live.android.base.cache;

import android.app.Application;

import com.tencent.mmkv.MMKV;

public class CacheManager {

    /**
     * Must be set through setApplication before createDefaultDiskCache or createDiskCacheInDir
     * runs.
     */
    public static Application application;

    /**
     * 设置Application的Context，利于之后创建默认缓存
     */
    public static void setApplication(Application application) {
        CacheManager.application = application;
        // Disk.createMmkv caches (the permission records) need MMKV set up first.
        MMKV.initialize(application);
    }
}
