package com.valvivio.video.adapter.base_adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and shows header views before its rows.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_HEADER = 100000;

    private final SparseArray<View> headers = new SparseArray<>();
    private final RecyclerView.Adapter inner;

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View view) {
        headers.put(BASE_HEADER + headers.size(), view);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return headers.keyAt(position);
        }
        return inner.getItemViewType(position - getHeadersCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixed = headers.get(viewType);
        if (fixed != null) {
            return new RecyclerView.ViewHolder(fixed) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        if (position >= getHeadersCount()) {
            inner.onBindViewHolder(holder, position - getHeadersCount());
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + inner.getItemCount();
    }
}
