// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK): third-party sign-in; no platform client exists here, so every sign-in answers as cancelled.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;

import com.umeng.socialize.bean.SHARE_MEDIA;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** No platform client is installed beside the stand-in. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return false;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onCancel(platform, UMAuthListener.ACTION_GET_PROFILE);
    }

    /** No sign-in is ever kept here, so there is nothing to delete: done, with no data. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
    }
}
