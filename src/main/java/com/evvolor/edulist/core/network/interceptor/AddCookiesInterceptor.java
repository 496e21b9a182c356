/*
 * Adds the string stored under the "cookies" key as a single cookie header on each request, then
 * passes the request down the chain.
 */
package com.evvolor.edulist.core.network.interceptor;

import androidx.annotation.NonNull;

import com.evvolor.edulist.core.log.Logger;
import com.evvolor.edulist.core.utils.KVUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;

public class AddCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        final Request.Builder requestBuilder = chain.request().newBuilder();
        // Observable.just with no scheduler emits on the calling thread, so the header is already
        // on requestBuilder when build runs below.
        Observable.just(KVUtils.getString("cookies")).subscribe(new Action1<String>() {
            @Override
            public void call(String cookie) {
                Logger.debug("cookie length=" + (cookie == null ? 0 : cookie.length()));
                requestBuilder.addHeader("cookie", cookie);
            }
        });
        return chain.proceed(requestBuilder.build());
    }
}
