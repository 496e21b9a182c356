package com.yd.saas.s2s.sdk.comm;

/**
 * 广告错误信息类
 */
public class S2SADError {

    /**
     * 错误码
     */
    private int code;

    /**
     * 错误信息
     */
    private String message;

    /**
     * 默认构造函数
     */
    public S2SADError() {
    }

    /**
     * 带参数的构造函数
     *
     * @param code    错误码
     * @param message 错误信息
     */
    public S2SADError(int code, String message) {
        // Both fields are set only here; the no-arg constructor leaves code at 0 and message null.
        this.code = code;
        this.message = message;
    }

    /**
     * 获取错误码
     *
     * @return 错误码
     */
    public int getCode() {
        return code;
    }

    /**
     * 获取错误信息
     *
     * @return 错误信息
     */
    public String getMessage() {
        return message;
    }
}
