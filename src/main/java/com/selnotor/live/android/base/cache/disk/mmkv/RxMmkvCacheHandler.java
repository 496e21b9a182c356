/*
 * Keeps cache entries in MMKV's default instance behind the RxCacheHandler methods, wrapping each
 * read or write in an Observable that does its work only when subscribed. Strings and byte arrays
 * go to MMKV directly. Objects are written as JSON strings and parsed back with the requested
 * class on read. Each supported operation emits one CacheResult.success() and completes. The
 * timed, bitmap and drawable operations return an Observable that signals an IllegalStateException
 * instead. getInstance hands out the one shared handler, whose constructor asks MMKV for its
 * default instance, so MMKV has to be initialized before the first call.
 */
package com.selnotor.live.android.base.cache.disk.mmkv;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.tencent.mmkv.MMKV;
import com.selnotor.live.android.base.cache.CacheResult;
import com.selnotor.live.android.base.cache.RxCacheHandler;
import com.selnotor.live.android.base.json.JsonUtils;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

public class RxMmkvCacheHandler implements RxCacheHandler {
    private static volatile RxMmkvCacheHandler instance;
    /**
     * Message carried by the IllegalStateException for every unsupported operation.
     */
    private static final String notImplMessage = "function not impl";

    /**
     * Single MMKV handle used by every read and write, set once in the constructor.
     */
    private MMKV mmkv;

    private RxMmkvCacheHandler() {
        mmkv = MMKV.defaultMMKV();
    }

    /**
     * Builds the Observable returned by the unsupported untyped operations; subscribers receive
     * onError with notImplMessage instead of a CacheResult.
     */
    private Observable<CacheResult> notImplementedResult() {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {
                subscriber.onError(new IllegalStateException(notImplMessage));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Typed twin of notImplementedResult, needed because getBitmap and getDrawable must return
     * Observable<CacheResult<T>> rather than the raw CacheResult stream.
     */
    private <T> Observable<CacheResult<T>> notImplementedGenericResult() {
        return Observable.create(new Observable.OnSubscribe<CacheResult<T>>() {
            @Override
            public void call(Subscriber<? super CacheResult<T>> subscriber) {
                subscriber.onError(new IllegalStateException(notImplMessage));
                subscriber.onCompleted();
            }
        });
    }

    /**
     * Double-checked locking: the volatile field lets the unlocked null check see a fully built
     * handler, and the second check inside the lock stops two racing threads from each building
     * one.
     */
    public static RxMmkvCacheHandler getInstance() {
        if (instance == null) {
            synchronized (RxMmkvCacheHandler.class) {
                if (instance == null) {
                    instance = new RxMmkvCacheHandler();
                    return instance;
                }
            }
        }
        return instance;
    }

    @Override
    public Observable<CacheResult> putString(String key, String value) {
        // Nothing is written at this point; the put runs on each subscription, so subscribing
        // twice writes twice.
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {
                mmkv.putString(key, value);
                subscriber.onNext(CacheResult.success());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CacheResult> putStringWithTime(String key, String value, int milliseconds) {
        return notImplementedResult();
    }

    @Override
    public Observable<CacheResult<String>> getString(String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<String>>() {
            @Override
            public void call(Subscriber<? super CacheResult<String>> subscriber) {
                // An absent key reads as "" rather than null, so a stored empty string and a
                // missing key give the same result.
                String value = mmkv.getString(key, "");
                // The raw CacheResult plus the raw Observer cast below let the untyped success()
                // result be emitted to the String-typed subscriber.
                CacheResult result = CacheResult.success();
                result.setData(value);
                ((Observer) subscriber).onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CacheResult> putBytes(String key, byte[] value) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {
                mmkv.putBytes(key, value);
                subscriber.onNext(CacheResult.success());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CacheResult> putBytesWithTime(String key, byte[] value, int milliseconds) {
        return notImplementedResult();
    }

    @Override
    public Observable<CacheResult<byte[]>> getBytes(String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<byte[]>>() {
            @Override
            public void call(Subscriber<? super CacheResult<byte[]>> subscriber) {
                // An absent key yields null data, unlike getString's empty-string default.
                byte[] value = mmkv.getBytes(key, null);
                CacheResult result = CacheResult.success();
                result.setData(value);
                ((Observer) subscriber).onNext(result);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CacheResult> putObject(String key, Object value) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {
                // The JSON goes into the same string slot that putString and getString use, so
                // getString on this key returns the raw JSON text.
                mmkv.putString(key, JsonUtils.toJson(value));
                subscriber.onNext(CacheResult.success());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public <T> Observable<CacheResult<T>> getObject(String key, Class<T> clazz) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<T>>() {
            @Override
            public void call(Subscriber<? super CacheResult<T>> subscriber) {
                try {
                    String value = mmkv.getString(key, "");
                    CacheResult result = CacheResult.success();
                    // An empty or absent entry still counts as success, just with no data set; a
                    // JSON parse failure is caught below and sent to onError instead.
                    if (!TextUtils.isEmpty(value)) {
                        result.setData(JsonUtils.fromJson(mmkv.getString(key, ""), clazz));
                    }
                    ((Observer) subscriber).onNext(result);
                    subscriber.onCompleted();
                } catch (Exception e) {
                    subscriber.onError(e);
                    subscriber.onCompleted();
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> putBitmap(String key, Bitmap value) {
        return notImplementedResult();
    }

    @Override
    public Observable<CacheResult> putBitmapWithTime(String key, Bitmap value, int milliseconds) {
        return notImplementedResult();
    }

    @Override
    public Observable<CacheResult<Bitmap>> getBitmap(String key) {
        return notImplementedGenericResult();
    }

    @Override
    public Observable<CacheResult> putDrawable(String key, Drawable value) {
        return notImplementedResult();
    }

    @Override
    public Observable<CacheResult> putDrawableWithTime(String key, Drawable value, int milliseconds) {
        return notImplementedResult();
    }

    @Override
    public Observable<CacheResult<Drawable>> getDrawable(String key) {
        return notImplementedGenericResult();
    }

    @Override
    public Observable<CacheResult> remove(final String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {
                // Deletes only this key; a missing key still reports success.
                mmkv.remove(key);
                subscriber.onNext(CacheResult.success());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CacheResult> clear() {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> subscriber) {
                // Wipes every key in the default MMKV instance, not only keys written through this
                // handler.
                mmkv.clear();
                subscriber.onNext(CacheResult.success());
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public Observable<CacheResult<Long>> size() {
        return Observable.create(new Observable.OnSubscribe<CacheResult<Long>>() {
            @Override
            public void call(Subscriber<? super CacheResult<Long>> subscriber) {
                // MMKV's totalSize is the storage size in bytes, boxed here into a Long for the
                // result.
                Long value = mmkv.totalSize();
                CacheResult result = CacheResult.success();
                result.setData(value);
                ((Observer) subscriber).onNext(result);
                subscriber.onCompleted();
            }
        });
    }
}
