package com.yd.saas.config.utils.net.request.impl;

import java.net.HttpURLConnection;

public class FileHttpRequest extends BaseHttpRequest {

    /**
     * A plain download: no content type, and longer reads than a JSON request.
     */
    @Override
    protected void configureConnection(HttpURLConnection connection) {
        connection.setConnectTimeout(5 * 1000);
        connection.setReadTimeout(15 * 1000);
        connection.setUseCaches(false);
        connection.setInstanceFollowRedirects(true);
    }
}
