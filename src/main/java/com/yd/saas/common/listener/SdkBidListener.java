/*
 * Callback pair delivering either a JSON bid response or a failure message.
 */
package com.yd.saas.common.listener;

import org.json.JSONObject;

public interface SdkBidListener {
    void onSuccess(JSONObject response);
    void onFailed(String msg);
}
