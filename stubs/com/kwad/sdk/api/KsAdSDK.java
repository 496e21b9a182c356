// Stand-in for Kuaishou ad SDK com.kwad.sdk.api.KsAdSDK (not available here): SDK start; the load manager is there once it started with a context.
package com.kwad.sdk.api;

import android.content.Context;

public class KsAdSDK {
    private static KsLoadManager loadManager;

    public static void init(Context context, SdkConfig config) {
        if (context == null) {
            throw new IllegalArgumentException("KsAdSDK.init: context is null");
        }
        loadManager = new KsLoadManager(context.getApplicationContext());
    }

    public static KsLoadManager getLoadManager() {
        return loadManager;
    }

    public static void setPersonalRecommend(boolean enabled) {
    }
}
