/*
 * Receives either a typed Response on success or an error code and message.
 */
package com.yd.saas.config.utils.net;

import com.yd.saas.config.utils.net.bean.Response;

public interface IJsonDataTrans<T> {

    void onSuccess(Response<T> response);

    void onFailure(int code, String msg);
}
