/*
 * Lists cooperation entries: those with pinned value 1 show as a subtitle bar, and all others show
 * as CooperationItem rows built with the fixed argument 1.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.CooperationItem;
import com.valvivio.video.adapter.item.SubTitleBar45Item;
import com.valvivio.video.bean.CooperationEntity;

import java.util.List;

public class CooperationRcvAdapter extends CommonRcvAdapter {


    /**
     * Boxed key compared by reference in getItemView; resolveViewType returns this same instance,
     * so the match holds.
     */
    private static final Object pinnedType = 1;

    private Context context;

    public CooperationRcvAdapter(Context context, List<CooperationEntity> entities) {
        super(entities);
        this.context = context;
    }

    @NonNull
    @Override
    public AdapterItem<CooperationEntity> getItemView(Object type) {
        if (type == pinnedType) {
            return new SubTitleBar45Item();
        } else {
            return new CooperationItem(context, 1);
        }
    }

    @Override
    public Object getItemViewType(Object object) {
        return resolveViewType((CooperationEntity) object);
    }

    /**
     * Entries that are not pinned take the base class's type, which getItemView treats like any
     * non-header key and turns into a CooperationItem.
     */
    public Object resolveViewType(CooperationEntity entity) {
        if (entity.getPinned() == 1) {
            return pinnedType;
        } else {
            return super.getItemViewType(entity);
        }
    }

}
