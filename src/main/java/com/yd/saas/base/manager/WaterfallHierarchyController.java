/*
 * Tracks one level of a waterfall request. It counts requests started, succeeded and failed, and
 * maps each ad source to its adapter. A level counts as finished when every request has settled or
 * when it is force-finished.
 */
package com.yd.saas.base.manager;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.saas.bean.AdSource;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class WaterfallHierarchyController {
    public boolean forceFinished = false;
    public int levelIndex;
    public Map<AdSource, AdapterAPI> adapterMap;
    /**
     * 请求数量
     */
    public int totalCount;
    /**
     * 请求成功数量
     */
    public int succeededCount;
    /**
     * 请求失败数量
     */
    public int failedCount;
    private boolean cancelled = false;

    public WaterfallHierarchyController() {
        // A ConcurrentHashMap, so putAdapter with a null source or adapter throws
        // NullPointerException.
        this.adapterMap = new ConcurrentHashMap<>();
    }

    /**
     * 当前层是否已经全部请求完成或因为某些原因强制停止执行后续请求
     */
    public boolean isFinished() {
        if (forceFinished) {
            return true;
        }
        // Exact equality: with totalCount 3, one success and two failures finish the level; if the
        // counts ever exceed the total, this stays false.
        return (succeededCount + failedCount) == totalCount;
    }

    public boolean hasFailed() {
        // True after a single failure, even if other requests in the level succeeded.
        return failedCount > 0;
    }

    public boolean getCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }

    public void putAdapter(AdSource adSource, AdapterAPI adapterAPI) {
        adapterMap.put(adSource, adapterAPI);
    }

    public void setForceFinished(boolean forceFinished) {
        this.forceFinished = forceFinished;
    }
}
