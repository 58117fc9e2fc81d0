/*
 * Lists UserEntity rows and picks the row type from the mode given at construction. Mode 7 draws
 * each row with MessageItem(context, false), and every other mode is passed to a new
 * UserAdapterItem. getItemViewType keeps the base adapter's behavior.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;

import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.user.UserEntity;

public class UserRvAdapter extends CommonBaseRvAdapter<UserEntity> {
    private Context context;
    private int mode;

    public UserRvAdapter(Context context, int mode) {
        super(context);
        this.context = context;
        this.mode = mode;
    }

    @Override
    public int getItemViewType(int position) {
        return super.getItemViewType(position);
    }

    @Override
    protected AdapterItem<UserEntity> getAdaperItem(int position) {
        if (mode == 7) {
            return new MessageItem(context, false);
        }
        return new UserAdapterItem(context, mode);
    }
}
