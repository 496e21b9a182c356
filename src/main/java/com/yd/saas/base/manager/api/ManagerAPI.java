/*
 * Manager operations tied to a builder type: request an ad, or preload one for a known placement,
 * plus info and teardown.
 */
package com.yd.saas.base.manager.api;

import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.interfaces.PreloadDoneCallback;
import com.yd.saas.common.saas.bean.AdPlace;

public interface ManagerAPI<T extends BaseBuilder<?>> extends ManagerInfoAPI {
    void preloadAd(T builder,AdPlace adPlace, PreloadDoneCallback preloadDoneCallback);

    void requestAd(T builder);
}
