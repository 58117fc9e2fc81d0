/*
 * Renders one list row from the item_recycler_string layout by writing the model's toString into
 * the row's text view. No setup is done when the view is created.
 */
package com.valvivio.video.activity_new.demo;

import butterknife.R;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;

public class StringItemDelegate implements AdapterItem<Object> {

    @Override
    public int getLayoutRes() {
        // The layout comes from com.ccvideo.R by full name, while the text id below comes from the
        // imported butterknife.R.
        return com.ccvideo.R.layout.item_recycler_string;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {

    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object model, int position) {
        // Any model is shown through toString, so a null model throws NullPointerException.
        holder.setText(R.id.text, model.toString());
    }
}
