/*
 * Wraps a disk cache from ACache in RxJava 1 Observables, so each put, get, remove, clear and size
 * call becomes a stream that emits one CacheResult and then completes. Each method builds a cold
 * Observable with Observable.create: nothing touches the cache until someone subscribes, and each
 * new subscription runs the operation again. Every instance keeps one ACache, picked at
 * construction by name, and all of its Observables share it. Exceptions are printed and then
 * passed to onError. Reads report a miss as CacheResult.empty(), except getObject, which reports
 * success with null data.
 */
package com.selnotor.live.android.base.cache.disk.file;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.selnotor.live.android.base.cache.CacheManager;
import com.selnotor.live.android.base.cache.CacheResult;
import com.selnotor.live.android.base.cache.RxCacheHandler;
import com.selnotor.live.android.base.json.JsonUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;

import org.json.JSONObject;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;

/**
 * Both constructors are private, so instances come only from create or createWithName, and are
 * typed as RxCacheHandler.
 */
public class RxFileCacheHandler implements RxCacheHandler {
    private static final String logTag = "RxFileCacheHandler";
    /**
     * Assigned once in a constructor and never replaced, so every Observable returned by one
     * handler works against the same ACache instance.
     */
    private ACache cache;
    private RxFileCacheHandler(Context context){
        // Uses the name "cache", so create(context) gives the same ACache lookup as
        // createWithName(context, "cache").
        cache = ACache.get(context,"cache");

    }

    private RxFileCacheHandler(Context context,String diskName){
        // The name is passed to ACache.get unchanged; null or empty names are not checked here.
        cache = ACache.get(context,diskName);

    }

    public static RxCacheHandler create(Context context){
        return new RxFileCacheHandler(context);
    }

    /**
     * Lets callers keep separate stores side by side by asking for different names.
     */
    public static RxCacheHandler createWithName(Context context, String diskName){
        return new RxFileCacheHandler(context,diskName);
    }

    @Override
    public Observable<CacheResult> putString(final String key, final String value) {
        // The write runs inside call(), so it happens on whatever scheduler the subscriber uses,
        // and again for each subscriber.
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    cache.put(key,value);
                    // onNext comes before onCompleted, and neither runs if put throws; in that
                    // case the subscriber sees only onError.
                    cacheRxSubscriber.onNext(CacheResult.success());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    // The stack trace is printed even though the same exception is also handed to
                    // the subscriber.
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult<Bitmap>> getBitmap(String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<Bitmap>>(){
            @Override
            public void call(Subscriber<? super CacheResult<Bitmap>> cacheRxSubscriber) {
                try {
                    Bitmap result = cache.getAsBitmap(key);
                    // A null from getAsBitmap is reported as an empty result, not as an error, so
                    // callers must check for empty rather than rely on onError for a miss.
                    if(result!=null){
                        // A raw CacheResult lets setData take a Bitmap; the raw Observer cast that
                        // follows lets this raw value reach a subscriber typed for
                        // CacheResult<Bitmap>.
                        CacheResult cacheResult = CacheResult.success();
                        cacheResult.setData(result);
                        ((Observer) cacheRxSubscriber).onNext(cacheResult);
                    }else {
                        cacheRxSubscriber.onNext(CacheResult.empty());
                    }
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> putStringWithTime(final String key, final String value, final int saveTime) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    // saveTime goes straight to ACache.put; its unit and its meaning at zero or
                    // below are set by ACache, not by this class.
                    cache.put(key,value,saveTime);
                    cacheRxSubscriber.onNext(CacheResult.success());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> clear() {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    // Emits success once clear returns; it does not report how many entries were
                    // removed.
                    cache.clear();
                    cacheRxSubscriber.onNext(CacheResult.success());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult<String>> getString(final String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<String>>() {
            @Override
            public void call(Subscriber<? super CacheResult<String>> cacheRxSubscriber) {
                try {
                    String result = cache.getAsString(key);
                    // TextUtils.isEmpty treats both null and "" as a miss, so a value stored as ""
                    // through putString reads back as empty, not as success with "".
                    if(!TextUtils.isEmpty(result)){
                        CacheResult cacheResult = CacheResult.success();
                        cacheResult.setData(result);
                        ((Observer) cacheRxSubscriber).onNext(cacheResult);
                    }else {
                        cacheRxSubscriber.onNext(CacheResult.empty());
                    }
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult<byte[]>> getBytes(String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<byte[]>>() {
            @Override
            public void call(Subscriber<? super CacheResult<byte[]>> cacheRxSubscriber) {
                try {
                    byte[] result = cache.getAsBinary(key);
                    // Null and zero-length arrays are both treated as a miss; for example, bytes
                    // stored as new byte[0] come back as empty.
                    if(result!=null&&result.length>0){
                        CacheResult cacheResult = CacheResult.success();
                        cacheResult.setData(result);
                        ((Observer) cacheRxSubscriber).onNext(cacheResult);
                    }else {
                        cacheRxSubscriber.onNext(CacheResult.empty());
                    }
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult<Drawable>> getDrawable(String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<Drawable>>() {
            @Override
            public void call(Subscriber<? super CacheResult<Drawable>> cacheRxSubscriber) {
                try {
                    Drawable result = cache.getAsDrawable(key);
                    // Same miss rule as getBitmap: only a non-null Drawable counts as a hit.
                    if(result!=null){
                        CacheResult cacheResult = CacheResult.success();
                        cacheResult.setData(result);
                        ((Observer) cacheRxSubscriber).onNext(cacheResult);
                    }else {
                        cacheRxSubscriber.onNext(CacheResult.empty());
                    }
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> putBitmapWithTime(final String key, final Bitmap bitmap,final int saveTime) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    // The bitmap is handed over as given; a null bitmap or any failure inside put
                    // ends in onError only if put throws.
                    cache.put(key,bitmap,saveTime);
                    cacheRxSubscriber.onNext(CacheResult.success());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> putObject(final String key, final Object value) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    // The value is turned into JSON text by JsonUtils and then parsed as an
                    // org.json JSONObject. If that text is not a JSON object, for example an
                    // array, the JSONObject constructor throws and the subscriber gets onError.
                    cache.put(key,new JSONObject(JsonUtils.toJson(value)));
                    cacheRxSubscriber.onNext(CacheResult.success());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> putBytesWithTime(final String key, final byte[] bytes, final int saveTime) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    // Timed variant of putBytes; the array is passed as-is, so changes the caller
                    // makes later depend on whether ACache has already written it.
                    cache.put(key,bytes,saveTime);
                    cacheRxSubscriber.onNext(CacheResult.success());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public <T> Observable<CacheResult<T>> getObject(final String key,final Class<T> tClass) {
        return Observable.create(new Observable.OnSubscribe<CacheResult<T>>() {
            @Override
            public void call(Subscriber<? super CacheResult<T>> cacheRxSubscriber) {
                try {
                    JSONObject jsonObject = cache.getAsJSONObject(key);
                    // t stays null on a miss, so unlike the other reads this method never emits
                    // empty; a missing key produces success with null data.
                    T t = null;
                    if(jsonObject!=null){
                        // Goes back through a string into tClass; a cached object that no longer
                        // fits tClass fails inside JsonUtils and ends in onError.
                        t = JsonUtils.fromJson(jsonObject.toString(),tClass);
                    }
                    CacheResult cacheResult = CacheResult.success();
                    cacheResult.setData(t);
                    ((Observer) cacheRxSubscriber).onNext(cacheResult);
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> putDrawableWithTime(final String key, final Drawable value,final int saveTime) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    // Timed variant of putDrawable; saveTime is forwarded without checks.
                    cache.put(key,value,saveTime);
                    cacheRxSubscriber.onNext(CacheResult.success());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> putBytes(final String key, final byte[] bytes) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    // Untimed store of raw bytes; read back with getBytes, where a zero-length
                    // array counts as a miss.
                    cache.put(key,bytes);
                    cacheRxSubscriber.onNext(CacheResult.success());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> putBitmap(final String key, final Bitmap value) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    // Untimed store; getBitmap is the matching read.
                    cache.put(key,value);
                    cacheRxSubscriber.onNext(CacheResult.success());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> putDrawable(final String key, final Drawable value) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    // Untimed store; getDrawable is the matching read.
                    cache.put(key,value);
                    cacheRxSubscriber.onNext(CacheResult.success());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult> remove(final String key) {
        return Observable.create(new Observable.OnSubscribe<CacheResult>() {
            @Override
            public void call(Subscriber<? super CacheResult> cacheRxSubscriber) {
                try {
                    // The boolean from ACache.remove picks the result: true gives success, false
                    // gives empty, so an unsuccessful remove is not an error.
                    cacheRxSubscriber.onNext(cache.remove(key)?CacheResult.success():CacheResult.empty());
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    @Override
    public Observable<CacheResult<Long>> size() {
        return Observable.create(new Observable.OnSubscribe<CacheResult<Long>>() {
            @Override
            public void call(Subscriber<? super CacheResult<Long>> cacheRxSubscriber) {
                try {
                    // Measures the application's whole cache directory through the static
                    // CacheManager.application, not a path tied to this handler's name. If that
                    // field is still null at subscription, the NullPointerException is caught and
                    // sent to onError.
                    long directorySize = getDirectorySize(CacheManager.application.getCacheDir());
                    CacheResult result = CacheResult.success();
                    // The long is boxed to Long here, matching the declared CacheResult<Long>.
                    result.setData(directorySize);
                    ((Observer) cacheRxSubscriber).onNext(result);
                    cacheRxSubscriber.onCompleted();
                }catch (Exception e){
                    e.printStackTrace();
                    cacheRxSubscriber.onError(e);
                }
            }
        });
    }

    // Size of a single file as reported by a freshly opened stream
    private long getFileSize(File file){
        // Stays 0 when the file is missing or opening it fails, so such files add nothing to a
        // directory total.
        long size = 0;
        if(file.exists()){
            FileInputStream fis = null;
            try {
                fis = new FileInputStream(file);
                // available() on a freshly opened stream is used as the byte count; it returns an
                // int, which is widened to long.
                size = fis.available();
            } catch (IOException e) {
                e.printStackTrace();
            }finally {
                // fis is null when the constructor threw, so the close is skipped; otherwise the
                // stream is closed even if available() failed.
                if(fis!=null){
                    try {
                        fis.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return size;
    }

    // Recursively sums the sizes of all files below the given directory
    private long getDirectorySize(File f){
        long size = 0;
        // listFiles returns null when f is not a directory or cannot be read; both cases give 0.
        File flist[] = f.listFiles();
        if(flist==null) return 0;
        if(flist !=null){
            for(int i=0;i<flist.length;i++){
                // Directories add nothing themselves, only their contents do. For example, a
                // folder holding a.txt of 100 bytes and sub/b.txt of 50 bytes gives 100 plus
                // getDirectorySize(sub), which is 50, so 150.
                if(flist[i].isDirectory()){
                    size = size+ getDirectorySize(flist[i]);
                }else{
                    size = size +getFileSize(flist[i]);
                }
            }
        }
        // The total is the same whatever order listFiles returns, since addition of the parts does
        // not depend on order.
        return size;
    }
}
