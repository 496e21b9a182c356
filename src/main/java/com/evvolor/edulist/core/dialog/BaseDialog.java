/*
 * Provides a base for dialogs whose content comes from the ViewBinding named by the subclass's
 * type argument. The constructor creates the binding reflectively, sets it as content, calls
 * initView and applies the dim amount. show and dismiss keep the shared DialogManager stack in
 * step: the dialog is pushed before its window appears and removed when it is dismissed. show also
 * sets the window width from the screen width and getWidthRatio.
 */
package com.evvolor.edulist.core.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.jakewharton.rxbinding2.view.RxView;
import com.evvolor.edulist.core.R;

import io.reactivex.functions.Consumer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.ParameterizedType;
import java.util.concurrent.TimeUnit;

public abstract class BaseDialog<T extends ViewBinding> extends Dialog {

    protected final String tag = getClass().getSimpleName();

    protected T binding;

    protected View contentView;
    protected Context context;

    public BaseDialog(@NonNull Context context) {
        this(context, R.style.dialog);
    }

    public BaseDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
        this.context = context;
        // Inflate the ViewBinding given as the generic type argument via its static inflate method
        Class<T> clazz = (Class<T>)
                ((ParameterizedType) getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
        // The generic superclass must be a ParameterizedType, so this works only for a direct
        // subclass that names a concrete binding type. If inflate is missing or throws, the error
        // is only printed, binding stays null and no content view is set.
        try {
            Method method = clazz.getDeclaredMethod("inflate", LayoutInflater.class);
            binding = (T) method.invoke(null, getLayoutInflater());
            setContentView(binding.getRoot());
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException e) {
            e.printStackTrace();
        }
        // initView and getDimAmount run inside this constructor, before any field initializers of
        // the subclass have run.
        initView();
        setDimAmount(getDimAmount());
    }

    /**
     * 背景变暗程度
     * @return
     */
    protected float getDimAmount() {
        return 0.5f;
    }
    protected float getWidthRatio() {
        return 1;
    }
    private int getDialogWidth() {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // Example: a screen 1080 pixels wide with a ratio of 0.8 gives 1080 * 0.8 = 864, truncated
        // to an int.
        int width = (int) (dm.widthPixels * getWidthRatio());
        return width;
    }
    protected void initView() {
    }
    @Override
    public void dismiss() {
        // Returning early when the dialog is not showing keeps a closed dialog from touching the
        // manager again.
        if (!isShowing()) {
            return;
        }
        DialogManager.getInstance().remove(this);
        super.dismiss();
    }
    /**
     * @param dimAmount 背景变暗程度
     */
    public void setDimAmount(float dimAmount) {
        Window window = this.getWindow();
        if (window != null) {
            //当弹窗弹出时候周围颜色的暗度
            window.setDimAmount(dimAmount);
        }
    }

    public void showAtBottom() {
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
        }
        show();
    }

    public void showAtCenter() {
        Window window = this.getWindow();
        if (window != null) {
            window.setGravity(Gravity.CENTER);
        }
        show();
    }

    protected void setThrottleClickListener(View view, Consumer<Object> consumer) {
        // throttleFirst lets the first click through and drops any further clicks for 800 ms after
        // it.
        RxView.clicks(view).throttleFirst(800L, TimeUnit.MILLISECONDS).subscribe(consumer);
    }
    /**
     * 自定义动画
     *
     * @return 自定义动画资源
     */
    protected int getAnimStyle() {
        return R.style.anim_bottom_in_out;
    }



    @Override
    public void show() {
        Activity activity = findActivity(context);
        // The activity is found by unwrapping ContextWrapper layers. A finishing or destroyed
        // activity, or a dialog that is already showing, returns before push, so the stack never
        // gets an entry for a dialog that does not appear.
        if (!isActivityAlive(activity) || isShowing()) {
            return;
        }
        DialogManager.getInstance().push(this);
        Window window = this.getWindow();
        if (window != null) {
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = getDialogWidth();
            window.setAttributes(layoutParams);
        }
        super.show();
    }
    private Activity findActivity(Context context) {
        if (context == null) {
            return null;
        }
        if (context instanceof Activity) {
            return (Activity) context;
        } else if (context instanceof ContextWrapper) {
            return findActivity(((ContextWrapper) context).getBaseContext());
        } else {
            return null;
        }
    }
    private boolean isActivityAlive(Activity activity) {
        return activity != null && !activity.isFinishing() && !activity.isDestroyed();
    }




}
