/*
 * Holds an error code, a message and an error type, all mutable through setters. The message-only
 * constructor leaves code and errorType at 0.
 */
package com.yd.saas.s2s.sdk.helper;

import android.text.TextUtils;

public class S2SYdError {

    private int code;

    private String message;
    private int errorType;

    public S2SYdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public S2SYdError(String msg) {
        this.message = msg;
    }

    public int getCode() {
        return code;
    }

    public int getErrorType() {
        return errorType;
    }

    /**
     * Never returns null, because a null or empty message comes back as an empty string. toString,
     * by contrast, prints the raw field.
     */
    public String getMessage() {
        return TextUtils.isEmpty(message) ? "" : message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setErrorType(int errorType) {
        this.errorType = errorType;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public String toString() {
        return "{" +
                "code=" + code +
                ", message='" + message + '\'' +
                ", errorType=" + errorType +
                '}';
    }
}
