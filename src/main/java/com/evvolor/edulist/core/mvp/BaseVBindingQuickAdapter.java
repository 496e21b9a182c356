package com.evvolor.edulist.core.mvp;

import android.view.View;

import androidx.annotation.LayoutRes;
import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.lang.reflect.ParameterizedType;

/**
 * A BaseQuickAdapter whose rows carry a ViewBinding. The subclass names its binding directly as
 * the second type argument; each row view inflated from layoutResId is bound with that binding's
 * static bind(View).
 */
public abstract class BaseVBindingQuickAdapter<T, VB extends ViewBinding>
        extends BaseQuickAdapter<T, BaseVBindingQuickAdapter.BaseVBViewHolder<VB>> {

    public BaseVBindingQuickAdapter(@LayoutRes int layoutResId) {
        super(layoutResId);
    }

    @SuppressWarnings("unchecked")
    @NonNull
    @Override
    protected BaseVBViewHolder<VB> createBaseViewHolder(@NonNull View view) {
        Class<VB> clazz = (Class<VB>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[1];
        try {
            return new BaseVBViewHolder<>((VB) clazz.getMethod("bind", View.class).invoke(null, view));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot bind the row of " + getClass().getName(), e);
        }
    }

    public static class BaseVBViewHolder<VB extends ViewBinding> extends BaseViewHolder {
        public final VB binding;

        public BaseVBViewHolder(@NonNull VB binding) {
            super(binding.getRoot());
            this.binding = binding;
        }
    }
}
