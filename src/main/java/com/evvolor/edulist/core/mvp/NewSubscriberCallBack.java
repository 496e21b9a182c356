package com.evvolor.edulist.core.mvp;

import retrofit2.HttpException;

import rx.Subscriber;

/**
 * Turns one ResponseModel into onSuccess(data) when its code is 200, or into onError(code, msg)
 * otherwise. Failures also end in onError with the exception's message: an HTTP error status keeps
 * its code, anything else (no connection, unreadable body) is reported as -1.
 */
public abstract class NewSubscriberCallBack<T> extends Subscriber<ResponseModel<T>> {

    public static final int SUCCESS_CODE = 200;

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        onError(e instanceof HttpException ? ((HttpException) e).code() : -1, e.getMessage());
    }

    @Override
    public void onNext(ResponseModel<T> model) {
        if (model == null) {
            onError(-1, "返回数据为空");
        } else if (model.getCode() == SUCCESS_CODE) {
            onSuccess(model.getData());
        } else {
            onError(model.getCode(), model.getMsg());
        }
    }

    protected abstract void onSuccess(T t);

    protected abstract void onError(int code, String msg);
}
