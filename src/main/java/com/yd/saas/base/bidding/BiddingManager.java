/*
 * Reads the class names SPILoader lists for Bidding, once, when the singleton is first requested.
 * For each class it keeps the public no-argument constructor in one of three registries keyed by
 * advertiser id. Classes that also implement AdapterAPI are filed per AdType, MixNativeHandler
 * classes go to a mixed-native table, and the rest go under their BiddingHandler annotation.
 * createBidding looks a source id up in those tables and builds a fresh instance on each
 * successful lookup.
 */
package com.yd.saas.base.bidding;

import androidx.annotation.NonNull;

import com.yd.saas.base.adapter.MixNativeHandler;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.annotation.BiddingHandler;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.util.SPILoader;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.Map;

public class BiddingManager {

    /**
     * Handler constructors by advertiser id. One constructor can sit under several ids through the
     * extend list, and createBidding checks this table first.
     */
    private static final Map<Integer, Constructor<? extends Bidding>> idConstructors = new HashMap<>();
    /**
     * Read only when createBidding receives a null adType.
     */
    private static final Map<Integer, Constructor<? extends Bidding>> mixConstructors = new HashMap<>();
    /**
     * Two-level table: advertiser id first, then the AdType derived from the class.
     */
    private static final Map<Integer, Map<AdType, Constructor<? extends Bidding>>> adTypeConstructors = new HashMap<>();

    /**
     * Filling the static tables here runs once, because the only instance is the one Holder
     * creates.
     */
    private BiddingManager() {
        loadBiddings();
    }

    private int getAdvertiserId(@NonNull Advertiser biddingAdVertisers) {
        int id = biddingAdVertisers.value();
        // A value() of -1 means the id comes from custom(). For example, value -1 with custom 7
        // gives 7.
        if (id == -1) {
            id = biddingAdVertisers.custom();
        }
        return id;
    }

    public static BiddingManager getInstance() {
        return Holder.instance;
    }

    private void registerAdTypeBidding(Class<? extends Bidding> clazz) throws NoSuchMethodException {
        Advertiser biddingAdVertisers = clazz.getAnnotation(Advertiser.class);
        // Classes without @Advertiser are skipped without any error.
        if (biddingAdVertisers == null) return;
        int advertiserId = getAdvertiserId(biddingAdVertisers);
        // Needs a public no-argument constructor; otherwise NoSuchMethodException reaches
        // loadBiddings, which rethrows it.
        Constructor<? extends Bidding> constructor = clazz.getConstructor();
        Map<AdType, Constructor<? extends Bidding>> adTypeConstructor = adTypeConstructors.get(advertiserId);
        if (adTypeConstructor == null) {
            adTypeConstructor = new HashMap<>();
            adTypeConstructors.put(advertiserId, adTypeConstructor);
        }
        // A second class for the same advertiser and AdType replaces the first.
        adTypeConstructor.put(AdType.getType(clazz), constructor);
    }

    private void registerBiddingHandler(Class<? extends Bidding> clazz) throws NoSuchMethodException {
        BiddingHandler biddingHandler = clazz.getAnnotation(BiddingHandler.class);
        if (biddingHandler == null) return;
        int advertiserId = biddingHandler.value();
        Constructor<? extends Bidding> constructor = clazz.getConstructor();
        idConstructors.put(advertiserId, constructor);
        Class<?>[] extend = biddingHandler.extend();
        if (extend == null || extend.length == 0) return;
        for (Class<?> advertiser : extend) {
            Advertiser biddingAdVertisers = advertiser.getAnnotation(Advertiser.class);
            if (biddingAdVertisers == null) continue;
            advertiserId = getAdvertiserId(biddingAdVertisers);
            // Extended classes whose id is zero or below are not registered.
            if (advertiserId <= 0) continue;
            // A later put for the same id overwrites the earlier one, so loading order decides
            // which constructor wins.
            idConstructors.put(advertiserId, constructor);
        }
    }

    private void loadBiddings() {
        for (String name : SPILoader.loadServiceNames(getClass().getClassLoader(), Bidding.class)) {
            try {
                Class<Bidding> advertiserInterface = Bidding.class;
                Class<?> advertiserClass = Class.forName(name);
                // Listed names that are not Bidding types are ignored.
                if (!advertiserInterface.isAssignableFrom(advertiserClass)) continue;
                // The order of checks matters: a class that is both AdapterAPI and
                // MixNativeHandler is filed only per AdType.
                if (AdapterAPI.class.isAssignableFrom(advertiserClass)) {
                    registerAdTypeBidding((Class<? extends Bidding>) advertiserClass);
                } else if (MixNativeHandler.class.isAssignableFrom(advertiserClass)) {
                    registerMixNative((Class<? extends Bidding>) advertiserClass);
                } else {
                    registerBiddingHandler((Class<? extends Bidding>) advertiserClass);
                }
            } catch (ClassNotFoundException | NoSuchMethodException e) {
                // A name that cannot be loaded, or that lacks a public no-argument constructor,
                // aborts the whole load. Because this runs while Holder initializes, the first
                // getInstance call fails.
                throw new RuntimeException(e);
            }
        }
    }

    private void registerMixNative(Class<? extends Bidding> clazz) throws NoSuchMethodException {
        Advertiser biddingAdVertisers = clazz.getAnnotation(Advertiser.class);
        if (biddingAdVertisers == null) return;
        int advertiserId = getAdvertiserId(biddingAdVertisers);
        Constructor<? extends Bidding> constructor = clazz.getConstructor();
        mixConstructors.put(advertiserId, constructor);
    }

    public Bidding createBidding(AdType adType, int sourceId) {
        // Lookup order: the handler table for any adType, then the mixed-native table only when
        // adType is null, otherwise the per-type table.
        Constructor<? extends Bidding> constructor = idConstructors.get(sourceId);
        if (constructor == null) {
            // With a null adType and no mixed-native entry, the per-type table is still tried,
            // using null as the key.
            if (adType == null && mixConstructors.containsKey(sourceId)) {
                constructor = mixConstructors.get(sourceId);
            } else if (adTypeConstructors.containsKey(sourceId)) {
                Map<AdType, Constructor<? extends Bidding>> constructorMap = adTypeConstructors.get(sourceId);
                constructor = constructorMap.get(adType);
            }
        }
        Bidding bidding = null;
        // Returns null when nothing is registered or the constructor throws; in that case the
        // exception is only printed.
        if (constructor != null) try {
            bidding = constructor.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return bidding;
    }

    private static final class Holder {
        /**
         * Built on first access to Holder, which is the first getInstance call, through class
         * initialization that runs once.
         */
        private static final BiddingManager instance = new BiddingManager();
    }
}
