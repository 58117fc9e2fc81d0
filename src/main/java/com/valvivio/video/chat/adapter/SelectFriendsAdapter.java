/*
 * Adapter over a list of strings that builds a new SelectFriendsAdapterItem for every row.
 */
package com.valvivio.video.chat.adapter;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;

import java.util.List;

public class SelectFriendsAdapter extends CommonRcvAdapter<String> {

    public SelectFriendsAdapter(List<String> data) {
        super(data);
    }

    @NonNull
    @Override
    public AdapterItem<String> getItemView(Object type) {
        return new SelectFriendsAdapterItem();
    }
}
