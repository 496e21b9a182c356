package com.yd.saas.s2s.sdk.util;

import android.content.Context;

import java.io.File;

public class StorageUtils {
    /**
     * Returns the app's internal cache directory from Context.getCacheDir.
     */
    public static File getCacheDirectory(Context context) {
        File appCacheDir = context.getCacheDir();
        return appCacheDir;
    }
}
