/*
 * Shows a mixed user-center list whose entries are plain Objects. getItemViewType maps each
 * entry's class to a code, and getAdaperItem turns that code into the matching AdapterItem.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import com.valvivio.video.activity_new.item.UserTrendsAdapterItem;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.item.PersonalImageItem;
import com.valvivio.video.adapter_new.item.UserActivityAdapterItem;
import com.valvivio.video.adapter_new.item.UserLabelItem;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.UserTrendsEntity;
import com.valvivio.video.bean.solo.PersonalImageEntity;
import com.valvivio.video.bean.user.User;

public class NewUserCenterRvAdapter extends CommonBaseRvAdapter<Object> {

    private Context context;
    public NewUserCenterRvAdapter(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * Type codes pair with getAdaperItem: 0 for User, 1 for UserTrendsEntity, 2 for
     * PersonalImageEntity, 3 for FindEntity (the feed's trends), and -1 for anything else.
     */
    @Override
    public int getItemViewType(int position) {
        // The class checks run in order, so an object that matches more than one class gets the
        // first code.
        Object obj = getList().get(position);
        if (obj instanceof User){
            return 0;
        } else if (obj instanceof UserTrendsEntity){
            return 1;
        } else if (obj instanceof PersonalImageEntity){
            return 2;
        } else if (obj instanceof FindEntity){
            return 3;
        } else {
            return -1;
        }
    }

    @Override
    protected AdapterItem<Object> getAdaperItem(int position) {
        if (position == 0){
            return new UserLabelItem();
        } else if (position == 1){
            return new UserActivityAdapterItem(context);
        } else if (position == 2){
            return new PersonalImageItem();
        } else if (position == 3){
            return new UserTrendsAdapterItem(context, true);
        } else {
            return null;
        }
    }
}
