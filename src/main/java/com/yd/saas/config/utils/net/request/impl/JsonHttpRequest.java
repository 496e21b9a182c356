/*
 * Applies the default timeouts and caching again and sets Content-Type from the configured types,
 * falling back to JSON when none are given.
 */
package com.yd.saas.config.utils.net.request.impl;

import java.net.HttpURLConnection;

public class JsonHttpRequest extends BaseHttpRequest {

    @Override
    protected void configureConnection(HttpURLConnection connection) {
        connection.setConnectTimeout(5 * 1000);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
        connection.setReadTimeout(3 * 1000);
        if (contentTypes != null && contentTypes.length > 0) {
            // Each pass replaces the header, so only the last type survives: ("text/plain",
            // "application/json") ends as application/json.
            for (String type : contentTypes) {
                connection.setRequestProperty("Content-Type", type);
            }
        } else {
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
        }
    }
}
