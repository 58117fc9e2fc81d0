/*
 * Footer row for a rank list that only supplies its layout. No views are looked up, and binding
 * does nothing beyond casting the model to RankUserEntity, which fails for a model of another
 * type.
 */
package com.valvivio.video.adapter.item;

import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.RankUserEntity;

public class RankFooterItem implements AdapterItem {

    @Override
    public void onBindViews(View root) {

    }

    @Override
    public void onUpdateViews(final Object model, final int position) {
        final RankUserEntity entity = (RankUserEntity) model;
        bindEntity(entity, position);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_assets_rank_footer;
    }

    public void bindEntity(final RankUserEntity entity, final int position) {

    }

    @Override
    public void onSetViews() {

    }
}
