/*
 * Remembers, per permission name, whether the last request ended in refusal, storing a small
 * record in a disk cache keyed by that name. PermissionUtils writes after each request and reads
 * when deciding what to filter.
 */
package com.selnotor.live.android.base.permission;

import com.selnotor.live.android.base.cache.CacheFactory;
import com.selnotor.live.android.base.cache.CacheResult;
import com.selnotor.live.android.base.cache.RxCacheHandler;
import com.selnotor.live.android.base.cache.disk.Disk;

import rx.Subscriber;

public class PermissionRecordManager {

    /**
     * One cache is shared by every read and write in the class.
     */
    private static final RxCacheHandler cacheHandler = CacheFactory.createCacheFromDisk(Disk.createMmkv());

    /**
     * 判断权限是否被拒绝过
     */
    static boolean isRejected(String name){
        // Returns the flag as set by the time subscribe returns; a missing record, null data or an
        // error leaves it false.
        PermissionReject reject = new PermissionReject();
        cacheHandler.getObject(name,PermissionReject.class).subscribe(new PermissionSubscriber(reject));
        return reject.rejected;

    }

    /**
     * Overwrites the record for name; the write is started by subscribing with no handlers.
     */
    static void saveReject(String name, boolean rejected){
        PermissionReject reject = new PermissionReject();
        reject.rejected=rejected;
        reject.name=name;
        cacheHandler.putObject(name,reject).subscribe();
    }

    /**
     * 权限缓存类
     */
    private static class PermissionReject {
        private String name;
        private boolean rejected;

        public String getName() {
            return name;
        }

        public boolean isRejected() {
            return rejected;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRejected(boolean rejected) {
            this.rejected = rejected;
        }
    }

    /**
     * 读取权限的subscriber
     */
    private static class PermissionSubscriber extends Subscriber<CacheResult<PermissionReject>> {
        PermissionSubscriber(PermissionReject reject){
            this.reject=reject;
        }

        private PermissionReject reject;

        @Override
        public void onCompleted() {

        }

        @Override
        public void onError(Throwable e) {

        }

        @Override
        public void onNext(CacheResult<PermissionReject> cacheResult) {
            // Treats a null result or empty data as not refused.
            reject.rejected=cacheResult!=null && cacheResult.getData()!=null && cacheResult.getData().rejected;
        }
    }
}
