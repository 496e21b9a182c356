/*
 * Wraps a response payload together with transport metadata, currently only the body length, so
 * that a receiver gets both in one object.
 */
package com.yd.saas.config.utils.net.bean;

public class Response<T> {

    private final T info;
    private final NetInfo data;

    public Response(NetInfo data, T info) {
        this.data = data;
        this.info = info;
    }

    /**
     * True only when the response exists and its payload is non-null; getData returns the payload
     * field info, not the NetInfo.
     */
    public static boolean isValid(Response response) {
        return  response != null && response.getData() != null;
    }
    public T getData() {
        return info;
    }

    public int getContentLength() {
        return data.contentLength;
    }

    public static class NetInfo {

        private final int contentLength;

        public NetInfo(int contentLength) {
            this.contentLength = contentLength;
        }
    }
}
