/*
 * Process-wide HttpUtils subclass created on first use, whose getHeaders supplies fixed SDK and
 * API version headers.
 */
package com.yd.saas.common.rest;

import com.yd.saas.config.http.HttpUtils;

import java.util.HashMap;
import java.util.Map;

public class AdHttpUtils extends HttpUtils {
    private static volatile AdHttpUtils instance = null;

    public static AdHttpUtils getInstance() {
        // Double-checked locking: the volatile field lets later callers skip the lock and still
        // see a fully built instance.
        if (null == instance) {
            synchronized (AdHttpUtils.class) {
                if (null == instance) {
                    instance = new AdHttpUtils();
                }
            }
        }
        return instance;
    }

    @Override
    public Map<String, String> getHeaders() {
        Map<String, String> map = new HashMap<>();
        map.put("sdkVersion", "2.7.2");
        map.put("apiVersion", "4.4");
        return map;
    }
}
