package com.valvivio.video.activity_new.view;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Grid layout manager that, like MyGridView, measures the list at the full height of all its rows
 * unless the list is given an exact height, so a list inside a scroll view shows every item.
 */
public class FullyGridLayoutManager extends GridLayoutManager {

    public FullyGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        return false;
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int width = View.MeasureSpec.getSize(widthSpec);
        int count = state.getItemCount();
        if (View.MeasureSpec.getMode(heightSpec) == View.MeasureSpec.EXACTLY || getOrientation() != VERTICAL
                || count == 0) {
            super.onMeasure(recycler, state, widthSpec, heightSpec);
            return;
        }
        int spanCount = getSpanCount();
        int cellWidth = (width - getPaddingLeft() - getPaddingRight()) / spanCount;
        int height = getPaddingTop() + getPaddingBottom();
        for (int row = 0; row < count; row += spanCount) {
            int rowHeight = 0;
            for (int i = row; i < Math.min(row + spanCount, count); i++) {
                rowHeight = Math.max(rowHeight, measureItemHeight(recycler, i, cellWidth));
            }
            height += rowHeight;
        }
        setMeasuredDimension(width, height);
    }

    private int measureItemHeight(RecyclerView.Recycler recycler, int position, int cellWidth) {
        View view = recycler.getViewForPosition(position);
        RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
        int childWidthSpec = View.MeasureSpec.makeMeasureSpec(
                Math.max(0, cellWidth - params.leftMargin - params.rightMargin), View.MeasureSpec.EXACTLY);
        int childHeightSpec = ViewGroup.getChildMeasureSpec(View.MeasureSpec.makeMeasureSpec(0,
                View.MeasureSpec.UNSPECIFIED), 0, params.height);
        view.measure(childWidthSpec, childHeightSpec);
        int height = view.getMeasuredHeight() + params.topMargin + params.bottomMargin;
        recycler.recycleView(view);
        return height;
    }
}
