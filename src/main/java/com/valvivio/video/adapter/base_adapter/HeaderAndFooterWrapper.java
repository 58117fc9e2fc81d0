package com.valvivio.video.adapter.base_adapter;

import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Wraps an adapter and shows header views before and footer views after its rows.
 */
@SuppressWarnings({"rawtypes", "unchecked"})
public class HeaderAndFooterWrapper extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int BASE_HEADER = 100000;
    private static final int BASE_FOOTER = 200000;

    private final SparseArray<View> headers = new SparseArray<>();
    private final SparseArray<View> footers = new SparseArray<>();
    private final RecyclerView.Adapter inner;

    public HeaderAndFooterWrapper(RecyclerView.Adapter inner) {
        this.inner = inner;
    }

    public void addHeaderView(View view) {
        headers.put(BASE_HEADER + headers.size(), view);
    }

    public void addFootView(View view) {
        footers.put(BASE_FOOTER + footers.size(), view);
    }

    public int getHeadersCount() {
        return headers.size();
    }

    public int getFootersCount() {
        return footers.size();
    }

    @Override
    public int getItemViewType(int position) {
        if (position < getHeadersCount()) {
            return headers.keyAt(position);
        }
        int inside = position - getHeadersCount();
        if (inside >= inner.getItemCount()) {
            return footers.keyAt(inside - inner.getItemCount());
        }
        return inner.getItemViewType(inside);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View fixed = headers.get(viewType);
        if (fixed == null) {
            fixed = footers.get(viewType);
        }
        if (fixed != null) {
            return new RecyclerView.ViewHolder(fixed) {
            };
        }
        return inner.onCreateViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int inside = position - getHeadersCount();
        if (position >= getHeadersCount() && inside < inner.getItemCount()) {
            inner.onBindViewHolder(holder, inside);
        }
    }

    @Override
    public int getItemCount() {
        return getHeadersCount() + getFootersCount() + inner.getItemCount();
    }
}
