/*
 * Sub-title bar header that, in onSetViews, applies a custom background drawable to its bar view
 * when one is held.
 */
package com.valvivio.video.adapter.item;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;

public class SubTitleBar45Item implements AdapterItem {

    private Drawable background;
    private View titleBar;

    @Override
    public int getLayoutResId() {
        return R.layout.item_header_sub_title_bar_45;
    }

    @Override
    public void onBindViews(View view) {
        titleBar = view.findViewById(R.id.ll_title_bar_45);
    }

    @Override
    public void onSetViews() {
        // A null background leaves the layout's own background in place. onBindViews must run
        // first, so that titleBar is set.
        if (background == null) return;
        titleBar.setBackground(background);
    }

    @Override
    public void onUpdateViews(Object model, int position) {

    }
}
