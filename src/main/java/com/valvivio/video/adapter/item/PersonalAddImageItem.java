/*
 * Draws the add-image tile of a personal image grid and forwards taps on its add button to an
 * AddClickListener. Whether the empty placeholder shows is fixed by the visible flag at
 * construction, so each bind applies the same visibility whatever the entity.
 */
package com.valvivio.video.adapter.item;

import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.solo.PersonalImageEntity;

public class PersonalAddImageItem implements AdapterItem {

    private View emptyView;
    private AddClickListener listener;
    /**
     * Read on every bind; no method changes it after the constructor.
     */
    private boolean visible = false;

    @Override
    public void onUpdateViews(Object model, int position) {
        bindImage((PersonalImageEntity) model, position);
    }

    public PersonalAddImageItem(AddClickListener listener, boolean visible) {
        this.listener = listener;
        this.visible = visible;
    }

    @Override
    public void onBindViews(View view) {
        emptyView = view.findViewById(R.id.ll_image_empty);
        View addBtn = view.findViewById(R.id.add_button);
        // The click handler is attached only when the layout has an add button.
        if (addBtn != null) {
            addBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A null listener turns the tap into a no-op instead of a crash.
                    if (listener != null) {
                        listener.onAddClick();
                    }
                }
            });
        }
    }

    @Override
    public void onSetViews() {

    }

    public void bindImage(PersonalImageEntity entity, int position) {
        if (visible) {
            emptyView.setVisibility(View.VISIBLE);
        } else {
            emptyView.setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_personal_add_image;
    }

    public interface AddClickListener {
        void onAddClick();
    }
}
