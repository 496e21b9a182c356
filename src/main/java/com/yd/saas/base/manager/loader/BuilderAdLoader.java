/*
 * Loader that builds each adapter through the AdType's adapter generator from the source's adv_id
 * and custom class name, attaches the source, and starts it on the UI thread. A null adapter or a
 * thrown exception fails the source through failSource. A bidding result that is already an
 * adapter is started directly; anything else falls back to a normal load of the source.
 */
package com.yd.saas.base.manager.loader;

import android.content.Context;

import androidx.annotation.NonNull;

import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.manager.api.ManagerLoader;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.config.exception.YdError;

@SuppressWarnings("unchecked")
public class BuilderAdLoader<T extends AdapterAPI> extends BaseLoader<T> {
    @NonNull
    private final AdType adType;

    public BuilderAdLoader(@NonNull AdType adType, @NonNull ManagerLoader<T> loader) {
        super(loader);
        this.adType = adType;
    }

    private void loadAdapter(AdSource adSource, Context context) {
        try {
            AdapterAPI adapter = (AdapterAPI) adType.getAdapterGenerator()
                    .createAdapter(adSource.advId, adSource.customClassName);
            if (adapter == null) {
                // No adapter for this type and adv_id: the source fails as an adapter's load does.
                failSource(adSource, new YdError("no adapter for adv_id " + adSource.advId));
                return;
            }
            final AdapterAPI castAdapter = adapter.withAdSource(adSource);
            // Adapters always start on the main thread.
            startOnMainThread(castAdapter);
        } catch (Exception e) {
            // A thrown exception also fails the source, so it takes the same path as a missing
            // adapter.
            e.printStackTrace();
            failSource(adSource, new YdError("adapter error for adv_id " + adSource.advId + ": " + e));
        }
    }

    @Override
    public void loadAd(AdSource adSource) {
        // A null source or a missing context ends the call with no load and no failure report.
        if (adSource != null) {
            loader.getContext().ifPresent(context -> loadAdapter(adSource, context));
        }
    }

    @Override
    protected void onBiddingResult(@NonNull AdSource adSource, Object result) {
        // A null result is not an AdapterAPI either, so it also leads to a normal load of the
        // source.
        if (result instanceof AdapterAPI) {
            ((AdapterAPI) result).withAdSource(adSource);
            startOnMainThread((AdapterAPI) result);
        } else {
            loadAd(adSource);
        }
    }
}
