package com.yd.saas.config.http;

public interface HttpCallbackBytesListener {

    void onSuccess(byte[] bytes);

    /**
     * The request failed or the reply was not 200.
     */
    void onFailure(Exception e);
}
