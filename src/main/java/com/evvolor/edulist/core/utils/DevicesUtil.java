/*
 * Resolves a device identifier. An id saved through setDeviceId is persisted in KVUtils under a
 * fixed key and cached in a static field. When none is stored, getDeviceIdOrAndroidId falls back
 * to an MD5 hex digest of the system ANDROID_ID; that fallback is returned but never stored.
 */
package com.evvolor.edulist.core.utils;

import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class DevicesUtil {
    private static String deviceId = "";

    private static String getHashedAndroidId(Context context) {
        String androidId = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        if (androidId == null) {
            // A device without ANDROID_ID has nothing to hash; md5 would throw.
            return "";
        }
        try {
            return md5(androidId);
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        // Reached only when MD5 is unavailable, in which case the raw id is returned unhashed.
        return androidId;
    }

    //返回编号
    public synchronized static String getDeviceId() {
        // An empty cache is refilled from storage on each call until a non-empty id is found.
        if (TextUtils.isEmpty(deviceId)) {
            deviceId = KVUtils.getString("edu_device_id");
        }
        return deviceId;
    }

    public static String getDeviceIdOrAndroidId(Context context) {
        if (!TextUtils.isEmpty(getDeviceId())) {
            return getDeviceId();
        }

        return getHashedAndroidId(context);
    }

    public synchronized static void setDeviceId(String deviceId1) {
        // Null or empty ids are ignored, so the previously stored value is kept.
        if (!TextUtils.isEmpty(deviceId1)) {
            KVUtils.putString("edu_device_id", deviceId1);
            deviceId = deviceId1;
        }
    }


    /**
     * MD5 encoder
     *
     * @param s String that needs to be encoded
     * @return String MD5 result
     * @throws NoSuchAlgorithmException
     */
    private static String md5(String s) throws NoSuchAlgorithmException {
        MessageDigest messageDigest = MessageDigest.getInstance("MD5");
        // getBytes uses the platform default charset.
        byte[] result = messageDigest.digest(s.getBytes());
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < result.length; i++) {
            // Masking with 0xFF turns the signed byte into 0–255, so toHexString gives at most two
            // digits, and single digits are zero-padded: byte 10 gives "0a" and byte -1 gives
            // "ff", producing 32 lowercase hex characters in total.
            String temp = Integer.toHexString(0xFF & result[i]);
            if (temp.length() < 2) sb.append(0);
            sb.append(temp);
        }
        return sb.toString();
    }
}
