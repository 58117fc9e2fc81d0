/*
 * Adapts a list of PersonalListEntity items for a RecyclerView through CommonBaseRvAdapter,
 * rendering every entry with a PersonalListAdapterItem.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.PersonalListEntity;

public class BananaCenterRvAdapter extends CommonBaseRvAdapter<PersonalListEntity> {
    public BananaCenterRvAdapter(Context context) {
        super(context);
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected AdapterItem<PersonalListEntity> getAdaperItem(int viewType) {
        return new PersonalListAdapterItem();
    }

}
