/*
 * Decrypts the response text with AesUtils.decryptDefault before JSON parsing. A null or empty
 * decryption makes parseData return null, which the base class reports as an empty-response error.
 */
package com.yd.saas.config.utils.net.callback.impl;

import android.text.TextUtils;

import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.config.utils.net.IJsonDataTrans;

public class JsonEncodeCallbackListener<T> extends JsonCallbackListener<T> {

    public JsonEncodeCallbackListener(IJsonDataTrans<T> dataTrans) {
        super(dataTrans);
    }

    public JsonEncodeCallbackListener(IJsonDataTrans<T> dataTrans, boolean runOnMainThread) {
        super(dataTrans, runOnMainThread);
    }


    /**
     * Only reached for payload types other than String, so responses delivered as raw strings are
     * passed on undecrypted.
     */
    @Override
    protected T parseData(Class<T> cls, String src) {
        Yson yson = new Yson();
        String decrypted = AesUtils.decryptDefault(src);
        if (TextUtils.isEmpty(decrypted)) {
            return null;
        }
        return yson.fromJson(cls, decrypted);
    }
}
