package com.valvivio.video.adapter.base.recycler;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.valvivio.video.adapter.base.AdapterItem;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are {@link AdapterItem}s. Subclasses map a model to a view type
 * object with {@link #getItemViewType(Object)} and build the item for a type in
 * {@link #getItemView(Object)}; type objects are told apart by equals().
 */
public abstract class CommonRcvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<T> mDataList;
    private final List<Object> typePool = new ArrayList<>();
    private OnItemClickListener onItemClickListener;
    private OnItemLongClickListener onItemLongClickListener;

    protected CommonRcvAdapter(List<T> data) {
        mDataList = data != null ? data : new ArrayList<T>();
    }

    @NonNull
    public abstract AdapterItem<T> getItemView(Object type);

    /** The view type of a row; one type unless overridden. */
    public Object getItemViewType(T t) {
        return -1;
    }

    public List<T> getDataList() {
        return mDataList;
    }

    public void setData(List<T> data) {
        mDataList = data != null ? data : new ArrayList<T>();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.onItemClickListener = listener;
    }

    public void setOnItemLongClickListener(OnItemLongClickListener listener) {
        this.onItemLongClickListener = listener;
    }

    @Override
    public int getItemCount() {
        return mDataList == null ? 0 : mDataList.size();
    }

    @Override
    public int getItemViewType(int position) {
        Object type = getItemViewType(mDataList.get(position));
        int index = typePool.indexOf(type);
        if (index < 0) {
            typePool.add(type);
            index = typePool.size() - 1;
        }
        return index;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Object type = viewType >= 0 && viewType < typePool.size() ? typePool.get(viewType) : -1;
        AdapterItem<T> item = getItemView(type);
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutResId(), parent, false);
        item.onBindViews(view);
        item.onSetViews();
        return new RcvAdapterItem<>(view, item);
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final RcvAdapterItem<T> rcvHolder = (RcvAdapterItem<T>) holder;
        rcvHolder.item.onUpdateViews(mDataList.get(position), position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        onItemClickListener.onItemClick(v, rcvHolder.getAdapterPosition());
                    }
                }
            });
        }
        if (onItemLongClickListener != null) {
            holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    return onItemLongClickListener != null
                            && onItemLongClickListener.onItemLongClick(v, rcvHolder.getAdapterPosition());
                }
            });
        }
    }

    /** Holder that keeps the row's item. */
    public static class RcvAdapterItem<T> extends RecyclerView.ViewHolder {
        protected final AdapterItem<T> item;

        RcvAdapterItem(View itemView, AdapterItem<T> item) {
            super(itemView);
            this.item = item;
        }

        public AdapterItem<T> getItem() {
            return item;
        }
    }

    public interface OnItemClickListener {
        void onItemClick(View view, int position);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(View view, int position);
    }
}
