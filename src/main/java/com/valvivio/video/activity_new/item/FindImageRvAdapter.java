/*
 * Shows a post's image URLs in the feed row's grid, creating a new FindImageAdapterItem for every
 * view type it is asked for.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;

public class FindImageRvAdapter extends CommonBaseRvAdapter<String> {
    public FindImageRvAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<String> getAdaperItem(int viewType) {
        return new FindImageAdapterItem();
    }
}
