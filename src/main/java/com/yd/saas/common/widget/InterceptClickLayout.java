/*
 * A RelativeLayout that can take a touch away from its children. This happens when it is set to
 * MODE_INTERCEPTOR, has an Interceptor, and that Interceptor claims the point while the touch
 * misses every intercept view that is shown. The hit test on intercept views uses raw screen
 * coordinates, while the interceptor gets coordinates local to this layout. In that mode
 * onTouchEvent also consumes every event the layout itself receives. Mode, interceptor and views
 * can be set in any order, and until both mode and interceptor are set it behaves like a
 * RelativeLayout.
 */
package com.yd.saas.common.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout that can keep touches from its children. In mode 2 a touch that the interceptor
 * claims stays with this layout, unless it lands on one of the intercept views (close button, ad
 * content), which always get their touches.
 */
public class InterceptClickLayout extends RelativeLayout {

    public static final int MODE_NONE = 0;
    public static final int MODE_INTERCEPTOR = 2;

    public interface Interceptor {
        boolean intercept(float x, float y);
    }

    /**
     * Views whose visible area lets a touch through to the children; addInterceptViews keeps nulls
     * and duplicates out.
     */
    private final List<View> interceptViews = new ArrayList<>();
    /**
     * One Rect is reused by every hit test so none is allocated per touch event.
     */
    private final Rect rect = new Rect();
    private int interceptMode = MODE_NONE;
    private Interceptor interceptor;

    public InterceptClickLayout(Context context) {
        super(context);
    }

    public InterceptClickLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void addInterceptViews(View... views) {
        for (View view : views) {
            if (view != null && !interceptViews.contains(view)) {
                interceptViews.add(view);
            }
        }
    }

    public void setInterceptMode(int interceptMode) {
        this.interceptMode = interceptMode;
    }

    public void setInterceptor(Interceptor interceptor) {
        this.interceptor = interceptor;
    }

    private boolean onInterceptView(float rawX, float rawY) {
        for (View view : interceptViews) {
            // getGlobalVisibleRect gives screen-based coordinates that match getRawX/getRawY, and
            // a view that is off screen or fully clipped returns false, so it protects nothing.
            // The cast truncates, e.g. 10.9 becomes 10.
            if (view.isShown() && view.getGlobalVisibleRect(rect) && rect.contains((int) rawX, (int) rawY)) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Intercept views are checked first, so the interceptor is never asked about a touch on
        // one of them.
        if (interceptMode == MODE_INTERCEPTOR && interceptor != null
                && !onInterceptView(ev.getRawX(), ev.getRawY()) && interceptor.intercept(ev.getX(), ev.getY())) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returning true in MODE_INTERCEPTOR keeps the rest of the gesture here once ACTION_DOWN
        // was intercepted; in any other mode RelativeLayout decides.
        return interceptMode == MODE_INTERCEPTOR || super.onTouchEvent(event);
    }
}
