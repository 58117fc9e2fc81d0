/*
 * Lists SoloEntity records through CommonBaseRvAdapter and hands each position a new
 * HomeVideoItem, so all of the row's layout and binding come from that item class.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import com.valvivio.video.activity_new.item.HomeVideoItem;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.solo2.SoloEntity;

public class HomeVideoRvAdapter extends CommonBaseRvAdapter<SoloEntity> {

    public HomeVideoRvAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<SoloEntity> getAdaperItem(int position) {
        return new HomeVideoItem();
    }
}
