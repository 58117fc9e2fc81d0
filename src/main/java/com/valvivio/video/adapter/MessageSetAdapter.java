package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Users the live-push setting covers: avatar, nickname, signature and whether this user's live
 * pushes are subscribed. The per-user boxes can be changed only while the master switch is on.
 */
public class MessageSetAdapter extends BaseAdapter {
    private final Context context;
    private List<UserEntity> users = new ArrayList<>();
    private boolean pushEnabled;

    public MessageSetAdapter(Context context) {
        this.context = context;
    }

    /** Keeps the list by reference, so the caller's later changes show after notify. */
    public void setData(List<UserEntity> users, boolean pushEnabled) {
        this.users = users != null ? users : new ArrayList<UserEntity>();
        this.pushEnabled = pushEnabled;
        notifyDataSetChanged();
    }

    public void setPushEnabled(boolean pushEnabled) {
        this.pushEnabled = pushEnabled;
        notifyDataSetChanged();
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
            convertView = LayoutInflater.from(context).inflate(R.layout.item_follower_fans, parent, false);
        }
        final UserEntity user = users.get(position);
        UserDisplayUtils.loadAvatar(context, user.getLogourl(), (ImageView) convertView.findViewById(R.id.my_user_photo));
        ((TextView) convertView.findViewById(R.id.nickname_tv)).setText(user.getNickname());
        ((TextView) convertView.findViewById(R.id.signature_tv)).setText(user.getSignature());
        CheckBox box = convertView.findViewById(R.id.follow_cb);
        box.setOnCheckedChangeListener(null);
        box.setChecked(user.getSubscribed() == 1);
        box.setEnabled(pushEnabled);
        box.setOnCheckedChangeListener((button, checked) -> user.setSubscribed(checked ? 1 : 0));
        return convertView;
    }
}
