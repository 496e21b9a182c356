/*
 * Logs each request and its response as one info message after the call returns: method, URL,
 * headers, decoded request body, response code and body text. Both timestamps are read while the
 * message is built, after proceed has returned. "Empty!" is shown for any part that is absent,
 * empty or could not be read.
 */
package com.evvolor.edulist.core.network.interceptor;

import android.text.TextUtils;

import com.evvolor.edulist.core.log.Logger;

import java.io.IOException;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Date;

import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;
import okio.BufferedSource;

public class CustomLogInterceptor implements Interceptor {

    private String headersToString(Request request){
        Headers headers = request.headers();
        if (headers.size() > 0){
            String s = headers.toString();
            // Headers.toString ends each header with a newline; replacing the newlines with three
            // spaces keeps all headers on one log line.
            return s.replaceAll("\\n","   ");
        }else {
            return "Empty!";
        }
    }

    private String getRequestParams(Request request){
        String requestParams = "Empty!";
        try {
            RequestBody requestBody = request.body();
            if (null != requestBody){
                Buffer buffer = new Buffer();
                requestBody.writeTo(buffer);
                MediaType mediaType = requestBody.contentType();
                // The body text is read only when the body declares a content type; charset falls
                // back to UTF-8 when that type names none.
                if (null != mediaType) {
                    Charset charset = mediaType.charset(Charset.forName("UTF-8"));
                    if (null != charset) {
                        // Form encoding is decoded for readability, e.g. "name=x%20y&age=3" is
                        // logged as "name=x y&age=3"; a malformed escape throws, is caught, and
                        // leaves "Empty!".
                        requestParams = URLDecoder.decode(buffer.readString(charset),"utf-8");
                    }
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // A body of zero bytes decodes to "", which is shown as "Empty!" like an absent body.
        if (TextUtils.equals(requestParams, "")){
            requestParams = "Empty!";
        }
        return requestParams;
    }

    private String getResponseBody(Response response){
        String result = "Empty!";
        try {
            ResponseBody responseBody = response.body();
            // contentLength is -1 when the length is unknown, so only bodies known to be empty are
            // skipped.
            if (null != responseBody && responseBody.contentLength() != 0) {
                BufferedSource source = responseBody.source();
                source.request(Long.MAX_VALUE); // Buffer the entire body.
                Buffer buffer = source.buffer();
                Charset charset = Charset.forName("UTF-8");
                MediaType mediaType = responseBody.contentType();
                if (null != mediaType) {
                    charset = mediaType.charset(charset);
                    if (null != charset) {
                        // Reading a clone of the buffer leaves the buffered bytes unread, so the
                        // caller further up still receives the full body.
                        result = buffer.clone().readString(charset);
                    }
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    private String getCurrentTime(){
        long currentTime = System.currentTimeMillis();
        // A new formatter per call keeps concurrent requests from sharing a SimpleDateFormat,
        // which is not thread-safe.
        SimpleDateFormat formatter = new SimpleDateFormat( "yyyy-MM-dd HH:mm:ss");
        Date date = new Date(currentTime);
        return formatter.format(date);
    }

    private void logRequestAndResponse(Request request, Response response){
        if (null == request || null == response){
            return;
        }
        String stringBuilder =  "网络请求日志" + " \r\n "
                + "Request Time --> " + getCurrentTime() + " \r\n "
                + "Request Url --> " + request.method() + " " + request.url().toString() + " \r\n "
                + "Request Header --> " +  headersToString(request) + " \r\n "
                + "Request Parameters --> " +  getRequestParams(request) + " \r\n "
                + "Response Time --> " + getCurrentTime() + " \r\n "
                + "Response Code --> " + "HTTP " + response.code() + " \r\n "
                + "Response Result --> " + getResponseBody(response);
        Logger.info(stringBuilder);
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // If proceed throws, the exception propagates and nothing is logged for that request.
        Response response = chain.proceed(request);
        logRequestAndResponse(request, response);
        return response;
    }
}
