/*
 * Adapts service methods that return a parameterized Observable: get reads the body type from the
 * type argument, and adapt builds an Observable that executes a fresh clone of the call
 * synchronously on whatever thread subscribes, tying cancellation to unsubscription.
 */
package com.evvolor.edulist.core.network;

import androidx.annotation.NonNull;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.HttpException;
import retrofit2.Response;
import retrofit2.Retrofit;

import rx.Observable;
import rx.subscriptions.Subscriptions;

/**
 * Lets service methods return an RxJava 1 Observable of the response body. Each subscription
 * runs the call once: a 2xx body is emitted and completed, any other status fails with an
 * HttpException. RxCallAdapter then moves the work off the main thread.
 */
public class RxCallAdapterFactory extends CallAdapter.Factory {

    @Override
    public CallAdapter<?, ?> get(@NonNull Type returnType, @NonNull Annotation[] annotations, @NonNull Retrofit retrofit) {
        // Returning null lets Retrofit try its other factories; a raw Observable with no type
        // argument is refused here as well.
        if (getRawType(returnType) != Observable.class || !(returnType instanceof ParameterizedType)) {
            return null;
        }
        // Taking the upper bound handles wildcards, so Observable<? extends Foo> gives Foo as the
        // body type.
        final Type bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new RxCallAdapter(new CallAdapter<Object, Observable<Object>>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Observable<Object> adapt(@NonNull Call<Object> call) {
                return Observable.create(subscriber -> {
                    // A Retrofit Call can be executed only once, so each subscriber runs its own
                    // clone.
                    Call<Object> running = call.clone();
                    subscriber.add(Subscriptions.create(running::cancel));
                    Response<Object> response;
                    try {
                        response = running.execute();
                    } catch (IOException e) {
                        if (!subscriber.isUnsubscribed()) {
                            subscriber.onError(e);
                        }
                        return;
                    }
                    // Once the subscriber has left, the response is dropped without any emission.
                    if (subscriber.isUnsubscribed()) {
                        return;
                    }
                    if (response.isSuccessful()) {
                        subscriber.onNext(response.body());
                        subscriber.onCompleted();
                    } else {
                        // A non-2xx response carries its status in the HttpException, which
                        // NewSubscriberCallBack passes on as the error code.
                        subscriber.onError(new HttpException(response));
                    }
                });
            }
        });
    }
}
