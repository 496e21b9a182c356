/*
 * Keeps cache entries in process memory. Strings, byte arrays and objects share one HashMap, and
 * bitmaps go in an LruCache capped at an eighth of the VM's maximum heap, measured in kilobytes.
 * Each supported operation is an Observable that touches the stores only when subscribed and emits
 * one CacheResult.success(). The timed puts store exactly as the untimed ones do. remove and clear
 * act on both stores, since a key may live in either.
 */
package com.selnotor.live.android.base.cache.memory;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.util.LruCache;

import com.selnotor.live.android.base.cache.CacheResult;
import com.selnotor.live.android.base.cache.RxCacheHandler;

import java.util.HashMap;
import java.util.Map;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class RxMemoryCacheHandler implements RxCacheHandler {
    /**
     * Shared handler returned by getInstance; the constructor is public, so separately built
     * handlers with their own stores can also exist.
     */
    private static volatile RxMemoryCacheHandler instance;

    /**
     * One key space for strings, byte arrays and objects, so a later put of any of these types
     * replaces whatever value the key held.
     */
    private Map<String, Object> objectCache;
    private LruCache<String, Bitmap> bitmapCache;

    public RxMemoryCacheHandler() {
        // Cache size in kilobytes, matching the unit returned by sizeOf
        int cacheSize = (int) (Runtime.getRuntime().maxMemory() / 1024L / 8L);
        objectCache = new HashMap<>();

        // Example: with a 256 MiB max heap, 268435456 / 1024 / 8 gives a cap of 32768 KB of
        // bitmaps before least-recently-used entries are evicted.
        bitmapCache = new LruCache<String, Bitmap>(cacheSize) {
            @Override
            protected int sizeOf(String key, Bitmap value) {

                // Multiplication runs before the division, so a 1080x1920 ARGB_8888 bitmap counts
                // 4320 * 1920 / 1024 = 8100 KB; a bitmap under 1 KB counts as 0.
                return (value.getRowBytes() * value.getHeight() / 1024);
            }
        };
    }

    /**
     * Same double-checked locking as the disk handler, relying on the volatile field for safe
     * publication.
     */
    public static RxMemoryCacheHandler getInstance() {
        if (instance == null) {
            synchronized (RxMemoryCacheHandler.class) {
                if (instance == null) {
                    instance = new RxMemoryCacheHandler();
                    return instance;
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<CacheResult> putString(String key, String value) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {

                // A later put under the same key replaces this value.
                objectCache.put(key, value);
                subscriber.onNext(CacheResult.success());
            }
        });
    }

    @Override
    public Observable<CacheResult> putStringWithTime(String key, String value, int milliseconds) {

        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {

                // milliseconds plays no part, so this entry has no expiry.
                objectCache.put(key, value);
                subscriber.onNext(CacheResult.success());
            }
        });
    }

    @Override
    public Observable<CacheResult<String>> getString(String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<String>>() {
            @Override
            public void call(Subscriber<? super CacheResult<String>> subscriber) {
                // Null when the key is absent; if the key holds a byte array or other object, this
                // cast throws ClassCastException inside call.
                String value = (String) objectCache.get(key);

                CacheResult result = CacheResult.success();
                result.setData(value);
                ((Observer) subscriber).onNext(result);
            }
        });
    }

    @Override
    public Observable<CacheResult> putBytes(String key, byte[] value) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {

                // HashMap keeps the array reference itself, so later changes to the caller's array
                // show up in the cached value.
                objectCache.put(key, value);
                subscriber.onNext(CacheResult.success());
            }
        });
    }

    @Override
    public Observable<CacheResult> putBytesWithTime(String key, byte[] value, int milliseconds) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {

                objectCache.put(key, value);
                subscriber.onNext(CacheResult.success());
            }
        });
    }

    @Override
    public Observable<CacheResult<byte[]>> getBytes(String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<byte[]>>() {
            @Override
            public void call(Subscriber<? super CacheResult<byte[]>> subscriber) {
                byte[] value = (byte[]) objectCache.get(key);

                CacheResult result = CacheResult.success();
                result.setData(value);
                ((Observer) subscriber).onNext(result);
            }
        });
    }

    @Override
    public Observable<CacheResult> putObject(String key, Object value) {

        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {

                objectCache.put(key, value);
                subscriber.onNext(CacheResult.success());
            }
        });
    }

    @Override
    public <T> Observable<CacheResult<T>> getObject(String key, Class<T> clazz) {

        return Observable.create(new Observable.OnSubscribe<CacheResult<T>>() {
            @Override
            public void call(Subscriber<? super CacheResult<T>> subscriber) {
                // The stored object is passed through unchanged; clazz plays no part, so a type
                // mismatch only surfaces when the subscriber uses the data.
                Object value = objectCache.get(key);

                CacheResult result = CacheResult.success();
                result.setData(value);
                ((Observer) subscriber).onNext(result);

            }
        });
    }

    @Override
    public Observable<CacheResult> putBitmap(String key, Bitmap value) {

        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {

                // LruCache rejects null keys or values with NullPointerException and may evict
                // older bitmaps once the total size passes the kilobyte cap.
                bitmapCache.put(key, value);
                subscriber.onNext(CacheResult.success());
            }
        });
    }

    @Override
    public Observable<CacheResult> putBitmapWithTime(String key, Bitmap value, int milliseconds) {

        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {

                // milliseconds plays no part; the bitmap stays until LRU eviction or removal.
                bitmapCache.put(key, value);
                subscriber.onNext(CacheResult.success());
            }
        });
    }

    @Override
    public Observable<CacheResult<Bitmap>> getBitmap(String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<Bitmap>>() {
            @Override
            public void call(Subscriber<? super CacheResult<Bitmap>> subscriber) {
                // A hit moves the entry to most recently used; an evicted or absent key gives null
                // data.
                Bitmap value = bitmapCache.get(key);

                CacheResult result = CacheResult.success();
                result.setData(value);
                ((Observer) subscriber).onNext(result);

            }
        });
    }

    @Override
    public Observable<CacheResult> putDrawable(String key, Drawable value) {
        return null;
    }

    @Override
    public Observable<CacheResult> putDrawableWithTime(String key, Drawable value, int milliseconds) {
        return null;
    }

    @Override
    public Observable<CacheResult<Drawable>> getDrawable(String key) {
        return null;
    }

    @Override
    public Observable<CacheResult> remove(final String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {

                // Removing from both stores covers a key put through either the bitmap or the
                // object methods.
                bitmapCache.remove(key);
                objectCache.remove(key);
                subscriber.onNext(CacheResult.success());
            }
        });
    }

    @Override
    public Observable<CacheResult> clear() {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {

                // Empties the LRU store through evictAll, then the object map.
                bitmapCache.evictAll();
                objectCache.clear();
                subscriber.onNext(CacheResult.success());
            }
        });
    }

    @Override
    public Observable<CacheResult<Long>> size() {
        return Observable.create(new Observable.OnSubscribe<CacheResult<Long>>() {
            @Override
            public void call(Subscriber<? super CacheResult<Long>> subscriber) {

                CacheResult result = CacheResult.success();
                result.setData(0L);
                ((Observer) subscriber).onNext(result);
            }
        });
    }
}
