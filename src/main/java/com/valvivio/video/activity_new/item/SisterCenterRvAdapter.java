/*
 * Lists PersonalListEntity rows and draws each position with a new MineInfoItem, which takes no
 * arguments. View-type selection is left to the base adapter.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.PersonalListEntity;

public class SisterCenterRvAdapter extends CommonBaseRvAdapter<PersonalListEntity> {

    public SisterCenterRvAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected AdapterItem<PersonalListEntity> getAdaperItem(int position) {
        return new MineInfoItem();
    }


}
