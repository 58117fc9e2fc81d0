package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.SectionIndexer;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.ArrayList;
import java.util.List;

/**
 * Friends sorted by first letter, each with a box that shows whether they are picked. The letter
 * is shown above the first friend of each letter, so friends sharing a letter must be adjacent.
 */
public class FriendListAdapter extends BaseAdapter implements SectionIndexer {

    private final Context context;
    private List<UserEntity> users = new ArrayList<>();

    public FriendListAdapter(Context context) {
        this.context = context;
    }

    public void setUsers(List<UserEntity> users) {
        this.users = users != null ? users : new ArrayList<UserEntity>();
    }

    public List<UserEntity> getUsers() {
        return users;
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
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.item_friends_letter_sort, parent, false);
            convertView.findViewById(R.id.follow_cb).setVisibility(View.GONE);
            holder = new ViewHolder();
            holder.titleView = convertView.findViewById(R.id.title);
            holder.letterView = convertView.findViewById(R.id.letter_tv);
            holder.photoView = convertView.findViewById(R.id.my_user_photo);
            holder.checkBox = convertView.findViewById(R.id.allow_cb);
            // The row as a whole takes the tap; the list's click handler flips the box.
            holder.checkBox.setClickable(false);
            holder.checkBox.setFocusable(false);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        UserEntity user = users.get(position);
        if (position == getPositionForSection(getSectionForPosition(position))) {
            holder.letterView.setVisibility(View.VISIBLE);
            holder.letterView.setText(user.getSortLetter());
        } else {
            holder.letterView.setVisibility(View.GONE);
        }
        holder.checkBox.setChecked(user.isSelected());
        holder.photoView.setIsVip(user.getVip());
        holder.titleView.setText(UserDisplayUtils.getRemarkOrDefault(context, user.getName(), user.getNickname()));
        UserDisplayUtils.loadAvatar(context, user.getLogourl(), holder.photoView);
        return convertView;
    }

    @Override
    public Object[] getSections() {
        return new Object[0];
    }

    /** The first friend whose sort letter is section (a character code), or -1. */
    @Override
    public int getPositionForSection(int section) {
        for (int i = 0; i < users.size(); i++) {
            String letter = users.get(i).getSortLetter();
            if (letter != null && !letter.isEmpty() && letter.toUpperCase().charAt(0) == section) {
                return i;
            }
        }
        return -1;
    }

    /** The character code of the friend's sort letter. */
    @Override
    public int getSectionForPosition(int position) {
        String letter = users.get(position).getSortLetter();
        return letter == null || letter.isEmpty() ? '#' : letter.toUpperCase().charAt(0);
    }

    private static class ViewHolder {
        TextView titleView;
        TextView letterView;
        MyUserPhoto photoView;
        CheckBox checkBox;
    }
}
