/*
 * Extends load events with reporting a failure and checking whether one occurred.
 */
package com.yd.saas.base.manager.api;

import com.yd.saas.base.interfaces.AdLoadEvent;
import com.yd.saas.config.exception.YdError;

public interface FailedLoader extends AdLoadEvent {
    void notifyFailed(YdError error);

    boolean hasFailed();
}
