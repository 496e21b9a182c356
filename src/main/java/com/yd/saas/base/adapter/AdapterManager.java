/*
 * Finds each AdapterPreInitialize implementation registered for ServiceLoader, using the context's
 * class loader, and calls preInitialize on it with the context. Each initializer runs inside its
 * own try block, so an exception from one is printed and the rest still run.
 */
package com.yd.saas.base.adapter;

import android.content.Context;

import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.ServiceLoader;

public class AdapterManager {

    public static void preInitializeAll(Context context) {
        ServiceLoader.load(AdapterPreInitialize.class, context.getClassLoader()).forEach(initializer -> {
            try {
                Advertiser adAnnotation = initializer.getClass().getAnnotation(Advertiser.class);
                if (adAnnotation != null) {
                    try {
                        // Key classes of an @Advertiser-annotated initializer, except Object, are
                        // logged before preInitialize; a failure there is caught by the inner
                        // block.
                        for (Class clazz : adAnnotation.keyClass()) {
                            if (clazz != Object.class) {
                                LogcatUtil.logDebug(clazz.toString());
                            }
                        }
                        initializer.preInitialize(context);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    initializer.preInitialize(context);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }
}
