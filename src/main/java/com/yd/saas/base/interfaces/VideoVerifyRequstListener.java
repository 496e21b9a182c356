/*
 * Single callback method that takes no arguments and carries no data.
 */
package com.yd.saas.base.interfaces;

/**
 * 视频校验请求回调
 */
public interface VideoVerifyRequstListener {
    void onVerifyRequested();
}
