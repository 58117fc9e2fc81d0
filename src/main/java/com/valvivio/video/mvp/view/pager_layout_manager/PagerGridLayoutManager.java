package com.valvivio.video.mvp.view.pager_layout_manager;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Lays items out in pages of rows x columns, filled row by row, with the pages side by side
 * (HORIZONTAL) or one under another (VERTICAL). Each item takes an equal share of the page. The
 * listener hears the page count and the page that settles in view.
 */
public class PagerGridLayoutManager extends RecyclerView.LayoutManager {

    public static final int VERTICAL = 0;
    public static final int HORIZONTAL = 1;

    private final int rows;
    private final int columns;
    private final int orientation;
    private int offsetX;
    private int offsetY;
    private int pageCount = -1;
    private int currentPage = -1;
    private PageListener pageListener;
    private RecyclerView recyclerView;

    public PagerGridLayoutManager(int rows, int columns, int orientation) {
        this.rows = Math.max(1, rows);
        this.columns = Math.max(1, columns);
        this.orientation = orientation;
    }

    public void setPageListener(PageListener listener) {
        this.pageListener = listener;
        if (listener != null && pageCount >= 0) {
            listener.onPageCountChanged(pageCount);
        }
    }

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(RecyclerView.LayoutParams.WRAP_CONTENT, RecyclerView.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
    }

    private int pageWidth() {
        return getWidth() - getPaddingLeft() - getPaddingRight();
    }

    private int pageHeight() {
        return getHeight() - getPaddingTop() - getPaddingBottom();
    }

    private int perPage() {
        return rows * columns;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        int count = state.getItemCount();
        int pages = count == 0 ? 0 : (count + perPage() - 1) / perPage();
        if (pages != pageCount) {
            pageCount = pages;
            if (pageListener != null) {
                pageListener.onPageCountChanged(pages);
            }
        }
        if (count == 0 || pageWidth() <= 0 || pageHeight() <= 0) {
            return;
        }
        offsetX = Math.min(offsetX, maxOffsetX());
        offsetY = Math.min(offsetY, maxOffsetY());
        int itemWidth = pageWidth() / columns;
        int itemHeight = pageHeight() / rows;
        for (int i = 0; i < count; i++) {
            int page = i / perPage();
            int inPage = i % perPage();
            int row = inPage / columns;
            int column = inPage % columns;
            int left = getPaddingLeft() + column * itemWidth;
            int top = getPaddingTop() + row * itemHeight;
            if (orientation == HORIZONTAL) {
                left += page * pageWidth() - offsetX;
            } else {
                top += page * pageHeight() - offsetY;
            }
            View child = recycler.getViewForPosition(i);
            addView(child);
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            lp.width = itemWidth;
            lp.height = itemHeight;
            measureChildWithMargins(child, 0, 0);
            layoutDecorated(child, left, top, left + itemWidth, top + itemHeight);
        }
        selectPage(orientation == HORIZONTAL ? offsetX / Math.max(1, pageWidth()) : offsetY / Math.max(1, pageHeight()));
    }

    private int maxOffsetX() {
        return Math.max(0, (pageCount - 1) * pageWidth());
    }

    private int maxOffsetY() {
        return Math.max(0, (pageCount - 1) * pageHeight());
    }

    private void selectPage(int page) {
        if (page != currentPage && pageCount > 0) {
            currentPage = page;
            if (pageListener != null) {
                pageListener.onPageSelected(page);
            }
        }
    }

    @Override
    public boolean canScrollHorizontally() {
        return orientation == HORIZONTAL;
    }

    @Override
    public boolean canScrollVertically() {
        return orientation == VERTICAL;
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffsetX(), offsetX + dx));
        int moved = target - offsetX;
        offsetX = target;
        offsetChildrenHorizontal(-moved);
        return moved;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        int target = Math.max(0, Math.min(maxOffsetY(), offsetY + dy));
        int moved = target - offsetY;
        offsetY = target;
        offsetChildrenVertical(-moved);
        return moved;
    }

    /** The page nearest to the current scroll position. */
    int nearestPage() {
        if (orientation == HORIZONTAL) {
            return pageWidth() <= 0 ? 0 : Math.round(offsetX / (float) pageWidth());
        }
        return pageHeight() <= 0 ? 0 : Math.round(offsetY / (float) pageHeight());
    }

    /** Scroll distance from the current position to page, along the paging direction. */
    int distanceToPage(int page) {
        int p = Math.max(0, Math.min(page, Math.max(0, pageCount - 1)));
        return orientation == HORIZONTAL ? p * pageWidth() - offsetX : p * pageHeight() - offsetY;
    }

    /** Reports the page in view once scrolling stops. */
    void onScrollSettled() {
        selectPage(nearestPage());
    }

    /** Shows page, sliding there when smooth. */
    public void scrollToPage(int page, boolean smooth) {
        int distance = distanceToPage(page);
        if (recyclerView != null && smooth) {
            if (orientation == HORIZONTAL) {
                recyclerView.smoothScrollBy(distance, 0);
            } else {
                recyclerView.smoothScrollBy(0, distance);
            }
            return;
        }
        if (orientation == HORIZONTAL) {
            offsetX += distance;
        } else {
            offsetY += distance;
        }
        requestLayout();
    }

    public interface PageListener {
        void onPageCountChanged(int pageCount);

        void onPageSelected(int pageIndex);
    }
}
