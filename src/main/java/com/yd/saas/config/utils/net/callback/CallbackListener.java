/*
 * Receives the outcome of an HTTP request: either the open body stream with its metadata, or a
 * bare failure signal.
 */
package com.yd.saas.config.utils.net.callback;

import com.yd.saas.config.utils.net.bean.Response;

import java.io.InputStream;

public interface CallbackListener<T> {

    void onResponse(Response.NetInfo data,InputStream stream);

    void onFailure();

}
