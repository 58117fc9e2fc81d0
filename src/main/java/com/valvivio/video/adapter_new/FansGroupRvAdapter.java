/*
 * Adapts fans group entries for CommonRcvAdapter, which asks getItemViewType for a key for each
 * entry and getItemView for the item that renders that key. The entry's data type picks a header
 * item for 1, a member item for 2 and an empty-state item for 3. Any other data type falls through
 * to the base class key and then to a member item.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter_new.item.EmptyFansItem;
import com.valvivio.video.adapter_new.item.FansHeadItem;
import com.valvivio.video.adapter_new.item.FansMemberItem;
import com.valvivio.video.bean.MineFansGroupEntity;

import java.util.List;

public class FansGroupRvAdapter extends CommonRcvAdapter {

    private List<MineFansGroupEntity> fansGroups;
    /**
     * The type keys are boxed Integer constants. getItemView compares them with ==, which matches
     * because resolveViewType returns these same objects.
     */
    private static final Object TYPE_ONE = 0X0002;
    private static final Object TYPE_TWO = 0X0003;
    private static final Object TYPE_THREE = 0X0004;
    private Context context;

    public FansGroupRvAdapter(Context context, List<MineFansGroupEntity> fansGroups) {
        super(fansGroups);
        this.context = context;
        this.fansGroups = fansGroups;
    }

    @Override
    public Object getItemViewType(Object o) {
        MineFansGroupEntity item = (MineFansGroupEntity) o;
        return resolveViewType(item);
    }

    @NonNull
    @Override
    public AdapterItem<MineFansGroupEntity> getItemView(Object o) {
        if (o == TYPE_ONE) {
            //我的用户信息
            return new FansHeadItem(context);
        } else if (o == TYPE_TWO) {
            //粉丝信息
            return new FansMemberItem(context);
        } else if (o == TYPE_THREE) {
            //粉丝信息为空
            return new EmptyFansItem();
        } else {
            // Any other key, such as one from the base class, falls back to a member item.
            return new FansMemberItem(context);
        }
    }

    public Object resolveViewType(MineFansGroupEntity entity) {
        if (entity.getDataType() == 1) {
            return TYPE_ONE;
        } else {
            if (entity.getDataType() == 2) {
                return TYPE_TWO;
            } else if (entity.getDataType() == 3) {
                return TYPE_THREE;
            } else {
                // Data types other than 1 to 3 defer to CommonRcvAdapter's own key.
                return super.getItemViewType(entity);
            }
        }
    }

    @Override
    public int getItemCount() {
        // This equals the list size, and the list must be non-null.
        return fansGroups.size() > 0 ? fansGroups.size() : 0;
    }

}
