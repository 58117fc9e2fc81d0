/*
 * Binds one CooperationEntity as a list row: its thumbnail and description, the avatar and
 * nickname of the first listed user, and a call row whose number is cut out of the description
 * text. Taps on the avatar and on the call row go to the OnCooperationActionListener given to the
 * constructor, carrying the user's name or the extracted number. The number is kept in a field
 * that each bind writes and the call-row click reads at tap time, so the click sends whatever the
 * most recent bind stored.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter_new.CooperationDetailRvAdapter;
import com.valvivio.video.bean.CooperationEntity;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.List;

public class CooperationDetailItem implements AdapterItem<Object> {
   
    private Context context;
    private CooperationDetailRvAdapter.OnCooperationActionListener listener;
    /**
     * Written by onBindData only when the description holds a '#', and read by the call-row click
     * when tapped rather than captured per row.
     */
    private String phone;
    
    public CooperationDetailItem(Context context, CooperationDetailRvAdapter.OnCooperationActionListener listener) {
        this.context = context;
        this.listener = listener;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object value, int position) {
        // The value must be a CooperationEntity; any other type throws ClassCastException here.
        CooperationEntity entity = (CooperationEntity) value;
        holder.setImageUrl(R.id.iv_cooperation_image, entity.getThumb(), R.drawable.load_logo_icon_big);
        holder.setText(R.id.tv_coop_detail_title, entity.getDescription());

        List<UserEntity> userEntityList = entity.getUsers();

        ImageView ivHead = (ImageView) holder.getView(R.id.iv_coop_detail_user_head);
        String cover;
        // Only the first user is shown; a null or empty user list hides the avatar.
        if (userEntityList != null && userEntityList.size() > 0) {
            UserEntity userEntity = userEntityList.get(0);
            ivHead.setVisibility(View.VISIBLE);
            cover = userEntity.getLogourl();
            UserDisplayUtils.loadAvatar(context, cover, ivHead);
            ivHead.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        // Sends the user's name, not the nickname shown beside the avatar.
                        listener.onTextClick(userEntity.getName());
                    }
                }
            });
            holder.setText(R.id.iv_coop_detail_user_name, userEntity.getNickname());
        } else {
            ivHead.setVisibility(View.GONE);
        }

        // The phone number follows a '#' in the description; the last character is dropped
        String description = entity.getDescription();
        View rlCall = holder.getView(R.id.cv_all_phone);
        // Needs a non-null description, the same text already shown as the title. Only the first
        // '#' counts.
        if (description.contains("#")) {
            // The number runs from just after '#' up to, but not including, the last character.
            // Example: "ab#12345;" has '#' at 2, so start is 3 and end is max(3, 9 - 1) = 8,
            // giving "12345". For "ab#" the end would be 2, but Math.max lifts it to 3, so the
            // result is "" instead of an exception.
            phone = description.substring(description.indexOf("#") + 1, Math.max(description.indexOf("#") + 1, description.length() - 1));
            holder.setText(R.id.tv_coop_detail_phone_call, String.format(context.getString(R.string.call_phone_number), phone));
            rlCall.setVisibility(View.VISIBLE);
        } else {
            // Without a '#' the label is filled with an empty number and the call row is hidden.
            holder.setText(R.id.tv_coop_detail_phone_call, String.format(context.getString(R.string.call_phone_number), ""));
            rlCall.setVisibility(View.GONE);
        }

        rlCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // An empty number sends no callback.
                if (!TextUtils.isEmpty(phone) && listener != null) {
                    listener.onLinkClick(phone);
                }
            }
        });
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_recycler_cooperation_detail;
    }
}
