/*
 * Reads the whole response body as text, logs it, and converts it to the receiver's declared
 * payload type. That is the raw string when the type is String or cannot be resolved, and
 * otherwise an object built by parseData, which subclasses may override. Results and errors go
 * either through a main-looper Handler, created lazily and shared by onResponse and notifyError,
 * or straight to the calling thread, depending on runOnMainThread. An exception while reading or
 * parsing is reported as code -1 with an empty message.
 */
package com.yd.saas.config.utils.net.callback.impl;

import android.os.Handler;
import android.os.Looper;

import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.json.Yson;
import com.yd.saas.config.utils.net.IJsonDataTrans;
import com.yd.saas.config.utils.net.bean.Response;
import com.yd.saas.config.utils.net.callback.CallbackListener;
import com.yd.saas.config.utils.net.utils.StreamUtils;

import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class JsonCallbackListener<T> implements CallbackListener<T> {

    protected IJsonDataTrans<T> dataTrans;
    /**
     * Defaults to true; only the two-argument constructor can turn main-thread delivery off.
     */
    private boolean runOnMainThread = true;
    protected Handler handler;

    public JsonCallbackListener(IJsonDataTrans<T> dataTrans) {
        this.dataTrans = dataTrans;
    }

    public JsonCallbackListener(IJsonDataTrans<T> dataTrans, boolean runOnMainThread) {
        this.dataTrans = dataTrans;
        this.runOnMainThread = runOnMainThread;
    }

    @Override
    public void onResponse(Response.NetInfo data, InputStream stream) {
        try {
            String src = StreamUtils.readStream(stream).trim();
            LogcatUtil.logChunked("YdSDK_NET_RESP", src);
            if (dataTrans == null) {
                return;
            }
            Class<?> cls = null;
            Type[] genType = dataTrans.getClass().getGenericInterfaces();    // 把持有泛型信息的类 转成 java.lang.reflect.Type
            if (genType.length > 0) {
                Type type = genType[0];
                if (type instanceof ParameterizedType) {
                    Type[] typeArguments = ((ParameterizedType) type).getActualTypeArguments();
                    // A type argument that is not a plain class, such as List<Foo>, leaves cls
                    // null, so the receiver gets the raw string instead of a parsed object.
                    if (typeArguments.length > 0 && typeArguments[0] instanceof Class)
                        cls = (Class<?>) typeArguments[0];
                }
            }
            Response<T> response;
            if (cls == null || cls.equals(String.class)) {
                // The cast is unchecked; when cls is null the payload is still a String, whatever
                // T is.
                response = new Response<>(data, (T) src);
            } else {
                T t = parseData((Class<T>) cls, src);
                // A null parse result is reported as an error with its own message instead of
                // being delivered as a null payload.
                if (t == null) {
                    notifyError(-1, "Server response object is empty");
                    return;
                }
                response = new Response<>(data, t);
            }
            if (dataTrans != null) {
                if (runOnMainThread) {
                    if (handler == null) {
                        handler = new Handler(Looper.getMainLooper());
                    }
                    final Response<T> finalResponse = response;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            dataTrans.onSuccess(finalResponse);
                        }
                    });
                } else {
                    // Here onSuccess runs on the caller's thread inside the try, so an exception
                    // it throws also reaches the catch below and triggers onFailure.
                    dataTrans.onSuccess(response);
                }
            }
        } catch (Exception e) {
            onFailure();
            e.printStackTrace();
        }
    }

    protected T parseData(Class<T> cls, String src) {
        Yson yson = new Yson();
        return yson.fromJson(cls, src);
    }

    public void notifyError(final int code, final String message) {
        if (dataTrans != null) {
            if (runOnMainThread) {
                if (handler == null) {
                    handler = new Handler(Looper.getMainLooper());
                }
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        dataTrans.onFailure(code, message);
                    }
                });
            } else {
                dataTrans.onFailure(code, message);
            }
        }
    }

    @Override
    public void onFailure() {
        notifyError(-1, "");
    }
}
