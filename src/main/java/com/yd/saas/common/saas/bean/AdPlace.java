/*
 * Public-field configuration of one ad placement: ids, request count and timeouts, ad source lists
 * by kind, and preload, refresh, cache and fallback settings, each with a default set at
 * declaration.
 */
package com.yd.saas.common.saas.bean;

import java.util.ArrayList;
import java.util.List;

public class AdPlace {

    public String groupId;
    public String placeId;
    public int cacheTime;
    public double weight = 1.0;
    public int requestNum = 1;
    public int timeout = 3000;
    public boolean bidding;
    public int intervalMs = 500;
    public String appId;
    public String extraInfo;
    public List<AdSource> adSources;
    public ArrayList<Integer> adSourceIds;
    public List<AdSource> c2sSources;
    public List<AdSource> sdkSources;

    public boolean autoRefresh = false;
    public boolean cacheOnly = false;
    public List<AdSource> fallbackSources;

    /**
     * True only when preloading is enabled and preloadMode is 2. isPreloadSingle needs mode 1, so
     * an enabled placement with mode 0 makes both return false.
     */
    public boolean isPreloadAll() {
        return preloadEnabled && preloadMode == 2;
    }

    public boolean isPreloadSingle() {
        return preloadEnabled && preloadMode == 1;
    }

    /**
     * Returns false for a null list as well as an empty one.
     */
    public boolean hasFallbackSources() {
        return fallbackSources != null && !fallbackSources.isEmpty();
    }

    public String tagId;
    public String adUnitId;

    public int preloadMode;
    public long lastUpdate = 0;
    public int retryInterval = 3000;
    public boolean preloadEnabled = false;


    public int maxWait = 5000;

    @Override
    public String toString() {
        // Prints only seven fields. allTimeout shows 30000 unless changed, since its initializer
        // runs with the others at construction.
        return "AdPlace{"
                + "ad_sources=" + adSources
                + ", all_time=" + allTimeout
                + ", cache_time=" + cacheTime
                + ", group_id='" + groupId + '\''
                + ", place_id='" + placeId + '\''
                + ", request_num=" + requestNum
                + ", timeout=" + timeout
                + '}';
    }

    //最大等待超时时间
    public int allTimeout = 30000;
}
