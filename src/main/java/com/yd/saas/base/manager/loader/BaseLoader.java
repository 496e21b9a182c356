/*
 * Drives the loading of one ad unit. init stores the id and asks ConfigHelper for the placement
 * config. On success it may start server-to-server bidding for fallback sources, then hands the
 * placement to an AdViewManager that is built around this loader. Adapters are prepared through
 * the owning ManagerLoader, which supplies the builder, listener and context, and are then bound
 * to the view manager and started on the UI thread. Failure state and calls live in that
 * ManagerLoader, while ad info and eCPM are read from the source of the view manager's current
 * adapter.
 */
package com.yd.saas.base.manager.loader;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.yd.saas.base.adapter.AdViewAdapter;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.bidding.BiddingRequest;
import com.yd.saas.base.interfaces.PreloadDoneCallback;
import com.yd.saas.base.manager.api.AdapterGenerator;
import com.yd.saas.base.manager.api.LoadAPI;
import com.yd.saas.base.manager.api.ManagerInfoAPI;
import com.yd.saas.base.manager.api.ManagerLoader;
import com.yd.saas.base.rest.ConfigHelper;
import com.yd.saas.base.rest.ReportHelper;
import com.yd.saas.base.type.AdType;
import com.yd.saas.base.widget.AdInfo;
import com.yd.saas.base.widget.ErrorInfo;
import com.yd.saas.common.listener.ApiSaaSListener;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

public abstract class BaseLoader<T extends AdapterAPI> implements LoadAPI, ManagerInfoAPI, AdapterGenerator {
    /**
     * Set from System.nanoTime when config is requested; reportAdLoaded measures the response time
     * from here.
     */
    private long startTime;
    @NonNull
    private final AdViewManager adViewManager;
    @NonNull
    protected ManagerLoader<T> loader;
    private String adUnitId;
    private AdPlace adPlace;
    /**
     * Makes reportAdLoaded send at most one report per loader; preload sets it up front.
     */
    private boolean reported = false;

    public BaseLoader(@NonNull ManagerLoader<T> managerLoader) {
        this.loader = managerLoader;
        adViewManager = new AdViewManager(this);
    }

    public AdPlace getAdPlace() {
        return adPlace;
    }

    public Optional<T> getAdapterOptional() {
        // Yields the view manager's current adapter, cast to T; an exception from the view manager
        // is printed and yields null.
        return Optional.ofNullable(adViewManager).map(this::getAdapterFromManager);
    }

    @NonNull
    @SuppressWarnings("unchecked")
    public T getAdapter() {
        return getAdapterOptional().orElse(null);
    }

    private T getAdapterFromManager(AdViewManager adViewManager) {
        try {
            return (T) adViewManager.getCurrentAdapter();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    private T initAdapter(AdapterAPI adapter, Context context) {
        try {
            return (T) loader.prepareAdapter((T) adapter)
                    .withContext(context)
                    .setManager(adViewManager);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Calls load only if preparation produced an adapter. Exceptions are printed, so a failing
     * adapter just does not load and no failure is reported from here.
     */
    private void startAdapter(AdapterAPI adapter) {
        try {
            final T castAdapter = prepareAdapter(adapter);
            if (castAdapter != null) castAdapter.load();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Used both for newly created adapters and for adapters returned by a winning bid.
     */
    protected void startOnMainThread(AdapterAPI adapter) {
        DeviceUtil.runOnUiThread(() -> startAdapter(adapter));
    }

    @SuppressWarnings("unchecked")
    private T loadCachedAdapter(String cacheKey, long cacheTime, Context context) {
        T adapter = loader.getAdapterCache().getAd(cacheKey, cacheTime);
        if (adapter != null) {
            adapter = prepareAdapter(adapter);
            if (adapter != null) adapter.onCacheHit();
        }
        return adapter;
    }

    private void startBidding(AdPlace adPlace, Context context) {
        // A won bid goes to the subclass's onBiddingResult and a failed bid goes to the view
        // manager. On start, delayed message 6 is scheduled on the view manager after
        // adPlace.retryInterval.
        final BiddingRequest biddingRequest = new BiddingRequest(adUnitId,
                context,
                new BiddingRequest.BiddingLoadEvent() {
                    @Override
                    public void onBidSuccess(@NonNull AdSource adSource, Object result) {
                        onBiddingResult(adSource, result);
                    }

                    @Override
                    public void onBidFailed(YdError error) {
                        adViewManager.onS2sBidFailed(error);
                    }

                    @Override
                    public void onStart() {
                        adViewManager.sendDelayedMessage(6, adPlace.retryInterval);
                    }
                });
        // The ad type is derived from the owning manager's class.
        biddingRequest.startBidding(AdType.getType(loader.getClass()), adPlace);
    }

    /**
     * Gets the winning source and the bidder's result; the subclass decides between using the
     * result directly and loading the source normally.
     */
    protected abstract void onBiddingResult(@NonNull AdSource adSource, Object result);

    /**
     * Fails a source that has no adapter through the path of an adapter's load failure (error
     * report, next source or bid result), posted to the main looper as adapters' answers are.
     */
    protected void failSource(AdSource adSource, YdError error) {
        ErrorInfo errorInfo = new ErrorInfo();
        errorInfo.advId = adSource.advId + "";
        errorInfo.tagId = adSource.tagId;
        errorInfo.code = error.getCode() + "";
        errorInfo.message = error.getMsg();
        AdViewAdapter viewAdapter = new AdViewAdapter();
        viewAdapter.setAdSource(adSource);
        viewAdapter.setManager(adViewManager);
        // Posted with zero delay instead of being called directly, so the failure is handled after
        // the caller, for example loadAdapter, has returned.
        DeviceUtil.runDelayed(0, () -> viewAdapter.onAdLoadFailed(null, errorInfo));
    }

    private Optional<AdSource> getAdSource() {
        return getAdapterOptional().map(AdapterAPI::getAdSource);
    }

    private T prepareAdapter(AdapterAPI adapter) {
        // With no live context (no builder set yet, or its reference cleared), nothing is prepared
        // and null is returned.
        return loader.getContext()
                .map(context -> initAdapter(adapter, context))
                .orElse(null);
    }

    protected void requestConfig(String adUnitId) {
        startTime = System.nanoTime();
        // The same start time is passed to ConfigHelper along with the ad unit id.
        ConfigHelper.getInstance()
                .loadCachedConfig(adUnitId, new ApiSaaSListener() {
                    @Override
                    public void onSuccess(AdPlace adPlace) {
                        BaseLoader.this.adPlace = adPlace;
                        // Bidding starts only when the placement has fallback sources, and s2s
                        // bidding is enabled on the view manager before the request is sent.
                        if (adPlace.hasFallbackSources()) {
                            adViewManager.enableS2sBidding();
                            requestBidding(adPlace);
                        }
                        // Runs whether or not bidding started, so ordinary sources load alongside
                        // bidding.
                        adViewManager.loadAds(adPlace);
                    }

                    @Override
                    public void onFailed(String error) {
                        // Goes to the manager's onLoadFailed, which reports a failure at most
                        // once.
                        onLoadFailed(new YdError(error));
                        LogcatUtil.logChunked("YdSDK", "requestConfig, error: " + error);
                    }
                }, startTime);
    }

    public void resetViews() {
        adViewManager.selectBottomAdapter();
    }

    @Override
    public void notifyFailed(YdError error) {
        loader.notifyFailed(error);
    }

    @Override
    public void destroy() {
        adViewManager.destroy();
    }

    @Override
    public boolean hasFailed() {
        return loader.hasFailed();
    }

    @Override
    public void onLoadFailed(YdError error) {
        loader.onLoadFailed(error);
    }

    @Override
    public AdInfo getAdInfo() {
        // Built from the current adapter source's load order and report extra; AdInfo.empty when
        // there is no adapter.
        return getAdSource()
                .map(adSource -> AdInfo.create(adSource.loadOrder, adSource.reportExtra))
                .orElseGet(AdInfo::empty);
    }

    @Override
    public void cacheAdapter(AdapterAPI adapter) {
        try {
            // Stored under the source's placeId, the key loadAds looks it up by; any exception
            // here means the adapter is not cached and is only printed.
            loader.getAdapterCache().addAd(adapter.getAdSource().placeId, (T) adapter);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public int getEcpm() {
        // A positive customPrice overrides price. With customPrice 0 and price 120 the result is
        // 120; with customPrice 150 it is 150; with no adapter it is 0.
        return getAdSource().map(adSource -> adSource.customPrice > 0 ? adSource.customPrice : adSource.price).orElse(0);
    }

    @Override
    public void preload(AdPlace adPlace, PreloadDoneCallback preloadDoneCallback) {
        // A null placement or callback makes the call a no-op.
        if (adPlace == null || preloadDoneCallback == null) {
            return;
        }
        // Preloaded ads skip the first-response report
        this.reported = true;
        adViewManager.preload(adPlace, preloadDoneCallback);
    }

    @Nullable
    @Override
    public AdapterAPI getCachedAdapter(String cacheKey, long cacheTime) {
        // Null when there is no context, with the cache left untouched.
        return loader.getContext()
                .map(context -> loadCachedAdapter(cacheKey, cacheTime, context))
                .orElse(null);
    }

    @Override
    public void init(String adUnitId) {
        // Must be set before bidding, because startBidding builds its request from adUnitId.
        this.adUnitId = adUnitId;
        this.adViewManager.setPlacementId(adUnitId);
        requestConfig(adUnitId);
    }

    @Override
    public void requestBidding(AdPlace adPlace) {
        // Without a context, no bidding request is made.
        loader.getContext().ifPresent(context -> startBidding(adPlace, context));
    }

    @Override
    public void reportAdLoaded(AdSource adSource) {
        if (reported) return;
        // Elapsed time since requestConfig, truncated to milliseconds; for example 250,400,000 ns
        // gives 250.
        final long durationMillis = (System.nanoTime() - startTime) / 1000000;
        ReportHelper.getInstance().reportTrafficResponse(adSource, durationMillis);
        this.reported = true;
    }

}
