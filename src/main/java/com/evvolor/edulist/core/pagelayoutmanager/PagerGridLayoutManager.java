package com.evvolor.edulist.core.pagelayoutmanager;

import android.graphics.PointF;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * Lays items out page by page, each page a grid of rows x columns filling the RecyclerView, the
 * pages side by side (orientation 1, horizontal) or stacked (0, vertical). Item i sits on page
 * i / (rows * columns), row-major within its page. For example, with 5 rows and 6 columns item 37
 * is on page 1, row 1, column 1. PagerGridSnapHelper makes scrolling stop on page starts.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager
        implements RecyclerView.SmoothScroller.ScrollVectorProvider {

    private static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int onePageSize;
    private final int orientation;

    /** Scroll offset in pixels from the start of page 0, along the paging direction. */
    private int offset;
    private int pageCount = -1;
    private int selectedPage = -1;
    private PageListener pageListener;
    private RecyclerView recyclerView;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = rows;
        this.columns = columns;
        this.onePageSize = rows * columns;
        this.orientation = orientation;
    }

    public void setPageListener(PageListener pageListener) {
        this.pageListener = pageListener;
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation != HORIZONTAL;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    /** Length of one page along the paging direction. */
    private int pageLength() {
        return orientation == HORIZONTAL ? pageWidth() : pageHeight();
    }

    private int maxOffset() {
        return Math.max(0, (totalPages() - 1) * pageLength());
    }

    private int totalPages() {
        return (getItemCount() + onePageSize - 1) / onePageSize;
    }

    /** Offset at which page starts. */
    private int pageOffset(int page) {
        return page * pageLength();
    }

    private int pageOf(int position) {
        return position / onePageSize;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        if (state.isPreLayout()) {
            return;
        }
        offset = Math.min(offset, maxOffset());
        fill(recycler);
        if (pageCount != totalPages()) {
            pageCount = totalPages();
            if (pageListener != null) {
                pageListener.onPageSizeChanged(pageCount);
            }
        }
    }

    @Override
    public void onLayoutCompleted(RecyclerView.State state) {
        super.onLayoutCompleted(state);
        selectCurrentPage();
    }

    /**
     * Lays out the items whose cell overlaps the visible page area and recycles the rest.
     */
    private void fill(RecyclerView.Recycler recycler) {
        detachAndScrapAttachedViews(recycler);
        int itemWidth = pageWidth() / columns;
        int itemHeight = pageHeight() / rows;
        // Only the page at the offset and the one after it can be on screen.
        int first = (pageLength() <= 0 ? 0 : offset / pageLength()) * onePageSize;
        int last = Math.min(getItemCount(), first + 2 * onePageSize);
        for (int position = first; position < last; position++) {
            int page = pageOf(position);
            int index = position % onePageSize;
            int left = (index % columns) * itemWidth;
            int top = (index / columns) * itemHeight;
            if (orientation == HORIZONTAL) {
                left += pageOffset(page) - offset;
            } else {
                top += pageOffset(page) - offset;
            }
            if (left >= pageWidth() || top >= pageHeight() || left + itemWidth <= 0 || top + itemHeight <= 0) {
                continue;
            }
            View view = recycler.getViewForPosition(position);
            addView(view);
            measureChildWithMargins(view, pageWidth() - itemWidth, pageHeight() - itemHeight);
            left += getPaddingLeft();
            top += getPaddingTop();
            layoutDecorated(view, left, top, left + itemWidth, top + itemHeight);
        }
        for (RecyclerView.ViewHolder holder : new ArrayList<>(recycler.getScrapList())) {
            recycler.recycleView(holder.itemView);
        }
    }

    private int scrollBy(int delta, RecyclerView.Recycler recycler) {
        int target = Math.max(0, Math.min(maxOffset(), offset + delta));
        int consumed = target - offset;
        offset = target;
        fill(recycler);
        return consumed;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dx, recycler);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        return scrollBy(dy, recycler);
    }

    @Override
    public void onScrollStateChanged(int state) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            selectCurrentPage();
        }
    }

    /** The page nearest to the current offset. */
    int currentPage() {
        return pageLength() <= 0 ? 0 : Math.round(offset / (float) pageLength());
    }

    private void selectCurrentPage() {
        int page = currentPage();
        if (page != selectedPage) {
            selectedPage = page;
            if (pageListener != null) {
                pageListener.onPageSelect(page);
            }
        }
    }

    /**
     * Jumps to the page holding position.
     */
    @Override
    public void scrollToPosition(int position) {
        if (position < 0 || position >= getItemCount()) {
            return;
        }
        offset = pageOffset(pageOf(position));
        requestLayout();
    }

    public void prePage() {
        smoothScrollToPage(currentPage() - 1);
    }

    public void nextPage() {
        smoothScrollToPage(currentPage() + 1);
    }

    private void smoothScrollToPage(int page) {
        if (recyclerView == null || page < 0 || page >= totalPages()) {
            return;
        }
        int distance = pageOffset(page) - offset;
        if (orientation == HORIZONTAL) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    /**
     * Distance {dx, dy} from the current offset to the start of position's page.
     */
    int[] getSnapOffset(int position) {
        int distance = pageOffset(pageOf(position)) - offset;
        return orientation == HORIZONTAL ? new int[]{distance, 0} : new int[]{0, distance};
    }

    /**
     * First item of the nearest page, if it is laid out.
     */
    @Nullable
    View findSnapView() {
        return findViewByPosition(currentPage() * onePageSize);
    }

    /**
     * First item of the page a fling ends on: the next page for a forward fling, the page being
     * left for a backward one.
     */
    int findTargetPosition(boolean forward) {
        int page = pageLength() <= 0 ? 0 : offset / pageLength();
        if (forward) {
            page++;
        }
        page = Math.max(0, Math.min(totalPages() - 1, page));
        return page * onePageSize;
    }

    @Override
    public PointF computeScrollVectorForPosition(int targetPosition) {
        int direction = Integer.signum(pageOffset(pageOf(targetPosition)) - offset);
        return orientation == HORIZONTAL ? new PointF(direction, 0) : new PointF(0, direction);
    }

    public interface PageListener {
        /** Number of pages, after each layout that changed it. */
        void onPageSizeChanged(int pageSize);

        /** 0-based page that scrolling settled on. */
        void onPageSelect(int pageIndex);
    }
}
