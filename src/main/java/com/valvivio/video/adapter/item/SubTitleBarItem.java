/*
 * Static sub-title bar header: it only supplies its layout id, finds no views and binds nothing.
 */
package com.valvivio.video.adapter.item;

import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;

public class SubTitleBarItem implements AdapterItem {

    @Override
    public int getLayoutResId() {
        return R.layout.item_header_sub_title_bar;
    }

    @Override
    public void onBindViews(View view) {

    }

    @Override
    public void onSetViews() {

    }

    /**
     * The model and position are ignored, so any model type is accepted.
     */
    @Override
    public void onUpdateViews(Object model, int position) {

    }
}
