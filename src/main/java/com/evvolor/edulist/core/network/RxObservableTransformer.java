package com.evvolor.edulist.core.network;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Runs a request on the IO scheduler and delivers its result on the main thread.
 */
public class RxObservableTransformer implements Observable.Transformer<Object, Object> {

    @Override
    public Observable<Object> call(Observable<Object> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
