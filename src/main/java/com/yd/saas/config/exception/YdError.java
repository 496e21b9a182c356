package com.yd.saas.config.exception;

/**
 * An SDK error as handed to listeners: a code (0 when none is given) and a message.
 */
public class YdError {

    private final int code;
    private final String msg;

    public YdError(String msg) {
        this(0, msg);
    }

    public YdError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public static YdError create(String msg) {
        return new YdError(msg);
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    @Override
    public String toString() {
        return "YdError{code=" + code + ", msg='" + msg + "'}";
    }
}
