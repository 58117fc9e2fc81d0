/*
 * Shows nearby users as rows with an avatar, nickname, gender icon, distance and level. Each
 * AdapterItem caches the gender and level views in its own fields in onBindView. onBindData then
 * fills those cached views along with the views it looks up through the holder.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.magic.channel.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.NearByUsersEntity;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.utils.UserDisplayUtils;

public class DistanceChatAdapter extends CommonBaseRvAdapter<NearByUsersEntity> {
    public DistanceChatAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<NearByUsersEntity> getAdaperItem(int viewType) {

        return new AdapterItem<NearByUsersEntity>() {

            @Override
            public int getLayoutRes() {
                return com.ccvideo.R.layout.distance_chat_item;
            }

            // Fields of the anonymous item, so each getAdaperItem call gets its own pair.
            // onBindData relies on onBindView having assigned them.
            private TextView genderView;
            private TextView levelView;

            @Override
            public void onBindView(CommonBaseRVHolder holder) {
                genderView = (TextView) holder.getView(R.id.user_gender_tv);
                levelView = (TextView) holder.getView(com.ccvideo.R.id.tv_level);
            }

            @Override
            public void onBindData(CommonBaseRVHolder holder, NearByUsersEntity object, int position) {
                NearByUsersEntity chatUserEntity = (NearByUsersEntity) object;
                holder.setImageUrl(com.ccvideo.R.id.iv_video_thumb, chatUserEntity.getLogourl());
                holder.setText(R.id.tv_nickname, chatUserEntity.getNickname());

                UserDisplayUtils.setGenderIcon(genderView, chatUserEntity.getGender());
                // The distance is passed as a float to formatDistance, which returns the label
                // text.
                String distance = TextFormatUtils.formatDistance(mContext, (float) chatUserEntity.getDistance());
                // An empty formatted distance hides the label with INVISIBLE. INVISIBLE keeps the
                // label's space in the row, unlike GONE.
                if (!TextUtils.isEmpty(distance)) {
                    holder.setText(R.id.tv_location, distance);
                    holder.setVisibility(R.id.tv_location, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_location, View.INVISIBLE);
                }
                // The level goes onto the same TextView twice: first as plain number text, then
                // through bindLevelIcon.
                levelView.setText(String.valueOf(chatUserEntity.getLevel()));
                UserDisplayUtils.bindLevelIcon(mContext, 1, chatUserEntity.getLevel(), levelView);
            }
        };
    }




}
