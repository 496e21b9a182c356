/*
 * Polls every 500 ms on the main thread until at least 70% of this view's area is on screen while
 * the screen is on, then calls the registered listener and stops polling. setListener starts the
 * loop, and the handler re-posts itself while the view is attached but not visible enough. When
 * the view has no window token, or is detached while a check is queued, the loop is parked in
 * pendingCheck and resumed on the next attach. isViewShown combines a reflective screen-on query
 * with the area-ratio test in isVisiblePercent.
 */
package com.yd.saas.s2s.sdk.util;

import android.content.Context;
import android.graphics.Rect;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.lang.reflect.Method;

public class S2STemplateRootView extends FrameLayout {
    /**
     * Message code used by every post, check and removal of the visibility poll.
     */
    private final int state = 1;
    /**
     * 轮询检查是否在屏幕上可见
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(@NonNull Message msg) {
            super.handleMessage(msg);
            if (msg.what == state) {
                if (isViewShown(S2STemplateRootView.this, 70, false)) {
                    if (listener != null) {
                        listener.onVisible();
                    }
                } else if (getWindowToken() == null) {
                    // No window token means the view is not attached, so polling is paused here
                    // and onAttachedToWindow restarts it.
                    pendingCheck = true;
                } else {
                    handler.sendEmptyMessageDelayed(state, 500);
                }
            }
        }
    };
    private ViewVisableListener listener;
    private boolean pendingCheck;

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Resumes a check that was parked while the view had no window, with the usual 500 ms
        // delay.
        if (pendingCheck) {
            pendingCheck = false;
            handler.sendEmptyMessageDelayed(state, 500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Records whether a poll was queued before clearing it, so detaching and reattaching
        // resumes the loop instead of losing it; the OR keeps a flag that was already set.
        pendingCheck = pendingCheck || handler.hasMessages(state);
        handler.removeMessages(state);
        super.onDetachedFromWindow();
    }

    public S2STemplateRootView(@NonNull Context context) {
        super(context);
    }

    public S2STemplateRootView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public S2STemplateRootView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    private boolean isViewShown(View view, int visablePercent, boolean focus) {
        if (view == null) {
            return false;
        }
        boolean flag = isScreenOn(view.getContext());
        if (!flag) {
            return false;
        }
        return isVisiblePercent(view, visablePercent, focus);
    }

    /**
     * Calls PowerManager.isScreenOn through reflection; any failure, such as a missing service or
     * method, leaves the result false, so the view then counts as not shown.
     */
    private static boolean isScreenOn(Context context) {
        boolean flag = false;
        try {
            PowerManager pm = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            Method m = null;
            if (pm != null) {
                m = pm.getClass().getMethod("isScreenOn");
            }
            if (m != null) {
                flag = (boolean) m.invoke(pm);
            }
        } catch (Exception ignored) {

        }
        return flag;
    }

    /**
     * Requires a parent, a shown and VISIBLE view and, when focus is true, window focus, then
     * compares areas by cross-multiplying instead of dividing. Example: a 200x100 view has 20000
     * px; a visible rect of 200x70 gives 14000, and 14000*100 = 1,400,000 >= 20000*70 = 1,400,000,
     * so exactly 70% passes. s2 > 0 rejects zero-size views.
     */
    private static boolean isVisiblePercent(View view, int visablePercent, boolean focus) {
        if (view == null) {
            return false;
        }
        if (view.getParent() == null) {
            return false;
        }
        if (!view.isShown() || view.getVisibility() != View.VISIBLE) {
            return false;
        }
        if (focus) {
            if (!view.hasWindowFocus()) {
                return false;
            }
        }
        Rect rect = new Rect();
        boolean ret = view.getGlobalVisibleRect(rect);
        if (ret) {
            long s = rect.height() * rect.width();
            long s2 = view.getHeight() * view.getWidth();
            if (s2 > 0 && s * 100 >= s2 * visablePercent) {
                return true;
            }
        }
        return false;
    }

    /**
     * Each call posts another check after 500 ms without removing one that is already queued.
     */
    public void setListener(ViewVisableListener listener) {
        this.listener = listener;
        handler.sendEmptyMessageDelayed(state, 500);
    }

    public interface ViewVisableListener {
        /**
         * 可见
         */
        void onVisible();
    }
}
