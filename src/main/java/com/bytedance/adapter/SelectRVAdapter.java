/*
 * Base adapter that keeps one selected position, where -1 means none. When the selection moves,
 * only the old and new rows are refreshed.
 */
package com.bytedance.adapter;

import androidx.recyclerview.widget.RecyclerView;

public abstract class SelectRVAdapter<VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected int selectedPosition = -1;

    public void setSelectedPosition(int position) {
        // Choosing the already selected position triggers no rebind.
        if (selectedPosition != position) {
            int last = selectedPosition;
            selectedPosition = position;
            notifyItemChanged(last);
            notifyItemChanged(selectedPosition);
        }
    }
}
