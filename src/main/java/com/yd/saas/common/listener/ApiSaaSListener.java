/*
 * Callback pair reporting either a loaded AdPlace or a failure message.
 */
package com.yd.saas.common.listener;

import com.yd.saas.common.saas.bean.AdPlace;

public interface ApiSaaSListener {
    void onSuccess(AdPlace adPlace);
    void onFailed(String msg);
}
