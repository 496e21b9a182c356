/*
 * Reports a failed load to implementers as a YdError.
 */
package com.yd.saas.base.interfaces;

import com.yd.saas.config.exception.YdError;

/**
 * 加载事件回调<br/>
 */
public interface AdLoadEvent {
    void onLoadFailed(YdError error);
}
