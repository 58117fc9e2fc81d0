/*
 * Shows a list of strings as GiftQuantityItem rows, with one row type for every entry.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.GiftQuantityItem;

import java.util.List;

public class GiftQuantityRcvAdapter extends CommonRcvAdapter<String> {

    public GiftQuantityRcvAdapter(Context context, List<String> list) {
        super(list);
    }

    @NonNull
    @Override
    public AdapterItem<String> getItemView(Object type) {
        // Every view type gets the same item class, so all rows bind the same way.
        return new GiftQuantityItem();
    }
}
