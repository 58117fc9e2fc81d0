/*
 * Lists friends as PermissionFriendItem rows and can return their ids as a JSON array. It keeps
 * the list object it was given, so the count and the ids reflect any later changes callers make to
 * that list.
 */
package com.valvivio.video.adapter.recycler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.PermissionFriendItem;
import com.valvivio.video.bean.user.UserEntity;

import java.util.List;

import org.json.JSONArray;

public class PermissionFriendRcvAdapter extends CommonRcvAdapter<UserEntity> {
    private Context context;
    private List<UserEntity> users;

    public PermissionFriendRcvAdapter(Context context, List<UserEntity> list) {
        super(list);
        this.context = context;
        this.users = list;
    }

    @NonNull
    @Override
    public AdapterItem<UserEntity> getItemView(Object type) {
        return new PermissionFriendItem(context);
    }

    /**
     * Each id is added as a string in list order; for example, ids 7 and 12 give ["7","12"], and
     * an empty list gives [].
     */
    public JSONArray toIdJsonArray() {
        JSONArray array = new JSONArray();
        int count = users.size();
        for (int i = 0; i < count; i++) {
            array.put("" + users.get(i).getId());
        }
        return array;
    }

    public int getUserCount() {
        return users.size();
    }
}
