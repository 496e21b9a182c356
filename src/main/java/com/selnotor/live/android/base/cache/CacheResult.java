/*
 * Carries the outcome of one cache operation. Only code 200 counts as success, and empty() uses
 * 201 to mean no data. No factory fills data, so callers attach it with setData. The factories
 * build raw instances, so T is unchecked.
 */
package com.selnotor.live.android.base.cache;

public class CacheResult<T> {

    private int code;
    private String message;
    private T data;

    private CacheResult(int code) {
        this.code = code;
    }

    private CacheResult(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static <T> CacheResult<T> empty() {

        // 201 is not 200, so isSuccess returns false for an empty result.
        CacheResult result = new CacheResult(201, "没有数据");
        return result;
    }

    public static <T> CacheResult<T> of(int code, String message) {
        CacheResult result = new CacheResult(code, message);
        return result;
    }

    public static <T> CacheResult<T> success() {

        CacheResult result = new CacheResult(200);
        return result;
    }


    public int getCode() {
        return code;
    }

    public String getMessage() {
        return message;
    }

    public T getData() {
        return data;
    }

    public boolean isSuccess() {
        return code == 200;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public void setData(T data) {
        this.data = data;
    }
}
