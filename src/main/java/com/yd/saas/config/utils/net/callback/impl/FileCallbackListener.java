/*
 * Hands the raw response body to the receiver as a buffered stream when the receiver declares
 * InputStream as its payload type. For any other payload type it closes the body and reports
 * success with a null response. The payload type is found by reflection on the receiver's class,
 * and any exception is reported as onFailure(-1, "server exception").
 */
package com.yd.saas.config.utils.net.callback.impl;

import com.yd.saas.config.utils.net.IJsonDataTrans;
import com.yd.saas.config.utils.net.bean.Response;
import com.yd.saas.config.utils.net.callback.CallbackListener;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

public class FileCallbackListener<T> implements CallbackListener {

    private IJsonDataTrans dataTrans;

    public FileCallbackListener(IJsonDataTrans dataTrans) {
        this.dataTrans = dataTrans;
    }

    @Override
    public void onResponse(Response.NetInfo data, InputStream stream) {
        try {
            Class<?> cls = null;
            Type[] genType = dataTrans.getClass().getGenericInterfaces();    // 把持有泛型信息的类 转成 java.lang.reflect.Type
            // Only the first directly implemented interface is inspected, so the receiver's own
            // class must carry the type argument, as an anonymous new
            // IJsonDataTrans<InputStream>(){} does.
            if (genType.length > 0) {
                Type type = genType[0];
                if (type instanceof ParameterizedType)
                    cls = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
            if (cls.equals(InputStream.class)) {
                // The buffered stream is closed as soon as onSuccess returns, so the receiver must
                // finish reading inside that call.
                try (BufferedInputStream in = new BufferedInputStream(stream)) {
                    Response<InputStream> response = new Response<>(data, in);
                    dataTrans.onSuccess(response);
                } catch (IOException e) {
                    e.printStackTrace();
                }
            } else {
                stream.close();
                dataTrans.onSuccess(null);
            }
        } catch (Exception e) {
            dataTrans.onFailure(-1, "server exception");
            e.printStackTrace();
        }
    }

    @Override
    public void onFailure() {
        dataTrans.onFailure(-1, "server exception");
    }
}
