package com.yd.saas.config.http;

import java.io.IOException;

public interface HttpCallbackStringListener {

    /**
     * A 200 reply, with its body.
     */
    void onSuccess(String response);

    /**
     * The request could not be made or read.
     */
    void onError(Exception e);

    /**
     * A reply other than 200, with its status and body. By default it is handed on as an error.
     */
    default void onFailed(String message) {
        onError(new IOException(message));
    }

    /**
     * With HttpUtils.requestString(true, ..): the Location of a redirect that was not followed.
     */
    default void onRedirect(String location) {
    }
}
