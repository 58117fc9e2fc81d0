package com.valvivio.video.chat.adapter;

import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;

/**
 * Row of SelectFriendsAdapter: shows one friend's name in the letter-sorted friend row.
 */
public class SelectFriendsAdapterItem implements AdapterItem<String> {

    private TextView nameView;

    @Override
    public int getLayoutResId() {
        return R.layout.item_friends_letter_sort;
    }

    @Override
    public void onBindViews(View root) {
        nameView = root.findViewById(R.id.title);
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(String model, int position) {
        nameView.setText(model);
    }
}
