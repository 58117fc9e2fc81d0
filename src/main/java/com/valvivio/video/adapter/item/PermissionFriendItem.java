/*
 * Shows a single avatar for a friend in a permission list. onBindViews finds the photo view in the
 * getLayoutResId layout, and onUpdateViews casts each model to UserEntity and loads its logo URL
 * into that view through UserDisplayUtils.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

public class PermissionFriendItem implements AdapterItem {

    private MyUserPhoto userPhoto;
    private Context context;

    @Override
    public void onUpdateViews(Object model, int position) {
        bindUser((UserEntity) model, position);
    }

    public PermissionFriendItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindViews(View view) {
        userPhoto = view.findViewById(R.id.my_user_photo);
    }

    @Override
    public void onSetViews() {

    }

    /**
     * Only the avatar is bound; the position argument is not used.
     */
    public void bindUser(UserEntity entity, int position) {
        UserDisplayUtils.loadAvatar(context, entity.getLogourl(), userPhoto);
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_permission_friend;
    }
}
