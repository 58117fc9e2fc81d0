package com.valvivio.video.adapter.item;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;

/**
 * Blank row as tall as the action bar above a list, spanning every column of a staggered grid.
 */
public class ActionBarSpaceItem<T> implements AdapterItem<T> {

    /** In pixels. */
    private final int height;

    public ActionBarSpaceItem(int height) {
        this.height = height;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_pinned_enable_change_height;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<T> holder) {
        View space = holder.getView(R.id.pinned_view);
        ViewGroup.LayoutParams params = space.getLayoutParams();
        params.height = height;
        space.setLayoutParams(params);
        ViewGroup.LayoutParams itemParams = holder.itemView.getLayoutParams();
        if (itemParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) itemParams).setFullSpan(true);
        }
    }

    @Override
    public void onBindData(CommonBaseRVHolder<T> holder, T item, int position) {
    }
}
