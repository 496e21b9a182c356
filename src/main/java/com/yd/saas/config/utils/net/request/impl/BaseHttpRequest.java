/*
 * Holds the settings gathered by the fluent setters and runs the whole exchange synchronously over
 * HttpURLConnection. Execute applies headers and defaults, lets the subclass hook adjust the
 * connection, and then writes the body. On HTTP 200 it passes the open body stream to the
 * callback; on any other status it logs the error stream and calls onFailure. The connection is
 * disconnected in the finally block.
 */
package com.yd.saas.config.utils.net.request.impl;

import android.text.TextUtils;

import com.yd.saas.config.utils.LogcatUtil;
import com.yd.saas.config.utils.net.bean.Response;
import com.yd.saas.config.utils.net.callback.CallbackListener;
import com.yd.saas.config.utils.net.request.IHttpRequest;
import com.yd.saas.config.utils.net.utils.StreamUtils;

import java.io.BufferedOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.HttpsURLConnection;

abstract class BaseHttpRequest implements IHttpRequest {
    private String url;
    protected String[] contentTypes;
    private String method;
    private Map<String, String> headers;
    private byte[] body;
    private boolean https = false;
    private CallbackListener callback;

    @Override
    public IHttpRequest setUrl(String url) {
        this.url = url;
        // url must be non-null; a URL whose text begins with "https" selects the HTTPS connection
        // type in execute.
        if (url.startsWith("https")) {
            https = true;
        }
        return this;
    }

    @Override
    public IHttpRequest setContentTypes(String... types) {
        contentTypes = types;
        return this;
    }

    @Override
    public IHttpRequest addHeader(String key, String value) {
        // The map is created on first use, so getHeaders returns null until a header is added; a
        // repeated key replaces the earlier value.
        if (headers == null) {
            headers = new HashMap<>();
        }
        headers.put(key, value);
        return this;
    }

    @Override
    public IHttpRequest setMethod(String method) {
        this.method = method;
        return this;
    }

    @Override
    public IHttpRequest setBody(byte[] body) {
        this.body = body;
        return this;
    }

    @Override
    public IHttpRequest setCallback(CallbackListener callback) {
        this.callback = callback;
        return this;
    }

    @Override
    public void execute() {
        HttpURLConnection httpURLConnection = null;
        try {
            URL url = new URL(getUrl());
            if (this.isHttps()) {
                HttpsURLConnection urlConnection = (HttpsURLConnection) url.openConnection();
                httpURLConnection = urlConnection;
            } else {
                httpURLConnection = (HttpURLConnection) url.openConnection();
            }
            if (getHeaders() != null && !getHeaders().isEmpty()) {
                for (Map.Entry<String, String> entry : getHeaders().entrySet()) {
                    httpURLConnection.setRequestProperty(entry.getKey(), entry.getValue());
                }
            }
            // Timeouts are 5000 ms to connect and 3000 ms to read, unless configureConnection
            // below sets others.
            httpURLConnection.setConnectTimeout(5 * 1000);
            httpURLConnection.setUseCaches(false);
            httpURLConnection.setInstanceFollowRedirects(true);
            httpURLConnection.setReadTimeout(3 * 1000);
            // Only an exact, case-sensitive "POST" enables output; the method string itself is
            // passed through unchanged.
            if (TextUtils.equals(getMethod(), "POST")) {
                httpURLConnection.setDoInput(true);
                httpURLConnection.setDoOutput(true);
            }
            httpURLConnection.setRequestMethod(getMethod());
            // Set after the custom headers, so a Content-Type given through addHeader is replaced
            // here, and configureConnection may replace it again.
            httpURLConnection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            // Must run before the body is written or the response code is read, because request
            // properties cannot be changed once the connection is established.
            configureConnection(httpURLConnection);
            if (getBody() != null) {
                OutputStream out = httpURLConnection.getOutputStream();
                BufferedOutputStream bw = new BufferedOutputStream(out);
                bw.write(getBody());
                bw.flush();
                out.close();
            }
            // Only 200 counts as success; any other status, including other 2xx codes, goes to the
            // error branch.
            if (httpURLConnection.getResponseCode() == HttpURLConnection.HTTP_OK) {
                int length = 0;
                try (InputStream in = httpURLConnection.getInputStream()) {
                    // getContentLength gives -1 when the server sends no length, and that value is
                    // passed on unchanged in NetInfo.
                    length = httpURLConnection.getContentLength();
                    if (getCallback() != null) {
                        Response.NetInfo data = new Response.NetInfo(length);
                        // The callback runs synchronously while the stream is open. The stream is
                        // closed when the callback returns and the connection is then
                        // disconnected, so the callback must consume the body inside onResponse.
                        getCallback().onResponse(data, in);
                    }

                } catch (IOException e) {
                    // I/O errors raised while the stream is handled are printed and go no further.
                    e.printStackTrace();
                }
            } else {
                try (InputStream in = httpURLConnection.getErrorStream()) {
                    logError(StreamUtils.readStream(in));
                    if (getCallback() != null) {
                        getCallback().onFailure();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        } catch (Exception e) {
            // Failures outside the inner blocks, such as a timeout while getting the response
            // code, are logged and rethrown as a RuntimeException without calling the callback.
            e.printStackTrace();
            logError(e.getMessage());
            throw new RuntimeException("请求失败");
        } finally {
            if (httpURLConnection != null) {
                httpURLConnection.disconnect();
            }
        }
    }

    /**
     * Hook called after the defaults and Content-Type are set and before the body is written, so
     * subclasses can override either.
     */
    protected abstract void configureConnection(HttpURLConnection connection);

    public CallbackListener getCallback() {
        return callback;
    }

    public byte[] getBody() {
        return body;
    }

    public String getMethod() {
        return method;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getUrl() {
        return this.url;
    }

    public boolean isHttps() {
        return https;
    }

    /**
     * Writes the URL, the method, every header and any non-empty message as separate chunked log
     * entries under one tag.
     */
    protected void logError(String msg) {
        LogcatUtil.logChunked("YdSDK_NET_ERROR", "URL: " + url);
        LogcatUtil.logChunked("YdSDK_NET_ERROR", "METHOD: " + method);
        if (headers != null && !headers.isEmpty()) {
            for (Map.Entry<String, String> m : headers.entrySet()) {
                LogcatUtil.logChunked("YdSDK_NET_ERROR", m.getKey() + ":" + m.getValue());
            }
        }
        if (!TextUtils.isEmpty(msg)) {
            LogcatUtil.logChunked("YdSDK_NET_ERROR", "msg: " + msg);
        }
    }
}
