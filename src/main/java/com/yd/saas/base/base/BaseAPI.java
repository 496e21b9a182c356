package com.yd.saas.base.base;

import com.yd.saas.base.manager.api.ManagerAPI;
import com.yd.saas.base.type.AdType;

/**
 * Public entry of one ad type. load() creates the manager for the type named by the subclass's
 * {@code @API} annotation and starts a request with the builder.
 */
@SuppressWarnings("unchecked")
public abstract class BaseAPI<B extends BaseBuilder<?>, M extends ManagerAPI<B>> {

    protected final B builder;
    protected M loadManager;

    public BaseAPI(B builder) {
        this.builder = builder;
    }

    protected void load() {
        loadManager = (M) AdType.getType(getClass()).createManager();
        loadManager.requestAd(builder);
    }

    /**
     * 销毁广告
     */
    public void destroy() {
        if (loadManager != null) {
            loadManager.destroy();
            loadManager = null;
        }
    }
}
