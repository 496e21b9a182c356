/*
 * Hands every snap decision to PagerGridLayoutManager and only turns its answers into motion.
 * findSnapView and getSnapOffset decide where a drag settles, findTargetPosition decides where a
 * fling goes, and the scroller from createScroller animates by the same offset. The attached
 * RecyclerView is kept only for the Context the scroller needs. With any other layout manager it
 * asks for no movement: no view, no position, no scroller.
 */
package com.evvolor.edulist.core.pagelayoutmanager;

import android.util.DisplayMetrics;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

/**
 * Makes a RecyclerView laid out by PagerGridLayoutManager come to rest on page starts: a drag
 * settles on the nearest page, a fling moves one page in its direction. The settle speed comes
 * from PagerConfig.getScrollSpeed (milliseconds per inch).
 */
public class PagerGridSnapHelper extends SnapHelper {

    private RecyclerView recyclerView;

    @Override
    public void attachToRecyclerView(@Nullable RecyclerView recyclerView) throws IllegalStateException {
        // Kept before super attaches, so createScroller has a context from the first fling;
        // detaching with null makes createScroller return null.
        this.recyclerView = recyclerView;
        super.attachToRecyclerView(recyclerView);
    }

    @Nullable
    @Override
    public int[] calculateDistanceToFinalSnap(@NonNull RecyclerView.LayoutManager layoutManager, @NonNull View targetView) {
        if (!(layoutManager instanceof PagerGridLayoutManager)) {
            // A zero offset on both axes means the view is left where it is.
            return new int[2];
        }
        // The layout manager works out the offset from the target's adapter position, not from its
        // on-screen coordinates.
        return ((PagerGridLayoutManager) layoutManager).getSnapOffset(layoutManager.getPosition(targetView));
    }

    @Nullable
    @Override
    public View findSnapView(RecyclerView.LayoutManager layoutManager) {
        return layoutManager instanceof PagerGridLayoutManager
                ? ((PagerGridLayoutManager) layoutManager).findSnapView() : null;
    }

    @Override
    public int findTargetSnapPosition(RecyclerView.LayoutManager layoutManager, int velocityX, int velocityY) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || layoutManager.getItemCount() == 0) {
            return RecyclerView.NO_POSITION;
        }
        // Only the scrolling axis counts, and its sign gives the direction: velocityX 1200 on a
        // horizontal grid asks for the next page, while zero or a negative value asks for the
        // previous one.
        int velocity = layoutManager.canScrollHorizontally() ? velocityX : velocityY;
        return ((PagerGridLayoutManager) layoutManager).findTargetPosition(velocity > 0);
    }

    @Nullable
    @Override
    protected RecyclerView.SmoothScroller createScroller(@NonNull RecyclerView.LayoutManager layoutManager) {
        if (!(layoutManager instanceof PagerGridLayoutManager) || recyclerView == null) {
            return null;
        }
        return new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            protected void onTargetFound(View targetView, RecyclerView.State state, Action action) {
                // The distance is computed again once the target view is laid out, so the final
                // step lands on its real position.
                int[] distance = calculateDistanceToFinalSnap(layoutManager, targetView);
                int dx = distance[0];
                int dy = distance[1];
                // The longer axis sets the duration, so diagonal offsets finish on both axes
                // together.
                int time = calculateTimeForDeceleration(Math.max(Math.abs(dx), Math.abs(dy)));
                // A zero time means there is nothing left to move, so the default action is kept.
                if (time > 0) {
                    action.update(dx, dy, time, mDecelerateInterpolator);
                }
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                // Milliseconds per inch divided by dots per inch gives milliseconds per pixel, so
                // the speed feels the same at any screen density.
                return PagerConfig.getScrollSpeed() / displayMetrics.densityDpi;
            }
        };
    }
}
