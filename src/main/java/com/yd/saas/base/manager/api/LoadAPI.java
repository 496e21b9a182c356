/*
 * Loader entry points: start from an ad unit id, or preload a given placement with a completion
 * callback.
 */
package com.yd.saas.base.manager.api;

import com.yd.saas.base.interfaces.PreloadDoneCallback;
import com.yd.saas.common.saas.bean.AdPlace;

public interface LoadAPI {
    void preload(final AdPlace adPlace, final PreloadDoneCallback callback);

    void init(String adUnitId);
}
