/*
 * Declares what a load manager calls back into: loading an ad source, caching adapters and
 * fetching them by key and age, starting bidding, and reporting a loaded ad.
 */
package com.yd.saas.base.manager.api;

import androidx.annotation.Nullable;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;

public interface AdapterGenerator extends FailedLoader {
    void loadAd(final AdSource adSource);

    void cacheAdapter(AdapterAPI adapter);

    @Nullable
    AdapterAPI getCachedAdapter(String cacheKey,long cacheTime);

    void requestBidding(AdPlace adPlace);

    void reportAdLoaded(AdSource adSource);
}
