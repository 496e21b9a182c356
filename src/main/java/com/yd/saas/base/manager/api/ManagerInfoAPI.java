/*
 * Exposes ad info, an eCPM value and a destroy call.
 */
package com.yd.saas.base.manager.api;

import com.yd.saas.base.widget.AdInfo;

public interface ManagerInfoAPI {
    AdInfo getAdInfo();

    int getEcpm();

    void destroy();
}
