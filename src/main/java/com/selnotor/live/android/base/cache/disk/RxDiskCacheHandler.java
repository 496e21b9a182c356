/*
 * Picks a disk backend from a Disk. TYPE_FILE gets a file handler built from the Disk's context
 * and name, and every other type gets the shared Mmkv handler. getInstance is a lazy,
 * double-checked singleton, and fromDisk works without it.
 */
package com.selnotor.live.android.base.cache.disk;

import android.text.TextUtils;

import com.selnotor.live.android.base.cache.RxCacheHandler;
import com.selnotor.live.android.base.cache.disk.file.RxFileCacheHandler;
import com.selnotor.live.android.base.cache.disk.mmkv.RxMmkvCacheHandler;

public class RxDiskCacheHandler {

    private static RxDiskCacheHandler instance;

    public static RxDiskCacheHandler getInstance() {
        if (instance == null) {
            synchronized (RxDiskCacheHandler.class) {
                if (instance == null) {
                    instance = new RxDiskCacheHandler();
                    return instance;
                }
            }
        }
        return instance;
    }

    private RxDiskCacheHandler() {

    }

    public static RxCacheHandler fromDisk(Disk disk) {
        if (disk.type == Disk.TYPE_FILE) {
            if (TextUtils.isEmpty(disk.name)) {
                // Writes the fallback into the passed Disk, so a reused Disk keeps "cache" as its
                // name.
                disk.name = "cache";
            }
            return RxFileCacheHandler.createWithName(disk.context, disk.name);
        } else {
            // The Mmkv branch ignores context and name and always returns the same instance.
            return RxMmkvCacheHandler.getInstance();
        }
    }
}
