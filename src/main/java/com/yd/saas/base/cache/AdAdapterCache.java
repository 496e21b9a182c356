/*
 * Keeps loaded adapters by key so a later request can reuse one. addAd stamps an adapter with the
 * current elapsedRealtime() and marks it cached. getAd runs checkExpired, which drops the entry if
 * it is older than the caller's alive window or reports itself invalid, then removes and returns
 * what is left, so each stored entry is handed out at most once.
 */
package com.yd.saas.base.cache;

import android.text.TextUtils;
import android.util.Pair;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.interfaces.AdValid;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Holds at most one adapter per key, paired with the DeviceUtil.elapsedRealtime() value read when the
 * adapter was stored.
 */
public class AdAdapterCache<T extends AdapterAPI> {
    private static final String TAG= "YdSDK-Cache";

    /**
     * Maps each key to a pair of store time and adapter. ConcurrentHashMap takes no null keys, so
     * get, put and remove all need a non-null key.
     */
    private final Map<String, Pair<Long,T>> adCache= new ConcurrentHashMap<>();

    /**
     * 缓存超过缓存时间, 或缓存的数据不可用(isValid)，则删除
     */
    private void checkExpired(String key, long alive){
        Pair<Long,T> cache= adCache.get(key);
        // An entry is kept only if its stored value is non-negative and elapsedRealtime() minus that
        // value lies in 0..alive. For example, stored 1000 and alive 300 keep it until 1300.
        if((cache!=null) && (cache.first>=0)
                && (DeviceUtil.elapsedRealtime()>=cache.first)
                && ((DeviceUtil.elapsedRealtime()-cache.first)<=alive)){
            T ad= cache.second;
            // Even a fresh entry goes if its adapter implements AdValid and reports itself
            // invalid; adapters without AdValid are kept.
            if(!(ad instanceof AdValid) || ((AdValid) ad).isValid()){
                return;
            }
        }
        removeAd(key);
    }

    private void logCacheState(){
        StringBuilder sb= new StringBuilder();
        sb.append("cache size:").append(adCache.size()).append(",");
        for(Pair<Long,T> cache: adCache.values()){
            sb.append("timeStamp:").append(DeviceUtil.elapsedRealtime()-cache.first)
                    .append(",source:").append(cache.second.getAdSource()).append(";/n");
        }
        LogcatUtil.logChunked(TAG, sb.toString());
    }

    /**
     * 缓存数据
     */
    public void addAd(String key, T ad){
        LogcatUtil.logChunked(TAG, "addCacheAd,key:"+key);
        // A null ad stores nothing but the state is still logged; a non-null one replaces any
        // earlier entry for this key with a new timestamp.
        if(ad!=null){
            LogcatUtil.logChunked(TAG, "addCacheAd,key:"+key+", "+ad.getAdSource());
            ad.onCached();
            ad.getAdSource().isCacheAd= true;
            adCache.put(key, Pair.create(DeviceUtil.elapsedRealtime(), ad));
        }
        logCacheState();
    }

    /**
     * 获取缓存数据 (调用后缓存数据将被移除)
     */
    public T getAd(String key, long alive){
        LogcatUtil.logChunked(TAG, "getCacheAd,key:"+key);
        checkExpired(key, alive);
        logCacheState();
        // The entry leaves the map whether or not it passes the validity filter, so a call returns
        // a usable adapter or null and never leaves an invalid one behind for this key.
        return Optional.ofNullable(adCache.remove(key))
                .map(cache-> cache.second)
                .filter(ad-> {LogcatUtil.logChunked(TAG, "getCacheAd,key:"+key
                        +", "+ad.getAdSource()); return (!(ad instanceof AdValid)) || ((AdValid) ad).isValid();})
                .orElse(null);
    }

    /**
     * 移除缓存数据
     */
    public void removeAd(String key){
        if(!TextUtils.isEmpty(key)){
            adCache.remove(key);
        }
    }
}
