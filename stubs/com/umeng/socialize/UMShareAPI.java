// Stand-in for com.umeng.socialize.UMShareAPI (Umeng share SDK): third-party sign-in; the client counts as installed and a sign-in answers with a profile of this device.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();
    private UMShareConfig config = new UMShareConfig();

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /** The platform's client counts as installed beside the stand-in. */
    public boolean isInstall(Activity activity, SHARE_MEDIA platform) {
        return true;
    }

    public void setShareConfig(UMShareConfig config) {
        this.config = config;
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // The profile of this device on the platform: an id made once and kept in the app's storage.
        SharedPreferences prefs = activity.getSharedPreferences("umeng_stand_in", Context.MODE_PRIVATE);
        String device = prefs.getString("device_id", null);
        if (device == null) prefs.edit().putString("device_id", device = UUID.randomUUID().toString().replace("-", "")).apply();
        Map<String, String> profile = new HashMap<>();
        profile.put("uid", platform.name() + "-" + device);
        profile.put("name", platform.name() + "_" + device.substring(0, 6));
        if (listener != null) listener.onComplete(platform, UMAuthListener.ACTION_GET_PROFILE, profile);
    }

    /** No sign-in is ever kept here, so there is nothing to delete: done, with no data. */
    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        if (listener != null) listener.onComplete(platform, UMAuthListener.ACTION_DELETE, null);
    }
}
