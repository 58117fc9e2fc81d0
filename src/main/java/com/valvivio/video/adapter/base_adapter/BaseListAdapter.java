package com.valvivio.video.adapter.base_adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * ListView adapter over a list of T; subclasses build the row views.
 */
public abstract class BaseListAdapter<T> extends BaseAdapter {

    protected Context mContext;
    private List<T> list = new ArrayList<>();

    public BaseListAdapter(Context context) {
        this.mContext = context;
    }

    public List<T> getList() {
        return list;
    }

    public void setList(List<T> list) {
        this.list = list != null ? list : new ArrayList<T>();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public T getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
}
