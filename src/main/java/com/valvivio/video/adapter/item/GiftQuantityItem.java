/*
 * Single-label item for a gift quantity: onBindViews finds the text view, and each update casts
 * the model to String and shows it.
 */
package com.valvivio.video.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;

public class GiftQuantityItem implements AdapterItem {
    
    private TextView quantityTv;

    @Override
    public int getLayoutResId() {
        return R.layout.item_gift_quantity_adapter_item;
    }

    @Override
    public void onBindViews(View view) {
        quantityTv = (TextView) view.findViewById(R.id.gift_quantity);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindData((String) model, position);
    }

    /**
     * The position is not used; the content is passed straight to setText, so the text is replaced
     * on every bind.
     */
    public void bindData(String content, int position) {
        quantityTv.setText(content);
    }
}
