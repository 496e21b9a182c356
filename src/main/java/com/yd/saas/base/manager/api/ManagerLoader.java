/*
 * What a loader needs from its owning manager: adapter preparation before use, an optional
 * context, the adapter cache and failure reporting.
 */
package com.yd.saas.base.manager.api;

import android.content.Context;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.cache.AdAdapterCache;
import com.yd.saas.common.util.feature.Optional;

public interface ManagerLoader<S extends AdapterAPI> extends FailedLoader {
    S prepareAdapter(S s);

    Optional<Context> getContext();

    AdAdapterCache<S> getAdapterCache();
}
