/*
 * Loader contract used by AdViewMixNativeAdapter. The with-methods return the API so calls can be
 * chained; setLoadListener receives the adapter, loadWithActivity starts a load, and show, pause
 * and destroy follow the adapter's own lifecycle calls.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.common.saas.bean.AdSource;

public interface MixNativeAPI {


    MixNativeAPI withAdSource(AdSource adSource);
    MixNativeAPI withContext(Context context);
    MixNativeAPI withAppIdAndPosId(String appID,String posId);
    MixNativeAPI withParams(AdParams params);
    MixNativeAPI setLoadListener(NativeLoadListener listener);
    void loadWithActivity(Activity activity);

    void show();
    void destroy();
    void pause();
}
