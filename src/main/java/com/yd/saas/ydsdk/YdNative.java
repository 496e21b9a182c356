/*
 * Deprecated entry point for native ads. A caller builds it, loads ads, and then reads them back
 * through getNativeAds(). refresh(), pause(), resume(), setMuted() and onClose() each hand the
 * inherited loadManager and an action to Check.acceptNonNull instead of writing an explicit null
 * check. onDestroy() ends the object through the inherited destroy().
 */
package com.yd.saas.ydsdk;

import android.content.Context;

import com.yd.saas.base.annotation.API;
import com.yd.saas.base.base.BaseAPI;
import com.yd.saas.base.base.builder.InnerNativeBuilder;
import com.yd.saas.base.interfaces.AdViewNativeListener;
import com.yd.saas.base.manager.AdViewNativeManager;
import com.yd.saas.base.type.AdType;
import com.yd.saas.common.pojo.YdNativePojo;
import com.yd.saas.common.util.Check;

import java.util.List;

/**
 * 信息流API入口
 */
@API(AdType.Native)
@Deprecated
public class YdNative extends BaseAPI<InnerNativeBuilder<?>, AdViewNativeManager> {
    public YdNative(InnerNativeBuilder<?> builder) {
        super(builder);
    }

    /**
     * 获取广告列表
     *
     * @return 广告列表
     */
    public List<YdNativePojo> getNativeAds() {
        // With no loadManager the method returns null rather than an empty list, so callers must
        // handle both null and empty.
        if (loadManager != null) {
            return loadManager.getAdList();
        }
        return null;
    }

    /**
     * 刷新广告
     */
    public void refresh() {
        // The lambda ignores its manager argument and simply calls the inherited load() again.
        Check.acceptNonNull(loadManager, (manager) -> load());
    }

    @Deprecated
    public void loadAd() {
        load();
    }

    /**
     * 暂停广告
     */
    @Deprecated
    public void pause() {
        Check.acceptNonNull(loadManager, AdViewNativeManager::pause);
    }

    /**
     * 恢复暂停广告
     */
    public void resume() {
        Check.acceptNonNull(loadManager, AdViewNativeManager::stop);
    }

    /**
     * 设置是否静音
     *
     * @param muted true为静音，false反之
     */
    @Deprecated
    public void setMuted(boolean muted) {
        // The muted flag is captured by the lambda and forwarded to the manager's setMuted().
        Check.acceptNonNull(loadManager, (manager) -> manager.setMuted(muted));
    }

    /**
     * 结束销毁广告
     */
    public void onDestroy() {
        // Teardown goes through the base class destroy() rather than through loadManager directly.
        destroy();
    }

    /**
     * 关闭信息流广告
     */
    public void onClose() {
        // Passes a method reference to the manager's reset() through the same Check.acceptNonNull
        // pattern.
        Check.acceptNonNull(loadManager, AdViewNativeManager::reset);
    }

    /**
     * YdNATIVE构建类
     */
    @Deprecated
    public static class Builder extends InnerNativeBuilder.Builder<Builder, YdNative> {
        public Builder(Context context) {
            super(context);
            self = this;
        }

        /**
         * 设置信息流广告监听器
         *
         * @param listener {@link AdViewNativeListener}
         * @return Builder
         */
        @Deprecated
        public YdNative.Builder setListener(AdViewNativeListener listener) {
            // Stores the native listener in the inherited listener field and returns this builder
            // for chaining.
            this.listener = listener;
            return this;
        }

        @Override
        @Deprecated
        public YdNative build() {
            return new YdNative(this);
        }

    }
}
