/*
 * Runs GET and POST requests with HttpURLConnection on the ThreadPoolManager pool and posts each
 * outcome to the main thread through one Handler. Every public method goes through send or
 * getBytes, and both get their bytes from request. request throws two private IOException
 * subclasses so that send can tell a held-back redirect (onRedirect) and a non-200 status
 * (onFailed) apart from any other failure (onError). Subclasses add headers by overriding
 * getHeaders, which request reads on the worker thread for each request.
 */
package com.yd.saas.config.http;

import android.os.Handler;
import android.os.Looper;

import com.yd.saas.config.utils.net.ThreadPoolManager;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Collections;
import java.util.Map;

/**
 * Plain HttpURLConnection requests run on the SDK's thread pool; listeners are called on the
 * main thread.
 */
public class HttpUtils {

    /**
     * Milliseconds, used for both the connect timeout and the read timeout.
     */
    private static final int TIMEOUT = 10000;

    /**
     * Bound to the main looper, so listeners run on the main thread whichever thread called the
     * public method.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    /**
     * Headers sent with every request.
     */
    public Map<String, String> getHeaders() {
        // An empty immutable map; request loops over it for every request.
        return Collections.emptyMap();
    }

    public void get(String url, HttpCallbackStringListener listener) {
        send(url, "GET", null, true, listener);
    }

    public void post(String url, String body, HttpCallbackStringListener listener) {
        send(url, "POST", body, true, listener);
    }

    /**
     * A GET; with noRedirect a redirect is not followed but its Location goes to onRedirect.
     */
    public void requestString(boolean noRedirect, String url, HttpCallbackStringListener listener) {
        // follow is the inverse of noRedirect; with follow false, request turns any 3xx reply into
        // a RedirectException.
        send(url, "GET", null, !noRedirect, listener);
    }

    public void getBytes(String url, final HttpCallbackBytesListener listener) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                // Redirects are followed here, and a non-200 status or any other failure all reach
                // onFailure.
                final byte[] bytes = request(url, "GET", null, true);
                mainHandler.post(() -> listener.onSuccess(bytes));
            } catch (final Exception e) {
                mainHandler.post(() -> listener.onFailure(e));
            }
        });
    }

    private void send(String url, String method, String body, boolean follow, final HttpCallbackStringListener listener) {
        ThreadPoolManager.getInstance().execute(() -> {
            try {
                // The body is decoded as UTF-8 whatever charset the server names.
                final String response = new String(request(url, method, body, follow), StandardCharsets.UTF_8);
                mainHandler.post(() -> listener.onSuccess(response));
            } catch (final RedirectException e) {
                mainHandler.post(() -> listener.onRedirect(e.getMessage()));
            } catch (final HttpStatusException e) {
                mainHandler.post(() -> listener.onFailed(e.getMessage()));
            } catch (final Exception e) {
                mainHandler.post(() -> listener.onError(e));
            }
        });
    }

    private byte[] request(String url, String method, String body, boolean follow) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod(method);
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            connection.setUseCaches(false);
            // With follow false, the 3xx reply stays visible to the status check below instead of
            // being followed.
            connection.setInstanceFollowRedirects(follow);
            for (Map.Entry<String, String> header : getHeaders().entrySet()) {
                connection.setRequestProperty(header.getKey(), header.getValue());
            }
            // Only post passes a body; fixed-length streaming sends exactly bytes.length bytes
            // without buffering them first.
            if (body != null) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "text/plain; charset=utf-8");
                connection.setFixedLengthStreamingMode(bytes.length);
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(bytes);
                }
            }
            // getResponseCode sends the request if it has not gone yet and blocks until the status
            // arrives.
            int code = connection.getResponseCode();
            // Integer division groups statuses by hundreds, e.g. 302 / 100 is 3. The message is
            // the Location header, which is null if the reply has none.
            if (!follow && code / 100 == 3) {
                throw new RedirectException(connection.getHeaderField("Location"));
            }
            // Any other status, including 2xx codes such as 204, is a failure. For example, a 404
            // with no error stream gives "HTTP 404: ".
            if (code != HttpURLConnection.HTTP_OK) {
                InputStream error = connection.getErrorStream();
                String text = error == null ? "" : new String(readAll(error), StandardCharsets.UTF_8);
                throw new HttpStatusException("HTTP " + code + ": " + text);
            }
            return readAll(connection.getInputStream());
        } finally {
            // Runs on every path, including after the redirect and status exceptions are thrown.
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        // try-with-resources closes the stream it was given, even when a read fails.
        try (InputStream input = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = input.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }

    /**
     * Lets send route to onRedirect; the message is the redirect's Location.
     */
    private static class RedirectException extends IOException {
        RedirectException(String location) {
            super(location);
        }
    }

    /**
     * Lets send route to onFailed; the message is "HTTP <code>: <error body>".
     */
    private static class HttpStatusException extends IOException {
        HttpStatusException(String message) {
            super(message);
        }
    }
}
