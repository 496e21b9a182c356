package com.yd.saas.base.adapter.base;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.arch.core.util.Function;

import com.yd.saas.base.base.BaseBuilder;
import com.yd.saas.base.interfaces.AdViewListener;
import com.yd.saas.common.util.feature.Consumer;
import com.yd.saas.common.util.feature.Optional;
import com.yd.saas.config.exception.YdError;

/**
 * 基于构建器的广告加载适配器基类
 * <p>
 * 提供广告构建器(Builder)管理和监听器通知机制
 * </p>
 *
 * @param <T> 继承BaseBuilder的广告构建器类型
 * @param <S> 继承AdViewListener的广告监听器类型
 */
public abstract class BuilderLoadAdapter<T extends BaseBuilder<?>, S extends AdViewListener> extends BaseAdAdapter<S> {
    /**
     * Taken from the builder in setBuilder. It stays set after pause clears the builder.
     */
    private String builderKey;
    @Nullable
    private T builder;
    private S listener;

    @Override
    public String getBuilderKey() {
        return builderKey;
    }

    @Nullable
    public T getBuilder() {
        return builder;
    }

    /**
     * 对构建器进行映射操作，若构建器为空则返回null
     *
     * @param mapper 映射函数
     * @param <U>    映射结果类型
     * @return 映射结果值或null
     */
    @NonNull
    public <U> U mapBuilder(Function<? super T, ? extends U> mapper) {
        // Yields null when no builder is set, including after pause.
        return optionalMap(mapper).orElse(null);
    }

    /**
     * 对构建器进行Optional包装映射
     *
     * @param mapper 映射函数
     * @param <U>    映射结果类型
     * @return 包含映射结果的Optional对象
     */
    public <U> Optional<U> optionalMap(Function<? super T, ? extends U> mapper) {
        return Optional.ofNullable(getBuilder()).map(mapper);
    }

    /**
     * 获取广告监听器的Optional包装
     *
     * @return 包含广告监听器的Optional对象
     */
    public Optional<S> getListenerOptional() {
        return Optional.ofNullable(listener);
    }

    /**
     * 通知广告监听器执行指定操作
     *
     * @param consumer 监听器操作消费者接口
     */
    public void notifyListener(Consumer<? super S> consumer) {
        getListenerOptional().ifPresent(consumer);
    }

    /**
     * 设置广告构建器
     *
     * @param builder 广告构建器实例
     * @return 当前适配器实例，支持链式调用
     */
    public BuilderLoadAdapter<T, S> setBuilder(T builder) {
        // builder must be non-null, because its key is read at once.
        this.builder = builder;
        this.builderKey = builder.getAdUnitId();
        return this;
    }

    /**
     * 设置广告监听器
     *
     * @param listener 广告监听器实例
     * @return 当前适配器实例，支持链式调用
     */
    public BuilderLoadAdapter<T, S> setAdViewListener(S listener) {
        this.listener = listener;
        return this;
    }

    /**
     * 处理广告错误事件
     *
     * @param error 错误对象，包含错误码和错误信息
     */
    @Override
    public void onAdError(YdError error) {
        // Errors are dropped when no listener is set.
        if (listener != null) {
            listener.onAdError(error);
        }
    }

    /**
     * 暂停适配，同时清除构建器引用
     * <p>
     * {@link BaseAdAdapter#pause}
     */
    @Override
    public void pause() {
        // Runs the base cleanup first, then drops the builder so getBuilder returns null. The
        // listener is kept.
        super.pause();
        builder = null;
    }
}
