/*
 * Builds RxCacheHandler instances. Each disk variant wraps a Disk description and hands it to
 * RxDiskCacheHandler.fromDisk, and the memory variant returns the RxMemoryCacheHandler singleton.
 * The default and in-dir variants read CacheManager.application, so CacheManager.setApplication
 * must run first, or they pass a null context to Disk.create.
 */
package com.selnotor.live.android.base.cache;

import android.content.Context;

import com.selnotor.live.android.base.cache.disk.Disk;
import com.selnotor.live.android.base.cache.disk.RxDiskCacheHandler;
import com.selnotor.live.android.base.cache.memory.RxMemoryCacheHandler;

public class CacheFactory {

    /**
     * 创建一个默认的磁盘缓存
     */
    public static RxCacheHandler createDefaultDiskCache(){
        // A null name makes fromDisk fall back to the name "cache".
        return RxDiskCacheHandler.fromDisk(Disk.create(CacheManager.application,null));
    }

    /**
     * 创建Disk缓存
     */
    public static RxCacheHandler createDiskCache(Context context){

        return RxDiskCacheHandler.fromDisk(Disk.create(context,null));

    }

    /**
     * 创建一个有name的磁盘文件缓存
     */
    public static RxCacheHandler createNamedDiskCache(Context context,String name){

        return RxDiskCacheHandler.fromDisk(Disk.create(context,name));

    }

    /**
     * 从Disk配置创建
     */
    public static RxCacheHandler createCacheFromDisk(Disk disk){

        return RxDiskCacheHandler.fromDisk(disk);

    }

    /**
     * 在文件夹内创建默认的磁盘缓存
     */
    public static RxCacheHandler createDiskCacheInDir(String dirPath){

        // dirPath becomes the Disk name, so a null or empty path also falls back to "cache".
        return RxDiskCacheHandler.fromDisk(Disk.create(CacheManager.application,dirPath));

    }


    /**
     * 创建默认内存缓存
     */
    public static RxCacheHandler createMemoryCache(){

        return RxMemoryCacheHandler.getInstance();

    }

}
