package com.valvivio.video.adapter.base_adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter whose rows are described by {@link AdapterItem}s. By default each position
 * is its own view type, so {@link #getAdaperItem(int)} receives the list index.
 */
public abstract class CommonBaseRvAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    protected Context mContext;
    protected List<T> mList = new ArrayList<>();
    private OnItemClickListener<T> onItemClickListener;

    public CommonBaseRvAdapter(Context context) {
        this.mContext = context;
    }

    protected abstract AdapterItem<T> getAdaperItem(int viewType);

    public List<T> getList() {
        return mList;
    }

    /** Replaces the rows with the given list (kept by reference) and redraws. */
    public void setList(List<T> list) {
        mList = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    /** Appends the given rows and redraws. */
    public void addList(List<T> list) {
        if (list != null) {
            mList.addAll(list);
        }
        notifyDataSetChanged();
    }

    /** Appends one row and shows it. */
    public void addItem(T item) {
        mList.add(item);
        notifyItemInserted(mList.size() - 1);
    }

    /** Puts the given rows (an older page) in front of the current ones. */
    public void insertToHeaderList(List<T> list) {
        if (list != null && !list.isEmpty()) {
            mList.addAll(0, list);
            notifyItemRangeInserted(0, list.size());
        }
    }

    /** Removes the row at position and redraws. */
    public void remove(int position) {
        if (position >= 0 && position < mList.size()) {
            mList.remove(position);
            notifyDataSetChanged();
        }
    }

    /** Removes every row and redraws. */
    public void removeAll() {
        mList = new ArrayList<>();
        notifyDataSetChanged();
    }

    public T getItem(int position) {
        return mList.get(position);
    }

    public void setOnItemClickListener(OnItemClickListener<T> listener) {
        this.onItemClickListener = listener;
    }

    @Override
    public int getItemViewType(int position) {
        return position;
    }

    @Override
    public int getItemCount() {
        return mList == null ? 0 : mList.size();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        AdapterItem<T> item = getAdaperItem(viewType);
        if (mContext == null) {
            mContext = parent.getContext();
        }
        View view = LayoutInflater.from(parent.getContext()).inflate(item.getLayoutRes(), parent, false);
        CommonBaseRVHolder<T> holder = new CommonBaseRVHolder<>(view, item);
        item.onBindView(holder);
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        final CommonBaseRVHolder<T> holder = (CommonBaseRVHolder<T>) viewHolder;
        final T data = mList.get(position);
        holder.getAdapterItem().onBindData(holder, data, position);
        if (onItemClickListener != null) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int pos = holder.getAdapterPosition();
                    if (onItemClickListener != null && pos >= 0 && pos < mList.size()) {
                        onItemClickListener.onItemClick(holder, mList.get(pos), pos);
                    }
                }
            });
        }
    }

    public interface OnItemClickListener<T> {
        void onItemClick(CommonBaseRVHolder<T> holder, T item, int position);
    }
}
