package com.evvolor.edulist.core.mvp;

/**
 * Envelope of every server answer: {"code":200,"msg":"...","data":...}. Code 200 is success; any
 * other code (for example 1301, 1302, 1403) is a business error whose text is in msg.
 */
public class ResponseModel<T> {
    private int code;
    private String msg;
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
