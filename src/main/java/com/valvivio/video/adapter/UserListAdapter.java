package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.utils.ImageLoader;
import com.valvivio.video.view.MyUserPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Users to pick (e.g. recommended users to follow), each with a box showing whether the user is
 * picked; tapping a row flips it.
 */
public class UserListAdapter extends BaseAdapter {

    private final Context context;
    private List<UserEntity> users = new ArrayList<>();

    /** type tells which list the users come from (1 is the recommended users); their rows look the same. */
    public UserListAdapter(Context context, int type) {
        this.context = context;
    }

    public void setUsers(List<UserEntity> users) {
        this.users = users != null ? users : new ArrayList<UserEntity>();
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public UserEntity getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_letter_sort, parent, false);
            convertView.findViewById(R.id.follow_cb).setVisibility(View.GONE);
            convertView.findViewById(R.id.letter_tv).setVisibility(View.GONE);
            convertView.findViewById(R.id.allow_cb).setClickable(false);
        }
        final UserEntity user = users.get(position);
        final CheckBox checkBox = convertView.findViewById(R.id.allow_cb);
        TextView title = convertView.findViewById(R.id.title);
        MyUserPhoto photo = convertView.findViewById(R.id.my_user_photo);
        title.setText(user.getNickname());
        ImageLoader.loadAvatar(context, photo, user.getLogourl());
        checkBox.setChecked(user.isSelected());
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                user.setSelected(!user.isSelected());
                checkBox.setChecked(user.isSelected());
            }
        });
        return convertView;
    }
}
