/*
 * Defines an asynchronous cache contract in which each operation returns an rx Observable that
 * emits a CacheResult. The WithTime variants take an int time, and its unit and meaning are left
 * to each implementation. getObject takes the target class so that an implementation can return a
 * typed result.
 */
package com.selnotor.live.android.base.cache;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import rx.Observable;

public interface RxCacheHandler {

    Observable<CacheResult> putString(String key,String value);

    Observable<CacheResult> putStringWithTime(String key,String value,int time);

    Observable<CacheResult<String>> getString(String key);

    Observable<CacheResult> putBytes(String key,byte[] value);

    Observable<CacheResult> putBytesWithTime(String key,byte[] value,int time);

    Observable<CacheResult<byte[]>> getBytes(String key);

    Observable<CacheResult> putBitmap(String key, Bitmap value);

    Observable<CacheResult> putBitmapWithTime(String key, Bitmap value,int time);

    Observable<CacheResult<Bitmap>> getBitmap(String key);

    Observable<CacheResult> putDrawable(String key, Drawable value);

    Observable<CacheResult> putDrawableWithTime(String key,Drawable value,int time);

    Observable<CacheResult<Drawable>> getDrawable(String key);

    Observable<CacheResult> putObject(String key, Object value);

    <T> Observable<CacheResult<T>> getObject(String key, Class<T> clazz);

    Observable<CacheResult> remove(String key);

    Observable<CacheResult> clear();

    /**
     * Reports the total stored size as a Long inside the result.
     */
    Observable<CacheResult<Long>> size();
}
