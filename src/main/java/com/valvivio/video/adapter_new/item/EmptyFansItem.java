/*
 * Placeholder row for the empty fans state: it inflates a fixed layout and binds nothing, because
 * all view hooks and bindEntity are empty.
 */
package com.valvivio.video.adapter_new.item;

import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.MineFansGroupEntity;

/**
 * 无粉丝状态的内容视图
 */
public class EmptyFansItem implements AdapterItem {

    @Override
    public void onUpdateViews(Object model, int position) {
        // The model must still be a MineFansGroupEntity, or this cast throws, even though
        // bindEntity ignores it.
        MineFansGroupEntity entity = (MineFansGroupEntity) model;
        bindEntity(entity, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_empty_fans;
    }

    @Override
    public void onBindViews(View view) {

    }

    @Override
    public void onSetViews() {

    }

    public void bindEntity(MineFansGroupEntity entity, int pos) {
    }
}
