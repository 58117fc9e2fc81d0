/*
 * Shows one nearby user as a row with avatar, nickname, gender icon, and location with distance.
 * onBindView wraps the row view in a ViewHolder stored in a field that bindUser later reads, so
 * onBindView must run before onBindData. Tapping the row opens UserCenterActivity, and the chat
 * icon opens a chat through ChatUtil.openChatRoomByNumber; both use the user's name.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.NearByUsersEntity;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.DistanceUtil;
import com.valvivio.video.utils.UserDisplayUtils;

public class NearByPeopleAdapterItem implements AdapterItem {
    ViewHolder viewHolder;
    private Context context;

    public NearByPeopleAdapterItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        viewHolder = new ViewHolder(holder.itemView);
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object data, int index) {
        // Data that is not a NearByUsersEntity throws ClassCastException. Null reaches bindUser,
        // which hides the row.
        NearByUsersEntity user = (NearByUsersEntity) data;
        bindUser(holder, user, index);
    }

    public void bindUser(CommonBaseRVHolder<NearByUsersEntity> holder, final NearByUsersEntity user,
                         int index){
        // GONE collapses the row. Later binds set VISIBLE again, so a recycled row comes back.
        if (user == null) {
            holder.itemView.setVisibility(View.GONE);
            return;
        }

        holder.itemView.setVisibility(View.VISIBLE);
        ImageLoader.INSTANCE.load(viewHolder.iv_thumb, user.getLogourl());
        viewHolder.tvNick.setText(user.getNickname());
        // Both listeners are replaced on every bind and capture the final user, so a recycled row
        // always acts on the user it currently shows.
        viewHolder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(context, UserCenterActivity.class);
                // The user center receives getName(), not an id field, under the extra_user_id
                // key.
                intent.putExtra("extra_user_id", user.getName());
                context.startActivity(intent);
            }
        });
        viewHolder.ivChat.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ChatUtil.openChatRoomByNumber(context,user.getName());
            }
        });
        // The location text and the formatted distance are joined with no separator between them.
        viewHolder.tvDistance.setText(user.getLocation() + DistanceUtil.formatDistance(user.getDistance()));
        UserDisplayUtils.setGenderIcon(viewHolder.tvGender, user.getGender());
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_nearyby_people_layout;
    }

    static class ViewHolder {
        @BindView(R.id.iv_user_photo)
        ImageView iv_thumb;
        @BindView(R.id.tv_user_nickname)
        AppCompatTextView tvNick;
        @BindView(R.id.tv_gender)
        AppCompatTextView tvGender;
        @BindView(R.id.tv_user_distance)
        AppCompatTextView tvDistance;
        @BindView(R.id.iv_private_chat)
        AppCompatImageView ivChat;
        @BindView(R.id.people_layout)
        RelativeLayout itemLayout;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
