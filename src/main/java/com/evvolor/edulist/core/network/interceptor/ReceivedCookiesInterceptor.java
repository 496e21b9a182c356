/*
 * Stores the cookies from a response's Set-Cookie headers under the "cookies" key as one
 * header-style string, overwriting the previous value only when the response sets at least one
 * cookie.
 */
package com.evvolor.edulist.core.network.interceptor;

import androidx.annotation.NonNull;

import com.evvolor.edulist.core.utils.KVUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Response;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class ReceivedCookiesInterceptor implements Interceptor {
    @Override
    public Response intercept(@NonNull Chain chain) throws IOException {
        Response originalResponse = chain.proceed(chain.request());
        if (!originalResponse.headers("set-cookie").isEmpty()) {
            final StringBuffer cookieBuffer = new StringBuffer();
            Observable.from(originalResponse.headers("set-cookie"))
                    .map(new Func1<String, String>() {
                        @Override
                        public String call(String s) {
                            // Keeps only the name=value part before the first semicolon, so
                            // attributes such as Path or Expires are dropped; "sid=abc; Path=/"
                            // and "uid=7" together are stored as "sid=abc;uid=7;".
                            return s.split(";")[0];
                        }
                    })
                    .subscribe(new Action1<String>() {
                        @Override
                        public void call(String k) {
                            cookieBuffer.append(k).append(";");
                        }
                    });
            KVUtils.putString("cookies", cookieBuffer.toString());
        }
        return originalResponse;
    }
}
