/*
 * Application interceptor that rebuilds each request through rebuildRequest and then adds headers
 * carrying version name, version code, channel and a device id, read from the application context
 * on every call.
 */
package com.evvolor.edulist.core.network.interceptor;

import androidx.annotation.NonNull;

import com.evvolor.edulist.core.utils.ApkUtils;
import com.evvolor.edulist.core.utils.AppUtils;
import com.evvolor.edulist.core.utils.DevicesUtil;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class HttpParamsInterceptor implements Interceptor {
    //添加公共请求头
    private void addCommonHeaders(Request.Builder builder) {
        // addHeader appends rather than replaces, so a request that already carries one of these
        // names ends up with both values.
        builder.addHeader("VERSION_NAME", ApkUtils.getVersionName(AppUtils.getApp().getApplicationContext()))
                .addHeader("VERSION_CODE", ApkUtils.getVersionCode(AppUtils.getApp().getApplicationContext()))
                .addHeader("CHANNEL", ApkUtils.getChannel(AppUtils.getApp().getApplicationContext()))
                .addHeader("DEVICEID", DevicesUtil.getDeviceIdOrAndroidId(AppUtils.getApp().getApplicationContext()));
    }

    // Rebuilds the request: POST form and empty bodies are copied into a new form body, other requests keep their URL
    private Request.Builder rebuildRequest(Request originalRequest) throws IOException {
        Request.Builder requestBuilder = originalRequest.newBuilder();
        String requestMethod = originalRequest.method();
        if (requestMethod.equals("POST")) {
            FormBody.Builder formBuilder = new FormBody.Builder();
            // Only FormBody fields are copied. An empty POST body becomes an empty form; any other
            // POST body, such as JSON, is kept as it is.
            if (originalRequest.body() instanceof FormBody) {
                FormBody originalFormBody = (FormBody) originalRequest.body();
                for (int i = 0; i < originalFormBody.size(); i++) {
                    formBuilder.add(originalFormBody.name(i), originalFormBody.value(i));
                }
            }
            // Example: a 20-byte JSON body is not a FormBody and has length 20, so the builder is
            // returned unchanged; a zero-length body is replaced by an empty form body; an unknown
            // length of -1 also keeps the original.
            return originalRequest.body() instanceof FormBody || originalRequest.body().contentLength() == 0 ? requestBuilder.post(formBuilder.build()) : requestBuilder;
        }else {
            // The rebuilt HttpUrl equals the original, so non-POST requests go out with the same
            // URL.
            HttpUrl httpUrl = originalRequest.url().newBuilder().build();
            return requestBuilder.url(httpUrl);
        }
    }

    @NonNull
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request originalRequest = chain.request();
        Request.Builder finalRequestBuilder = rebuildRequest(originalRequest);
        // Headers are added after the rebuild so they land on the builder that is actually sent.
        addCommonHeaders(finalRequestBuilder);
        return chain.proceed(finalRequestBuilder.build());
    }
}
