package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.callback2.AttentionCallback;
import com.valvivio.video.utils.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid of followed users in the attention header. Tapping a user hands them to the action
 * listener (which opens their live room or page); tapping the mark beside them hands them to the
 * follow callback.
 */
public class ItemListenerHolder extends BaseAdapter {

    private final Context context;
    private final List<AttentionEntity> users;
    private final AttentionCallback followCallback;
    private final ItemActionListener actionListener;

    public ItemListenerHolder(Context context, List<AttentionEntity> users, AttentionCallback followCallback,
                              ItemActionListener actionListener) {
        this.context = context;
        this.users = users != null ? users : new ArrayList<AttentionEntity>();
        this.followCallback = followCallback;
        this.actionListener = actionListener;
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public AttentionEntity getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(R.layout.item_attention, parent, false);
        final AttentionEntity entity = users.get(position);
        ImageView head = view.findViewById(R.id.attention_iv_head);
        TextView name = view.findViewById(R.id.attention_tv_name);
        View follow = view.findViewById(R.id.attention_iv_check);
        View living = view.findViewById(R.id.icon_living_flag);
        ImageLoader.loadAvatar(context, head, entity.getLogourl());
        name.setText(entity.getNickname());
        boolean isLiving = entity.getLiving() != null && entity.getLiving().getStatus() == 1;
        living.setVisibility(isLiving ? View.VISIBLE : View.GONE);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (actionListener != null) {
                    actionListener.onItemAction(entity);
                }
            }
        });
        follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followCallback != null) {
                    followCallback.onResult(entity);
                }
            }
        });
        return view;
    }

    public interface ItemActionListener {
        void onItemAction(AttentionEntity entity);
    }
}
