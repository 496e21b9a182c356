/*
 * Wraps another Retrofit call adapter whose adapt result is an RxJava 1 Observable, passes every
 * produced observable through RxObservableTransformer, and reports the wrapped adapter's response
 * type.
 */
package com.evvolor.edulist.core.network;

import androidx.annotation.NonNull;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

import rx.Observable;

public class RxCallAdapter implements CallAdapter {

    public CallAdapter callAdapter;

    public RxCallAdapter(CallAdapter callAdapter){
        this.callAdapter = callAdapter;
    }

    @Override
    public Observable<?> adapt(@NonNull Call call) {
        Observable<?> observable = (Observable<?>) callAdapter.adapt(call);
        return observable.compose(new RxObservableTransformer());
    }

    @Override
    public Type responseType() {
        return callAdapter.responseType();
    }
}
