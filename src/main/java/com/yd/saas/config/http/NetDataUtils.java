package com.yd.saas.config.http;

import android.text.TextUtils;

import com.yd.saas.config.utils.AesUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class NetDataUtils {

    /**
     * Decrypts a reply body made by AesUtils.encryptDefault. Null when the body is empty, cannot
     * be decrypted or is not a JSON object.
     */
    public static JSONObject decryptToJson(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        String json = AesUtils.decryptDefault(data.trim());
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            return null;
        }
    }
}
