/*
 * Ties each ad type to its server position number, adapter base class and manager class, and to
 * factories for a manager and a default builder. getType resolves a class to its type, first by
 * @API up the superclass chain and then by assignability; fromPosition maps a server number back
 * to a type. Each type lazily owns one AdapterGenerator. The generator scans the SPI-registered
 * adapter names once, keeps the classes with @Advertiser whose getType is that type, and later
 * instantiates one by id or by explicit class name.
 */
package com.yd.saas.base.type;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;

import com.yd.saas.base.adapter.AdViewBannerAdapter;
import com.yd.saas.base.adapter.AdViewDrawVideoAdapter;
import com.yd.saas.base.adapter.AdViewFullVideoAdapter;
import com.yd.saas.base.adapter.AdViewInterstitialAdapter;
import com.yd.saas.base.adapter.AdViewNativeAdapter;
import com.yd.saas.base.adapter.AdViewSpreadAdapter;
import com.yd.saas.base.adapter.AdViewTemplateAdapter;
import com.yd.saas.base.adapter.AdViewVideoAdapter;
import com.yd.saas.base.annotation.API;
import com.yd.saas.base.annotation.Advertiser;
import com.yd.saas.base.base.AdapterAPI;
import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.base.builder.InnerBannerBuilder;
import com.yd.saas.base.base.builder.InnerDrawVideoBuilder;
import com.yd.saas.base.base.builder.InnerFullVideoBuilder;
import com.yd.saas.base.base.builder.InnerInterstitialBuilder;
import com.yd.saas.base.base.builder.InnerNativeBuilder;
import com.yd.saas.base.base.builder.InnerSpreadBuilder;
import com.yd.saas.base.base.builder.InnerTemplateBuilder;
import com.yd.saas.base.base.builder.InnerVideoBuilder;
import com.yd.saas.base.manager.AdViewBannerManager;
import com.yd.saas.base.manager.AdViewDrawVideoManager;
import com.yd.saas.base.manager.AdViewFullVideoManager;
import com.yd.saas.base.manager.AdViewInterstitialManager;
import com.yd.saas.base.manager.AdViewNativeManager;
import com.yd.saas.base.manager.AdViewSpreadManager;
import com.yd.saas.base.manager.AdViewTemplateManager;
import com.yd.saas.base.manager.AdViewVideoManager;
import com.yd.saas.common.util.SPILoader;
import com.yd.saas.common.util.feature.Supplier;
import com.yd.saas.config.utils.LogcatUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The ad types, each with its adapter base class, manager and default builder. position is the
 * number the server's preload config uses for the type.
 */
public enum AdType {
    Spread(1, AdViewSpreadAdapter.class, AdViewSpreadManager.class, AdViewSpreadManager::new, InnerSpreadBuilder.Default::new),
    Banner(2, AdViewBannerAdapter.class, AdViewBannerManager.class, AdViewBannerManager::new, InnerBannerBuilder.Default::new),
    Native(3, AdViewNativeAdapter.class, AdViewNativeManager.class, AdViewNativeManager::new, InnerNativeBuilder.Default::new),
    Interstitial(4, AdViewInterstitialAdapter.class, AdViewInterstitialManager.class, AdViewInterstitialManager::new, InnerInterstitialBuilder.Default::new),
    RewardVideo(5, AdViewVideoAdapter.class, AdViewVideoManager.class, AdViewVideoManager::new, InnerVideoBuilder.Default::new),
    FullVideo(6, AdViewFullVideoAdapter.class, AdViewFullVideoManager.class, AdViewFullVideoManager::new, InnerFullVideoBuilder.Default::new),
    Template(7, AdViewTemplateAdapter.class, AdViewTemplateManager.class, AdViewTemplateManager::new, InnerTemplateBuilder.Default::new),
    DrawVideo(8, AdViewDrawVideoAdapter.class, AdViewDrawVideoManager.class, AdViewDrawVideoManager::new, InnerDrawVideoBuilder.Default::new);

    private final int position;
    private final Class<?> adapterClass;
    private final Class<?> managerClass;
    /**
     * Constructor references, so no manager or builder is built until createManager or
     * createDefaultBuilder is called.
     */
    private final Supplier<Object> managerFactory;
    private final Function<Context, BaseBuilder<?>> builderFactory;
    /**
     * Not set in the constructor; the synchronized getAdapterGenerator fills it on its first call.
     */
    private AdapterGenerator adapterGenerator;

    AdType(int position, Class<?> adapterClass, Class<?> managerClass, Supplier<Object> managerFactory,
           Function<Context, BaseBuilder<?>> builderFactory) {
        this.position = position;
        this.adapterClass = adapterClass;
        this.managerClass = managerClass;
        this.managerFactory = managerFactory;
        this.builderFactory = builderFactory;
    }

    /**
     * The type named by @API on the class or a superclass, else the type whose adapter base or
     * manager the class extends; null for anything else.
     */
    @Nullable
    public static AdType getType(Class<?> clazz) {
        // Walks from the class up to Object, and the first @API found wins, so a subclass's
        // annotation overrides a superclass's; a null clazz skips this loop.
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            API api = c.getAnnotation(API.class);
            if (api != null) {
                return api.value();
            }
        }
        // Checked in declaration order, so a class that matches several types resolves to the one
        // listed first.
        for (AdType type : values()) {
            // Either the adapter base or the manager class counts, so getType serves adapters and
            // managers alike; a null clazz falls through to return null.
            if (clazz != null && (type.adapterClass.isAssignableFrom(clazz) || type.managerClass.isAssignableFrom(clazz))) {
                return type;
            }
        }
        return null;
    }

    @Nullable
    public static AdType fromPosition(int position) {
        // Linear search over the eight types; for example, 5 gives RewardVideo, while 0 or 9 gives
        // null.
        for (AdType type : values()) {
            if (type.position == position) {
                return type;
            }
        }
        return null;
    }

    /**
     * A new manager of this type (an AdView&lt;Type&gt;Manager).
     */
    public Object createManager() {
        return managerFactory.get();
    }

    public BaseBuilder<?> createDefaultBuilder(Context context) {
        return builderFactory.apply(context);
    }

    public synchronized AdapterGenerator getAdapterGenerator() {
        // Synchronized on the enum constant, so concurrent first calls share one generator.
        if (adapterGenerator == null) {
            adapterGenerator = new AdapterGenerator(this);
        }
        return adapterGenerator;
    }

    /**
     * Creates the adapters of one ad type: the classes registered with @SPI(AdapterAPI.class)
     * whose @Advertiser id (value, or custom when value is -1) matches, or a class named by the
     * source's adapter_class.
     */
    public static final class AdapterGenerator {

        private final AdType type;
        private Map<Integer, Class<?>> adapters;

        private AdapterGenerator(AdType type) {
            this.type = type;
        }

        private synchronized Map<Integer, Class<?>> getAdapters() {
            if (adapters == null) {
                adapters = new HashMap<>();
                // Names come from the SPI registry for AdapterAPI, loaded through AdType's class
                // loader, and are scanned once under the generator's lock.
                for (String name : SPILoader.loadServiceNames(AdType.class.getClassLoader(), AdapterAPI.class)) {
                    try {
                        Class<?> clazz = Class.forName(name);
                        Advertiser advertiser = clazz.getAnnotation(Advertiser.class);
                        // Classes without @Advertiser, or of another ad type, are skipped; getType
                        // checks @API first and then the base classes.
                        if (advertiser == null || getType(clazz) != type) continue;
                        // When two adapters share an id, put keeps the one scanned later.
                        adapters.put(advertiser.value() == -1 ? advertiser.custom() : advertiser.value(), clazz);
                    } catch (ClassNotFoundException e) {
                        // A listed class that cannot be found is printed and skipped, and the scan
                        // goes on.
                        e.printStackTrace();
                    }
                }
            }
            return adapters;
        }

        /**
         * A non-empty customClassName wins over the id. Null when nothing matches or the class
         * cannot be created.
         */
        @Nullable
        public AdapterAPI createAdapter(int advId, String customClassName) {
            try {
                // An explicit class name is loaded directly, bypassing both the id map and the
                // type check.
                Class<?> clazz = TextUtils.isEmpty(customClassName) ? getAdapters().get(advId) : Class.forName(customClassName);
                if (clazz != null) {
                    // Needs a public no-argument constructor; any failure, including a class that
                    // is not an AdapterAPI, lands in the catch.
                    return (AdapterAPI) clazz.getConstructor().newInstance();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Reached both when no class matched and after a caught failure, so both cases are
            // logged the same way before returning null.
            LogcatUtil.logChunked("YdSDK-AdType", type + ": no adapter for advId:" + advId);
            return null;
        }
    }
}
