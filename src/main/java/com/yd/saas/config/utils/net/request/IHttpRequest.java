/*
 * Fluent request builder: each setter returns the request for chaining, and execute sends the
 * request and reports through the callback.
 */
package com.yd.saas.config.utils.net.request;

import com.yd.saas.config.utils.net.callback.CallbackListener;

public interface IHttpRequest {

    IHttpRequest setUrl(String url);

    IHttpRequest setContentTypes(String... types);

    IHttpRequest addHeader(String key, String value);

    IHttpRequest setMethod(String method);

    IHttpRequest setBody(byte[] body);

    IHttpRequest setCallback(CallbackListener callback);

    void execute();
}
