/*
 * Describes where a disk cache lives. create returns TYPE_FILE with a context and a name, which
 * may be null. createMmkv returns TYPE_MMKV with no context or name. The fields are
 * package-private so that RxDiskCacheHandler.fromDisk can read them and rewrite name.
 */
package com.selnotor.live.android.base.cache.disk;

import android.content.Context;

/**
 * 这个类描述了本地硬盘储存的模式，将文件存储在Mmkv或File中，
 * 如果用create方法创建，则存储在File中。createMmkv方法创建存储在Mmkv中
 */
public class Disk {

    String name;
    int type;

    Context context;
    static final int TYPE_FILE = 1;
    static final int TYPE_MMKV = 2;

    private Disk() {

    }

    /**
     * 创建一个硬盘缓存
     */
    public static Disk create(Context context, String path) {
        Disk disk = new Disk();
        disk.name = path;
        disk.context = context;
        disk.type = TYPE_FILE;

        return disk;
    }

    /**
     * 创建一个Mmkv缓存
     */
    public static Disk createMmkv() {
        Disk disk = new Disk();
        disk.type = TYPE_MMKV;
        return disk;
    }
}
