package com.valvivio.video.adapter.base_adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

/**
 * Holder for {@link CommonBaseRvAdapter}: keeps the row's {@link AdapterItem} and caches the views
 * looked up by id.
 */
public class CommonBaseRVHolder<T> extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();
    private final AdapterItem<T> adapterItem;

    public CommonBaseRVHolder(@NonNull View itemView, AdapterItem<T> adapterItem) {
        super(itemView);
        this.adapterItem = adapterItem;
    }

    public AdapterItem<T> getAdapterItem() {
        return adapterItem;
    }

    public Context getContext() {
        return itemView.getContext();
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int viewId) {
        View view = views.get(viewId);
        if (view == null) {
            view = itemView.findViewById(viewId);
            views.put(viewId, view);
        }
        return (V) view;
    }

    public CommonBaseRVHolder<T> setText(int viewId, CharSequence text) {
        TextView view = getView(viewId);
        view.setText(text);
        return this;
    }

    public CommonBaseRVHolder<T> setTextRes(int viewId, int textRes) {
        TextView view = getView(viewId);
        view.setText(textRes);
        return this;
    }

    public CommonBaseRVHolder<T> setVisibility(int viewId, int visibility) {
        getView(viewId).setVisibility(visibility);
        return this;
    }

    public CommonBaseRVHolder<T> setImageResource(int viewId, int resId) {
        ImageView view = getView(viewId);
        view.setImageResource(resId);
        return this;
    }

    /** Loads an image (URL or local path) into the ImageView with the given id. */
    public CommonBaseRVHolder<T> setImageUrl(int viewId, String url) {
        ImageView view = getView(viewId);
        Glide.with(getContext()).load(url).into(view);
        return this;
    }

    /** Loads an image (URL or local path), showing placeholderRes while loading and on failure. */
    public CommonBaseRVHolder<T> setImageUrl(int viewId, String url, int placeholderRes) {
        ImageView view = getView(viewId);
        Glide.with(getContext()).load(url).placeholder(placeholderRes).error(placeholderRes).into(view);
        return this;
    }

    public CommonBaseRVHolder<T> setOnClickListener(int viewId, View.OnClickListener listener) {
        getView(viewId).setOnClickListener(listener);
        return this;
    }

    public CommonBaseRVHolder<T> setOnItemClickListener(View.OnClickListener listener) {
        itemView.setOnClickListener(listener);
        return this;
    }
}
