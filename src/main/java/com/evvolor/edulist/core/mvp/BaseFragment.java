/*
 * Base page that inflates its view binding by reflection and runs initView once per created view:
 * onCreateView builds the binding and clears viewInitialized, onViewCreated runs initView at once
 * unless isLazyView is overridden to return true, and onResume runs it while the flag is still
 * clear. A recreated view clears the flag again, so initView repeats for it.
 */
package com.evvolor.edulist.core.mvp;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.core.utils.ToastUtils;

import java.lang.reflect.ParameterizedType;

/**
 * Base page. Same rule as BaseActivity: the subclass names its binding directly as the first type
 * argument, inflated with inflate(LayoutInflater, ViewGroup, boolean). A lazy page runs initView
 * on its first resume, when it is first shown, instead of right after its view is created.
 */
public abstract class BaseFragment<VB extends ViewBinding, P extends BasePresenter> extends Fragment {

    protected VB mBinding;
    protected Context mContext;

    private boolean viewInitialized;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }

    @SuppressWarnings("unchecked")
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // This works only when the subclass extends BaseFragment directly with a concrete binding
        // type; otherwise the cast or the inflate lookup fails.
        Class<VB> clazz = (Class<VB>) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        try {
            // false for attachToParent, since the fragment manager adds the returned root to the
            // container itself.
            mBinding = (VB) clazz.getMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class)
                    .invoke(null, inflater, container, false);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate the binding of " + getClass().getName(), e);
        }
        viewInitialized = false;
        return mBinding.getRoot();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!isLazyView()) {
            viewInitialized = true;
            initView(view);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // An eager page has already set the flag, so only a lazy page's first resume after each
        // new view reaches initView.
        if (!viewInitialized) {
            viewInitialized = true;
            initView(getView());
        }
    }

    protected boolean isLazyView() {
        return false;
    }

    protected abstract void initView(@Nullable View view);

    protected void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }
}
