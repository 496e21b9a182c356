/*
 * Loads a mixed native ad by reflection: subclasses mark their load methods with MixNativeLoad,
 * keyed by style and type, and loadWithActivity picks one, calls prepareLoad and then invokes the
 * chosen method. The annotated methods of each subclass are scanned once and kept in a static
 * cache shared by all instances. The chosen method later reports back through handleAd or
 * handleAdList, which end in onAdLoaded or reportError, and both forward to the listener given to
 * setLoadListener. withContext and withAdSource must be called before loadWithActivity, because
 * the context is checked first and the ad source supplies the style and the type.
 */
package com.yd.saas.base.adapter;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;

import com.yd.saas.api.AdParams;
import com.yd.saas.api.mixNative.NativeAd;
import com.yd.saas.api.mixNative.NativeLoadListener;
import com.yd.saas.base.annotation.MixNativeLoad;
import com.yd.saas.base.innterNative.NativeStyle;
import com.yd.saas.base.innterNative.NativeType;
import com.yd.saas.common.saas.bean.AdSource;
import com.yd.saas.common.util.Check;
import com.yd.saas.common.util.CommConstant;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;
import com.yd.saas.config.utils.LogcatUtil;

import java.lang.reflect.Method;
import java.util.EnumMap;
import java.util.List;
import java.util.WeakHashMap;

public abstract class MixNativeHandler implements MixNativeAPI, NativeLoadListener {
    private final String logTag = CommConstant.objectTagWithSuffix("Native", this);
    /**
     * Maps each handler subclass to its style to type to method table; the weak keys do not keep a
     * class alive.
     */
    private static final WeakHashMap<Class<?>, EnumMap<NativeStyle, EnumMap<NativeType, Method>>> annotatedMethodCache = new WeakHashMap<>();// 缓存注解方法，按类弱引用
    private Context context;
    private AdSource adSource;
    private AdParams adParams;
    private String adUnitId;
    private String adUnitKey;
    private NativeLoadListener listener;

    /**
     * NONE means the style is still undecided, and getNativeStyle then derives it from the ad
     * source.
     */
    private NativeStyle nativeStyle = NativeStyle.NONE;
    /**
     * Null means the type is taken from resolveNativeType with the ad source's ad type when
     * loading.
     */
    private NativeType nativeType;

    /**
     * Set by pause and cleared by show; it is only read through isReleased.
     */
    private boolean released = false;

    /**
     * Uses getDeclaredMethods, so only methods declared on the concrete subclass are found, not
     * inherited ones. If two methods share a style and type, the one reflection returns later
     * replaces the earlier. A map is stored even when nothing is annotated, and then no style
     * lookup finds a method.
     */
    private void cacheAnnotatedMethods() {
        Class clazz = getClass();
        Method[] methods = clazz.getDeclaredMethods();
        EnumMap<NativeStyle, EnumMap<NativeType, Method>> styleMap = new EnumMap<>(NativeStyle.class);
        for (Method method : methods) {
            MixNativeLoad methodInfo = method.getAnnotation(MixNativeLoad.class);
            if (methodInfo != null) {
                NativeStyle nativeStyle = methodInfo.style();
                EnumMap<NativeType, Method> typeEnumMap = styleMap.get(nativeStyle);
                if (typeEnumMap == null) {
                    typeEnumMap = new EnumMap<>(NativeType.class);
                    styleMap.put(nativeStyle, typeEnumMap);
                }
                typeEnumMap.put(methodInfo.type(), method);
            }
        }
        annotatedMethodCache.put(clazz, styleMap);
    }

    /**
     * Does nothing once destroy or pause has cleared the listener.
     */
    private void notifyListener(Consumer<? super NativeLoadListener> consumer) {
        Optional.ofNullable(listener)
                .ifPresent(consumer);
    }

    protected boolean isAutoSkip() {
        return adSource.isSdkBidAd;
    }

    /**
     * Logs the message and then goes through onAdError, so the listener receives it as a YdError.
     */
    protected void reportError(String msg) {
        LogcatUtil.logTagged(logTag, msg);
        onAdError(YdError.create(msg));
    }

    public MixNativeHandler setNativeStyle(NativeStyle nativeStyle) {
        this.nativeStyle = nativeStyle;
        return this;
    }

    public void setNativeType(NativeType nativeType) {
        this.nativeType = nativeType;
    }

    public AdParams getAdParams() {
        return adParams;
    }

    /**
     * Resolves and stores the style lazily; if create gives NONE again, it is derived again on the
     * next call.
     */
    protected NativeStyle getNativeStyle() {
        if (nativeStyle == NativeStyle.NONE) {
            nativeStyle = NativeStyle.create(adSource.getAdStyle());
        }
        return nativeStyle;
    }

    @Override
    public void onAdError(YdError error) {
        LogcatUtil.logChunked(logTag, "onAdFailed:" + error);
        notifyListener(value -> value.onAdError(error));
    }

    protected String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Only drops the listener; released is left as it was.
     */
    @Override
    public void destroy() {
        listener = null;
    }

    /**
     * Replaces any style set earlier with the ad source's style; a later withAppIdAndPosId call
     * overrides the ids copied here.
     */
    @Override
    public MixNativeAPI withAdSource(AdSource adSource) {
        this.adSource = adSource;
        adUnitId = adSource.appId;
        adUnitKey = adSource.tagId;
        nativeStyle = NativeStyle.create(adSource.getAdStyle());
        return this;
    }

    @Override
    public MixNativeAPI withContext(Context context) {
        this.context = context;
        return this;
    }

    /**
     * Callbacks after this point are dropped, and show clears the flag but does not restore the
     * listener.
     */
    @Override
    public void pause() {
        released = true;
        listener = null;
    }

    @Override
    public void show() {
        released = false;
    }

    @Override
    public MixNativeAPI withParams(AdParams params) {
        this.adParams = params;
        return this;
    }

    @Override
    public MixNativeAPI withAppIdAndPosId(String appId, String posId) {
        this.adUnitId = appId;
        this.adUnitKey = posId;
        return this;
    }

    /**
     * Reports an error and returns at the first step that cannot continue.
     */
    @Override
    public void loadWithActivity(Activity activity) {
        if (context == null) {
            reportError("mContext is null");
            return;
        }

        Class<? extends MixNativeHandler> clazz = getClass();
        if (annotatedMethodCache.get(clazz) == null) {
            cacheAnnotatedMethods();
        }
        EnumMap<NativeStyle, EnumMap<NativeType, Method>> styleMap = annotatedMethodCache.get(clazz);
        if (styleMap == null) {
            reportError("No method found with MixNativeLoad annotation");
            return;
        }
        NativeStyle nativeStyle = getNativeStyle();
        EnumMap<NativeType, Method> typeEnumMap = null;
        // A subclass whose only methods are under the NONE style uses them for every style;
        // otherwise the style must match exactly.
        if (styleMap.size() == 1 && styleMap.containsKey(NativeStyle.NONE)) {
            typeEnumMap = styleMap.get(NativeStyle.NONE);
        } else {
            typeEnumMap = styleMap.get(nativeStyle);
        }
        if (typeEnumMap == null) {
            reportError("TypeMap is null, NativeStyle:" + nativeStyle.name());
            return;
        }

        NativeType nativeType = this.nativeType;
        if (nativeType == null) {
            nativeType = resolveNativeType(adSource.getAdType());
        }

        if (nativeType == null) {
            nativeType = NativeType.None;
        }


        // A table holding only None makes every type map to that method, for example an explicit
        // type that has no entry of its own.
        if (nativeType == NativeType.None || (typeEnumMap.size() == 1 && typeEnumMap.containsKey(NativeType.None))) {
            nativeType = NativeType.None;
        }

        Method method = typeEnumMap.get(nativeType);
        if (method != null) {
            try {
                // Runs inside the try, so an exception from prepareLoad is reported like a failed
                // invoke.
                prepareLoad();
                // Lets private annotated methods be invoked.
                method.setAccessible(true);
                Class[] parameterTypes = method.getParameterTypes();
                if (parameterTypes == null || parameterTypes.length == 0) {
                    method.invoke(this);
                    return;
                }
                // Supported signatures are no arguments, (Activity) and (Activity, AdSource); for
                // any other signature nothing is invoked and no error is reported.
                if (Activity.class.isAssignableFrom(parameterTypes[0])) {
                    if (parameterTypes.length == 2 && AdSource.class.isAssignableFrom(parameterTypes[1])) {
                        method.invoke(this, activity, adSource);
                    } else {
                        method.invoke(this, activity);
                    }
                }
            } catch (Exception e) {
                reportError("method invoke exception, class:" + clazz.getName() + "method:" + method.getName());
                e.printStackTrace();
            }
        } else {
            reportError("method is null, class:" + clazz.getName());
        }
    }

    @Override
    public MixNativeAPI setLoadListener(NativeLoadListener listener) {
        this.listener = listener;
        return this;
    }

    protected int getLoadCount() {
        return adSource.price;
    }

    @NonNull
    protected Context getContext() {
        return context;
    }

    /**
     * Needs withParams first.
     */
    public String getParamsKey() {
        return adParams.getAdId();
    }

    protected String getAdUnitKey() {
        return adUnitKey;
    }

    protected String getAdSourceTag() {
        return adSource.sourceTag;
    }

    /**
     * The default gives no mapping, so loading falls back to NativeType.None; subclasses override
     * this to turn an ad type into a NativeType.
     */
    protected NativeType resolveNativeType(int adType) {
        return null;
    }

    @Override
    public void onAdLoaded(@NonNull NativeAd nativeAd) {
        LogcatUtil.logChunked(logTag, "onNativeAdLoaded");
        notifyListener(value -> value.onAdLoaded(nativeAd));
    }


    /**
     * A null response is only logged and is still passed to the mapper, so the mapper must accept
     * null. A missing mapper or a null mapped ad becomes an error; otherwise the ad goes to
     * onAdLoaded.
     */
    protected <T> void handleAd(T response, @Nullable Function<? super T, ? extends NativeAd> mapper) {
        if (response == null) {
            LogcatUtil.logTagged(logTag, "onLoadFailed, native is empty");
        }

        NativeAd nativeAd = null;
        if (mapper == null) {
            LogcatUtil.logTagged(logTag, "handleAd success but mapper is null");
        } else {
            nativeAd = mapper.apply(response);
        }
        if (nativeAd == null) {
            LogcatUtil.logTagged(logTag, "handleAd success but nativeAd is null");
            reportError(logTag + ",native is empty");
            return;
        }

        onAdLoaded(nativeAd);
    }

    /**
     * Only the one element that Check.firstNonNull returns is mapped, so a list produces at most
     * one loaded ad.
     */
    protected <T> void handleAdList(List<T> list, Function<? super T, ? extends NativeAd> mapper) {
        handleAd(Check.firstNonNull(list), mapper);
    }

    protected boolean isBidEnabled(){
        return adSource.isC2SBidAd;
    }

    /**
     * Called just before the chosen load method is invoked.
     */
    public abstract void prepareLoad();

    public boolean isReleased() {
        return released;
    }
}
