/*
 * Header item that only inflates the city-wide user header layout; it finds no views and binds
 * nothing from the model.
 */
package com.valvivio.video.adapter.item;

import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.UserEntity;

public class CityWideUserHeaderItem implements AdapterItem {

    @Override
    public int getLayoutResId() {
        return R.layout.view_header_city_wide_user;
    }

    @Override
    public void onBindViews(View view) {
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        // The cast runs before the empty bindData, so a model that is not a UserEntity throws
        // ClassCastException here.
        bindData((UserEntity) model, position);
    }

    public void bindData(UserEntity entity, int position) {
    }
}
