/*
 * Preloads a list of placements one after another, starting each only after the previous one
 * reports back through its completion callback. The static position indexes the list, and
 * requested makes preload run only once per process. The context is captured weakly on the first
 * getInstance call, preferring the current activity.
 */
package com.yd.saas.base.rest;

import android.content.Context;

import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.manager.api.ManagerAPI;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.saas.bean.AdPlace;
import com.yd.saas.common.saas.bean.PreAdPlace;
import com.yd.saas.config.utils.DeviceUtil;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.ref.WeakReference;
import java.util.List;

public class PreloadHelper {

    private static volatile PreloadHelper instance;

    /**
     * Held weakly so the helper does not keep an activity alive; once it has been collected, the
     * remaining places are skipped.
     */
    private static WeakReference<Context> contextRef;

    /**
     * Index of the place currently loading, shared by loadPlace and loadNext.
     */
    private static int position;

    private static boolean requested;

    public static PreloadHelper getInstance() {
        if (instance == null) {
            synchronized (PreloadHelper.class) {
                if (instance == null) {
                    instance = new PreloadHelper();
                    if (DeviceUtil.currentActivity != null) {
                        contextRef = new WeakReference<>(DeviceUtil.currentActivity);
                    } else {
                        contextRef = new WeakReference<>(DeviceUtil.getContext());
                    }
                }
            }
        }
        return instance;
    }

    private void onPlaceLoaded(List<PreAdPlace> places) {
        loadNext(places);
    }

    /**
     * Advances and loads the next place, stopping past the end; with three places, for example,
     * the chain ends when position reaches 3.
     */
    private void loadNext(List<PreAdPlace> places) {
        position++;
        if (position < places.size()) {
            loadPlace(places);
        }
    }

    private void loadPlace(List<PreAdPlace> places) {
        PreAdPlace preAdPlace = places.get(position);
        // A null entry returns without advancing, so the places after it are not loaded.
        if (preAdPlace == null) {
            return;
        }
        AdPlace adPlace = preAdPlace.getAdPlace();
        // Places whose index maps to no ad type, manager or builder are skipped and the chain
        // moves on.
        AdType type = AdType.fromPosition(preAdPlace.getIndex());
        if (type == null) {
            loadNext(places);
            return;
        }
        String placeId = adPlace.placeId;
        String deviceId = DeviceUtil.createRequestId(placeId);
        // The preload attempt is reported with isPreload set to true and zero cost time before
        // loading starts.
        ConfigHelper.getInstance().reportConfig(adPlace.appId, placeId, adPlace.groupId, adPlace.tagId, deviceId, true, 0);

        Context context = contextRef.get();
        ManagerAPI manager = (ManagerAPI) type.createManager();
        if (manager == null || context == null) {
            loadNext(places);
            return;
        }
        BaseBuilder builder = type.createDefaultBuilder(context);
        if (builder == null) {
            loadNext(places);
            return;
        }
        // The callback continues the chain, so places load strictly in order.
        manager.preloadAd(builder, adPlace, () -> onPlaceLoaded(places));
    }

    /**
     * Synchronized together with the requested flag, so any later call is ignored even while the
     * first chain is still running.
     */
    public synchronized void preload(List<PreAdPlace> places) {
        if (requested) {
            LogcatUtil.logChunked("YdSDK-Preload", "PreloadAd has been requested");
            return;
        }
        position = 0;
        loadPlace(places);
        requested = true;
    }
}
