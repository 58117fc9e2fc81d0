/*
 * Binds a PersonalListEntity into a row, showing its title in tv_name and its thumb image in
 * iv_icon. onBindData only casts the item and passes it to bindEntity, which does all the work.
 * onBindView is empty, so nothing is prepared ahead of each bind.
 */
package com.valvivio.video.activity_new.item;

import android.view.View;

import com.magic.channel.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.PersonalListEntity;

public class PersonalListAdapterItem implements AdapterItem {

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object item, int position) {
        // The cast throws for any item that is not a PersonalListEntity, while null passes through
        // to the hide branch in bindEntity.
        bindEntity(holder, (PersonalListEntity) item, position);
    }

    public void bindEntity(CommonBaseRVHolder<PersonalListEntity> viewHolder, PersonalListEntity entity, int position) {
        // A null entity hides the row; a non-null entity shows it again.
        if (entity == null) {
            viewHolder.itemView.setVisibility(View.GONE);
            return;
        }
        viewHolder.itemView.setVisibility(View.VISIBLE);
        viewHolder.setText(R.id.tv_name,entity.getTitle());
        viewHolder.setImageUrl(com.ccvideo.R.id.iv_icon,entity.getThumb());
    }

    @Override
    public int getLayoutRes() {
        return com.ccvideo.R.layout.item_banana_center_layout;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }
}
