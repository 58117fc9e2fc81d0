/*
 * Adds spacing between grid cells. Cells in column 0 get space on their right, other cells get
 * space on their left, and every cell gets space below. Cells in the last row get a larger bottom
 * offset of 210 pixels. Rows are counted through the GridLayoutManager's SpanSizeLookup, so the
 * last-row offset can only match under a GridLayoutManager.
 */
package com.valvivio.video.adapter_new;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class ImageItemDecoration extends RecyclerView.ItemDecoration {

    private int spanCount;

    private int spacing;

    private boolean includeEdge;

    public ImageItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // When the adapter is empty or the view has no adapter position, the method returns early
        // and the offsets are left as they were.
        int totalCount = parent.getAdapter().getItemCount();
        if (totalCount <= 0) {
            return;
        }
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        int adapterPosition = parent.getChildAdapterPosition(view);
        if (adapterPosition == RecyclerView.NO_POSITION) {
            return;
        }
        // count is the number of rows, because each row starts with one item at span index 0. For
        // 7 items in 3 columns it is 3.
        int count = countFirstColumnItems(layoutManager, totalCount);
        int groupIndex = getGroupIndex(layoutManager, adapterPosition);
        // The column comes from this decoration's own spanCount, not from the layout manager. With
        // spanCount 3, position 4 is column 1 and gets left spacing.
        int column = parent.getChildAdapterPosition(view) % spanCount;
        if (column == 0) {
            outRect.left = 0;
            outRect.right = spacing;
        } else {
            outRect.left = spacing;
            outRect.right = 0;
        }
        outRect.top = 0;
        outRect.bottom = spacing;
        // After the decrement, count is the last row index. With 7 items in 3 columns the rows are
        // 0 to 2, so only position 6 gets the 210 bottom. With a non-grid layout, count goes from
        // 0 to -1 and no item matches.
        count--;
        boolean isSingle = groupIndex == count;
        if (isSingle) {
            outRect.bottom = 210;
        }
    }

    /**
     * Counts the items whose span index is 0, which gives the number of rows; any other layout
     * manager gives 0. It walks every item on each call.
     */
    private int countFirstColumnItems(RecyclerView.LayoutManager layoutManager, int itemCount) {
        int count = 0;
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
            GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
            int spanCount = gridLayoutManager.getSpanCount();
            for (int i = 0; i < itemCount; i++) {
                int spanIndex = spanSizeLookup.getSpanIndex(i, spanCount);
                if (spanIndex == 0) {
                    count++;
                }
            }
        }
        return count;
    }

    /**
     * Returns the row index of a position, or the position itself when the layout is not a grid or
     * has no lookup.
     */
    private int getGroupIndex(RecyclerView.LayoutManager layoutManager, int position) {
        if (!(layoutManager instanceof GridLayoutManager)) {
            return position;
        }
        GridLayoutManager gridLayoutManager = (GridLayoutManager) layoutManager;
        GridLayoutManager.SpanSizeLookup spanSizeLookup = gridLayoutManager.getSpanSizeLookup();
        if (spanSizeLookup == null) {
            return position;
        }
        return spanSizeLookup.getSpanGroupIndex(position, gridLayoutManager.getSpanCount());
    }

}
