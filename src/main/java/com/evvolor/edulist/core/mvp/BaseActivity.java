package com.evvolor.edulist.core.mvp;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.alibaba.android.arouter.launcher.ARouter;
import com.evvolor.edulist.core.utils.BindEventBus;
import com.evvolor.edulist.core.utils.LoadingDialogUtils;
import com.evvolor.edulist.core.utils.ToastUtils;
import com.jakewharton.rxbinding2.view.RxView;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.functions.Consumer;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;

/**
 * Base screen. The subclass must extend BaseActivity<SomeBinding, SomePresenter> directly: the
 * binding is inflated through the first type argument's static inflate(LayoutInflater), and the
 * default presenter is a new instance of the second one (initPresenter may return another or
 * null). A class annotated with @BindEventBus is registered on EventBus while it lives.
 */
public abstract class BaseActivity<VB extends ViewBinding, P extends BasePresenter> extends AppCompatActivity {

    protected VB mBinding;
    protected P mPresenter;
    protected Context mContext;

    private final CompositeDisposable clickDisposables = new CompositeDisposable();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Fills @Autowired fields from the extras of an ARouter navigation.
        ARouter.getInstance().inject(this);
        if (savedInstanceState != null) {
            handleSavedInstanceState(savedInstanceState);
        }
        mBinding = inflateBinding();
        setContentView(mBinding.getRoot());
        setNativeLightStatusBar(true, false);
        mPresenter = initPresenter();
        if (mPresenter != null) {
            getLifecycle().addObserver(mPresenter);
        }
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventBus.getDefault().register(this);
        }
        initView();
        initListener();
    }

    @SuppressWarnings("unchecked")
    private VB inflateBinding() {
        try {
            Class<VB> clazz = (Class<VB>) typeArgument(0);
            return (VB) clazz.getMethod("inflate", LayoutInflater.class).invoke(null, getLayoutInflater());
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot inflate the binding of " + getClass().getName(), e);
        }
    }

    private Type typeArgument(int index) {
        return ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[index];
    }

    /**
     * Default presenter: a new instance of the second type argument.
     */
    @SuppressWarnings("unchecked")
    protected P initPresenter() {
        try {
            return ((Class<P>) typeArgument(1)).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create the presenter of " + getClass().getName(), e);
        }
    }

    protected void handleSavedInstanceState(@NonNull Bundle savedInstanceState) {
    }

    protected abstract void initView();

    protected void initListener() {
    }

    /**
     * Status bar in the window's own colour; statusBarDark and navigationBarDark ask for dark icons.
     */
    protected void setNativeLightStatusBar(boolean statusBarDark, boolean navigationBarDark) {
        setSystemBars(0, statusBarDark, navigationBarDark);
    }

    /**
     * Transparent status bar over a full-screen image; the flags choose dark icons as above.
     */
    protected void setTransForImage(boolean statusBarDark, boolean navigationBarDark) {
        getWindow().setStatusBarColor(Color.TRANSPARENT);
        setSystemBars(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE,
                statusBarDark, navigationBarDark);
    }

    private void setSystemBars(int flags, boolean statusBarDark, boolean navigationBarDark) {
        if (statusBarDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        if (navigationBarDark) {
            flags |= View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR;
        }
        Window window = getWindow();
        window.getDecorView().setSystemUiVisibility(flags);
    }

    /**
     * Click handling that passes the first click and drops further ones for 800 ms; released in
     * onDestroy.
     */
    protected void subscribeClick(View view, Consumer<Object> consumer) {
        clickDisposables.add(RxView.clicks(view).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(consumer));
    }

    protected void showProgress() {
        LoadingDialogUtils.showLoading(this, false);
    }

    protected void hideProgress() {
        LoadingDialogUtils.dismissLoading();
    }

    protected void toastShort(String msg) {
        ToastUtils.showToast(msg);
    }

    @Override
    protected void onDestroy() {
        clickDisposables.clear();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        LoadingDialogUtils.dismissLoading();
        super.onDestroy();
    }
}
