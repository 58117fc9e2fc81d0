/*
 * Lists NearByUsersEntity items, delegating every view type to NearByPeopleAdapterItem built with
 * the context passed in here.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.item.NearByPeopleAdapterItem;
import com.valvivio.video.bean.NearByUsersEntity;

public class NearByPeopleRvAdapter extends CommonBaseRvAdapter<NearByUsersEntity> {

    private Context context;

    public NearByPeopleRvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    @Override
    protected AdapterItem<NearByUsersEntity> getAdaperItem(int type) {
        // Builds a new item on each call, whatever the type.
        return new NearByPeopleAdapterItem(context);
    }
}
