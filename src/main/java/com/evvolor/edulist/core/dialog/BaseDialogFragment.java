/*
 * Provides a base DialogFragment whose view comes from the ViewBinding named by the subclass's
 * type argument. The fragment lifecycle drives it in order: onAttach stores the context, onCreate
 * sets the no-title style, onCreateView inflates the binding and calls initView, and onViewCreated
 * calls initListener. onStart then sizes and places the window from the overridable width ratio,
 * height, gravity and dim amount. It also wraps EventBus registration, a guarded show, a dismiss
 * callback and a shared loading indicator.
 */
package com.evvolor.edulist.core.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StyleRes;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewbinding.ViewBinding;

import com.evvolor.edulist.core.R;
import com.evvolor.edulist.core.utils.AppUtils;
import com.evvolor.edulist.core.utils.LoadingDialogUtils;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;

import org.greenrobot.eventbus.EventBus;

public abstract class BaseDialogFragment<T extends ViewBinding> extends DialogFragment {

    protected final String tag = getClass().getSimpleName();

    protected Context context;

    protected T binding;

    protected View rootView;

    /**
     * Stays CENTER unless showAtBottom changes it. The value persists for later shows of the same
     * instance and is read in onStart.
     */
    private int gravity = Gravity.CENTER;
    private OnDismissListener dismissListener;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.dialog);
    }
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflateBinding(inflater, container);
        initView();
        return rootView;
    }
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
    }
    private View inflateBinding(@Nullable LayoutInflater inflater, @Nullable ViewGroup container) {
        // Inflate the ViewBinding given as the generic type argument via its static inflate method
        Class<T> clazz = (Class<T>)
                ((ParameterizedType) getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
        try {
            // The three-argument inflate is called with attach set to false because the fragment
            // framework adds the returned root to the dialog itself. If the method is missing or
            // throws, binding stays null and the getRoot call below throws a NullPointerException.
            Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class, ViewGroup.class, boolean.class);
            binding = (T) method.invoke(null, getLayoutInflater(), container, false);
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
       return binding.getRoot();
    }

    protected void initListener() {
    }

    /**
     * view初始化
     */
    protected abstract void initView();

    @StyleRes
    protected int getAnimStyle() {
        return R.style.anim_bottom_in_out;
    }

    /**
     * 背景变暗程度
     * @return
     */
    protected float getDimAmount() {
        return 0.8f;
    }

    /**
     * 宽度比，默认1
     */
    protected float getWidthRatio() {
        return 1f;
    }
    /**
     * 高度，默认 wrap_content
     */
    public int getDialogHeight() {
        return ViewGroup.LayoutParams.WRAP_CONTENT;
    }
    public int getGravity() {
        return gravity;
    }
    public boolean isEventBusRegistered(Object subscriber) {
        return EventBus.getDefault().isRegistered(subscriber);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = getDialogWidth();
            // Any height that is not positive, including MATCH_PARENT (-1), falls back to wrap
            // content; only an explicit pixel height above zero is applied.
            if (getDialogHeight() > 0) {
                lp.height = getDialogHeight();
            } else {
                lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            }
            // 设置对话框的显示位置
            lp.gravity = getGravity();
            // 设置对话框背景的变暗程度，范围在 0~1 之间
            lp.dimAmount = getDimAmount();
            window.setAttributes(lp);
        }
    }

    public int getDialogWidth() {
        // context is set only in onAttach, so this must not be called before the fragment is
        // attached. Example: a screen 1440 pixels wide at ratio 1 gives 1440.
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        return (int) (dm.widthPixels * getWidthRatio());
    }

    public void unregisterEventBus(Object subscriber) {
        // Checking first turns a repeated register or unregister into a no-op.
        if (isEventBusRegistered(subscriber)) {
            EventBus.getDefault().unregister(subscriber);
        }
    }

    public void registerEventBus(Object subscriber) {
        if (!isEventBusRegistered(subscriber)) {
            EventBus.getDefault().register(subscriber);
        }
    }

    public void showIfNotShown(FragmentManager fragmentManager) {
        // 如果 DialogFragment 已经被添加或者正在显示，则不执行显示操作
        if (this.isAdded() || this.isVisible()) {
            return;
        }
        super.showNow(fragmentManager,this.tag);
    }
    public interface OnDismissListener {
        void onDismiss();
    }

    public void setOnDismissListener(OnDismissListener listener) {
        this.dismissListener = listener;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // The listener runs after the framework's own dismiss handling, and only when one has been
        // set.
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This pairs with any earlier registerEventBus(this) and does nothing if the fragment was
        // never registered.
        unregisterEventBus(this);
    }

    /**
     * 显示进度条
     */
    protected void showProgress() {
        // The loading indicator is shown on the activity reached from the stored context, so the
        // fragment must be attached.
        LoadingDialogUtils.showLoading(AppUtils.findActivity(context), false);
    }

    /**
     * 隐藏进度条
     */
    protected void hideProgress() {
        LoadingDialogUtils.dismissLoading();
    }

    public void showAtBottom(FragmentManager manager) {
        // Gravity is set before showing because onStart reads it when the window is laid out.
        gravity = Gravity.BOTTOM;
        this.showIfNotShown(manager);
    }
}
