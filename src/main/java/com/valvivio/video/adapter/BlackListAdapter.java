/*
 * Lists users with avatar, nickname and a checkbox, writing each checkbox's state back to that
 * entity's selected flag. getSelectedUsers later collects the flagged entities. The adapter keeps
 * the caller's list reference rather than a copy.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.ArrayList;
import java.util.List;

public class BlackListAdapter extends BaseAdapter {
    private Context context;
    private List<UserEntity> users;

    public BlackListAdapter(Context context,List<UserEntity> items){
        users=items;
        this.context=context;
    }

    @Override
    public int getCount() {
        // A null list yields zero rows, so the list view never asks getView for a position in it.
        return users==null?0:users.size();
    }

    @Override
    public Object getItem(int i) {
        return users.get(i);
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int i, View view, ViewGroup viewGroup) {
        BlackListViewHolder viewHolder=null;
        if(view==null){
            viewHolder=new BlackListViewHolder();
            view=LayoutInflater.from(context).inflate(R.layout.item_black_list, viewGroup, false);
            view.setTag(viewHolder);
        }
        else {
            viewHolder=(BlackListViewHolder) view.getTag();
        }
        final UserEntity entity=users.get(i);
        viewHolder.titleText=(TextView)view.findViewById(R.id.tvTitle);
        viewHolder.titleText.setText(entity.getNickname());
        viewHolder.checkBox=(CheckBox) view.findViewById(R.id.cbCheckBox);
        viewHolder.photoView =(MyUserPhoto) view.findViewById(R.id.my_user_photo);
        // The listener is replaced before setChecked below runs. On a recycled row, the value
        // written back by setChecked therefore lands on the entity now shown, not the one the row
        // showed before.
        viewHolder.checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                entity.setSelected(b);
            }
        });
        UserDisplayUtils.loadAvatar(context, entity.getLogourl(), viewHolder.photoView);
        viewHolder.checkBox.setVisibility(View.VISIBLE);
        // The box state comes from the entity on every bind, so selections survive scrolling even
        // though rows are reused.
        viewHolder.checkBox.setChecked(entity.isSelected());
        return view;
    }

    /**
     * Returns a new list of the entities whose selected flag is set, in list order. It is empty
     * when none are selected.
     */
    public List<UserEntity> getSelectedUsers(){
        List<UserEntity> fetched=new ArrayList<>();
        for (UserEntity entity:users) {
            if(entity.isSelected()){
                fetched.add(entity);
            }
        }
        return fetched;
    }


    /**
     * Holder stored in each row's tag.
     */
    public  static class BlackListViewHolder{
        TextView titleText;
        MyUserPhoto photoView;
        public CheckBox checkBox;
    }
}
