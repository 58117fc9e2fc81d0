/*
 * An adapter for guard user entries in which every row, whatever its view type, is built by a
 * GuardUserHeadItem.
 */
package com.valvivio.video.adapter;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.item.GuardUserHeadItem;
import com.valvivio.video.bean.guard.GuardUserInfoEntity;

public class FriendInfoGuardRvAdapter extends CommonBaseRvAdapter<GuardUserInfoEntity> {
    @Override
    protected AdapterItem<GuardUserInfoEntity> getAdaperItem(int viewType) {
        return new GuardUserHeadItem();
    }

    /**
     * The constructor is protected, so only subclasses or code in the same package can create an
     * instance. It passes a null context to the base adapter.
     */
    protected FriendInfoGuardRvAdapter() {
        super(null);
    }
}
