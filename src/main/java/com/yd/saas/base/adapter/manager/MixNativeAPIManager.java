package com.yd.saas.base.adapter.manager;

import android.text.TextUtils;

import com.yd.saas.base.adapter.MixNativeAPI;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.common.util.SPILoader;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * Creates mix-native handlers by advertiser id. The classes registered for MixNativeAPI are read
 * once through SPILoader; a class without Advertiser, or not of type T, is skipped.
 */
public class MixNativeAPIManager<T extends MixNativeAPI> {

    private final Class<T> type;
    private Map<Integer, Class<?>> handlers;

    public MixNativeAPIManager(Class<T> type) {
        this.type = type;
    }

    private synchronized Map<Integer, Class<?>> getHandlers() {
        if (handlers == null) {
            handlers = new HashMap<>();
            for (String name : SPILoader.loadServiceNames(type.getClassLoader(), MixNativeAPI.class)) {
                try {
                    Class<?> clazz = Class.forName(name);
                    Advertiser advertiser = clazz.getAnnotation(Advertiser.class);
                    if (advertiser == null || !type.isAssignableFrom(clazz)) continue;
                    handlers.put(advertiser.value() == -1 ? advertiser.custom() : advertiser.value(), clazz);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            }
        }
        return handlers;
    }

    /**
     * A non-empty customClassName wins over the id. Returns null when nothing matches or the class
     * cannot be created.
     */
    public MixNativeAPI create(int advId, String customClassName) {
        try {
            Class<?> clazz = TextUtils.isEmpty(customClassName) ? getHandlers().get(advId) : Class.forName(customClassName);
            if (clazz != null) {
                return (MixNativeAPI) clazz.getConstructor().newInstance();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        LogcatUtil.logChunked("YdSDK-MixNative", "no handler for advId:" + advId);
        return null;
    }
}
