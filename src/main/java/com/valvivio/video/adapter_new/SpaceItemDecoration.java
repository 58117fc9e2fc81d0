/*
 * Spaces the cells of a grid with spanCount columns by setting each cell's offsets from its
 * column, so every column keeps the same total horizontal inset.
 */
package com.valvivio.video.adapter_new;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {
    private boolean includeEdge ;    // 是否需要对边缘生效
    private int spacing ;            // 每个item的间距
    private int spanCount ;          // cell的数量

    public SpaceItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        // The column is the position modulo spanCount, so every cell is taken to fill exactly one
        // span.
        int column = position % spanCount;

        if (includeEdge) {
            // With includeEdge, spanCount 3 and spacing 30, the columns get left/right 30/10,
            // 20/20 and 10/30: each inner gap adds up to 30 and the outer edges get the full 30.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;

            // Only the first row gets top spacing and every row gets bottom spacing, so each gap
            // between rows is counted once.
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Without edges, the same example gives 0/20, 10/10 and 20/0, so inner gaps still add
            // up to 30 while the outer edges stay flush.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            // Rows after the first get top spacing, which leaves the top of the grid flush.
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
    }
}
