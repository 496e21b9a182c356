package com.evvolor.edulist.core.mvp;

import androidx.annotation.NonNull;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.OnLifecycleEvent;

import com.evvolor.edulist.core.network.HttpHelper;
import com.evvolor.edulist.core.service.RetrofitApi;

import rx.Subscription;
import rx.subscriptions.CompositeSubscription;

/**
 * Base of every presenter. The hosting screen registers it as a lifecycle observer: onCreate gets
 * the screen, and onDestroy unsubscribes every request still running, so no answer reaches a
 * destroyed screen.
 */
public class BasePresenter implements LifecycleObserver {

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    protected RetrofitApi getApi() {
        return HttpHelper.getRetrofitApi();
    }

    protected void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
    public void onCreate(@NonNull LifecycleOwner owner) {
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
    public void onDestroy(@NonNull LifecycleOwner owner) {
        subscriptions.clear();
    }
}
