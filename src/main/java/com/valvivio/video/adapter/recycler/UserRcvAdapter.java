/*
 * Shows users, with the item class chosen by the list type fixed in the constructor rather than by
 * each row. Only for TYPE_PINNED_USER does the row type vary: resolveItemType returns the entity's
 * pinned value, and getItemView maps 1 to a subtitle bar, 110 to a city-wide header and any other
 * value to a nearby-anchor row. For every other list type the row type is null.
 */
package com.valvivio.video.adapter.recycler;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.CityWideUserHeaderItem;
import com.valvivio.video.adapter.item.FanItem;
import com.valvivio.video.adapter.item.FollowingItem;
import com.valvivio.video.adapter.item.MutualFollowItem;
import com.valvivio.video.adapter.item.NearbyAnchorItem;
import com.valvivio.video.adapter.item.RecentFansItem;
import com.valvivio.video.adapter.item.SubTitleBar45Item;
import com.valvivio.video.bean.user.UserEntity;

import java.util.List;

public class UserRcvAdapter extends CommonRcvAdapter {

    private Object listType;

    /**
     * listType is compared by reference. The values 1001 to 1006 lie outside the -128 to 127 range
     * whose boxed values Java always shares, so an equal Integer created elsewhere may not match,
     * while passing these constants does.
     */
    public static final Object TYPE_FOLLOW = 1001;
    public static final Object TYPE_FANS = 1002;
    public static final Object TYPE_ONLINE = 1003;
    public static final Object TYPE_PINNED_USER = 1004;
    public static final Object TYPE_BLOCK = 1005;
    public static final Object TYPE_TOP = 1006;


    public UserRcvAdapter(@NonNull List<UserEntity> list, Object type) {
        super(list);
        listType = type;

    }

    @NonNull
    @Override
    public AdapterItem<UserEntity> getItemView(Object type) {
        if (TYPE_FOLLOW == listType) {
            return new MutualFollowItem();
        } else if (TYPE_TOP == listType) {
            return new RecentFansItem();
        } else if (TYPE_FANS == listType) {
            return new FollowingItem();
        } else if (TYPE_BLOCK == listType) {
            return new FanItem();
        } else if (TYPE_PINNED_USER == listType) {
            // Here type is the pinned value that resolveItemType returned, unboxed for the
            // comparison.
            int type2 = (Integer) type;
            if (type2 == 1) {
                return new SubTitleBar45Item();
            } else if (type2 == 110) {
                return new CityWideUserHeaderItem();
            }
            return new NearbyAnchorItem();
        }
        // A list type that matches none of the constants, including null, falls back to
        // nearby-anchor rows.
        return new NearbyAnchorItem();
    }

    @Override
    public Object getItemViewType(Object obj) {
        UserEntity entity = (UserEntity) obj;
        return resolveItemType(entity);
    }

    public Object resolveItemType(UserEntity entity) {
        if (TYPE_PINNED_USER == listType) {
            return entity.getPinned();
        }
        return null;
    }

}
