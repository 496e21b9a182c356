package com.yd.saas.base.base;

import android.content.Context;

import java.lang.ref.Reference;
import java.lang.ref.WeakReference;

/**
 * Settings shared by every ad builder: the context, held weakly, and the ad unit id. Setters
 * return self, which each concrete builder points at itself in its constructor.
 */
public abstract class BaseBuilder<T> {

    protected T self;
    private final Reference<Context> contextRef;
    private String adUnitId;

    public BaseBuilder(Context context) {
        this.contextRef = new WeakReference<>(context);
    }

    /**
     * 设置广告位ID
     */
    public T setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        return self;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public Reference<Context> getContextRef() {
        return contextRef;
    }
}
