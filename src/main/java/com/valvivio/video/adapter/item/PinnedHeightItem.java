/*
 * Spacer row whose pinned view is forced to the height given to the constructor, so a list can
 * reserve a fixed space, for instance under a pinned header.
 */
package com.valvivio.video.adapter.item;

import android.view.View;
import android.widget.LinearLayout;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;

public class PinnedHeightItem implements AdapterItem {

    private View pinnedView;
    private int pinnedHeight;


    public PinnedHeightItem(int pinnedHeight) {
        this.pinnedHeight = pinnedHeight;
    }

    @Override
    public void onBindViews(View root) {
        pinnedView = root.findViewById(R.id.pinned_view);
    }

    @Override
    public void onUpdateViews(final Object model, final int position) {
        // The measured height is 0 before the first layout pass, so a fresh cell always gets the
        // new params. The cast requires the pinned view's parent to be a LinearLayout.
        if (pinnedView.getMeasuredHeight() != pinnedHeight) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) pinnedView.getLayoutParams();
            layoutParams.height = pinnedHeight;
            pinnedView.setLayoutParams(layoutParams);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_pinned_enable_change_height;
    }

    @Override
    public void onSetViews() {

    }
}
