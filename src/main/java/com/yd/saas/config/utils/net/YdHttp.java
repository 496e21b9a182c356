/*
 * Static entry points that pair an HTTP request with a callback listener, wrap both in an HttpTask
 * and hand it to ThreadPoolManager.execute. post and postEncoded share one path: the object is
 * serialised with Yson, encrypted with AesUtils and logged, then sent as a UTF-8 POST body; they
 * differ only in whether the listener is a JsonCallbackListener or a JsonEncodeCallbackListener.
 * downloadFile sends a GET through a file request. No task is given a retry count, so each failure
 * is reported at once.
 */
package com.yd.saas.config.utils.net;

import android.text.TextUtils;

import com.yd.saas.config.utils.AesUtils;
import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.config.utils.net.callback.impl.FileCallbackListener;
import com.yd.saas.config.utils.net.callback.impl.JsonCallbackListener;
import com.yd.saas.config.utils.net.callback.impl.JsonEncodeCallbackListener;
import com.yd.saas.config.utils.net.request.IHttpRequest;
import com.yd.saas.config.utils.net.request.impl.FileHttpRequest;
import com.yd.saas.config.utils.net.request.impl.JsonHttpRequest;

import java.io.UnsupportedEncodingException;

public class YdHttp {
    public static <M> void downloadFile(String url, IJsonDataTrans<M> callback) {
        // The same listener is the request's callback and the task's failure callback.
        FileCallbackListener listener = new FileCallbackListener<>(callback);
        IHttpRequest request = new FileHttpRequest()
                .setUrl(url).setMethod("GET")
                .setCallback(listener);
        HttpTask task = new HttpTask(request, listener);
        ThreadPoolManager.getInstance().execute(task);
    }

    public static <T> void postEncoded(boolean isMainCallback, String url, Object obj, IJsonDataTrans<T> callback) {
        String json = encodeRequestBody(obj);
        sendRequest(isMainCallback, url, json, true, callback);
    }

    public static <T> void post(boolean isMainCallback, String url, Object obj, IJsonDataTrans<T> callback) {
        String json = encodeRequestBody(obj);
        sendRequest(isMainCallback, url, json, false, callback);
    }

    private static <M> void sendRequest(boolean isMainCallback, String url, String json, boolean encoded, IJsonDataTrans<M> callback) {
        JsonCallbackListener listener;
        if (!encoded) {
            listener = new JsonCallbackListener<>(callback, isMainCallback);
        } else {
            listener = new JsonEncodeCallbackListener<>(callback, isMainCallback);
        }
        // Null or empty json leaves the body null; UTF-8 is always supported, so the catch is not
        // expected to run.
        byte[] body = null;
        try {
            if (!TextUtils.isEmpty(json)) {
                body = json.getBytes("UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        IHttpRequest request = new JsonHttpRequest()
                .setUrl(url).setBody(body).setMethod("POST")
                .setCallback(listener);

        HttpTask task = new HttpTask(request, listener);
        ThreadPoolManager.getInstance().execute(task);
    }

    private static String encodeRequestBody(Object obj) {
        Yson yson = new Yson();
        String json = yson.toJson(obj);
        // The encrypted text, not the plain JSON, becomes the body and the log entry.
        json = AesUtils.encryptDefault(json);
        LogcatUtil.logChunked("YdSDK_REQ", json);
        return json;
    }
}
