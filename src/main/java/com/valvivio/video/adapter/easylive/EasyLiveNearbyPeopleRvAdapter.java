/*
 * Lists nearby users, each bound into one card with avatar, nickname, gender icon, distance and
 * level. Every view type maps to the same kind of anonymous item. That item caches the gender and
 * level views in onBindView and reads them in bindUser, while other views are reached through the
 * holder by id. Resource ids come from two R classes, com.magic.channel and com.ccvideo, and the
 * card layout comes from com.ccvideo.
 */
package com.valvivio.video.adapter.easylive;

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

/**
 * 附近的人适配器
 */

public class EasyLiveNearbyPeopleRvAdapter extends CommonBaseRvAdapter<NearByUsersEntity> {


    public EasyLiveNearbyPeopleRvAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<NearByUsersEntity> getAdaperItem(int i) {
        // The view type is ignored. Each call makes a new item, so each item keeps its own cached
        // views.
        return new AdapterItem<NearByUsersEntity>() {
            private TextView genderView;
            private TextView liveTagView;
            private View tagLayout;
            private TextView levelView;

            @Override
            public void onBindData(CommonBaseRVHolder holder, final NearByUsersEntity o, final int position) {
                bindUser(holder, o, position);
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder) {
                // Only these views are kept in fields. The avatar, nickname and location are set
                // through the holder on each bind.
                genderView = (TextView) holder.getView(R.id.user_gender_tv);
                tagLayout = holder.getView(com.ccvideo.R.id.ll_tag_live);
                liveTagView = (TextView) holder.getView(com.ccvideo.R.id.iv_tag_live);
                levelView = (TextView) holder.getView(com.ccvideo.R.id.tv_level);
            }

            public void bindUser(CommonBaseRVHolder<NearByUsersEntity> holder, final NearByUsersEntity userEntity, int i) {
                // The avatar URL goes into the thumbnail view through the holder's image helper.
                holder.setImageUrl(com.ccvideo.R.id.iv_video_thumb, userEntity.getLogourl());
                holder.setText(R.id.tv_nickname, userEntity.getNickname());
                UserDisplayUtils.setGenderIcon(genderView, userEntity.getGender());
                //更新位置距离信息
                String distanceText = TextFormatUtils.formatDistance(mContext, (float) userEntity.getDistance());
                // When the formatted distance is empty, INVISIBLE hides the label but keeps its
                // space, so the rest of the card does not move.
                if (!TextUtils.isEmpty(distanceText)) {
                    holder.setText(R.id.tv_location, distanceText);
                    holder.setVisibility(R.id.tv_location, View.VISIBLE);
                } else {
                    holder.setVisibility(R.id.tv_location, View.INVISIBLE);
                }
                //设置等级
                levelView.setText(String.valueOf(userEntity.getLevel()));
                // The same TextView already holds the level as text, and bindLevelIcon then
                // decorates it. String.valueOf keeps setText from treating the number as a
                // resource id.
                UserDisplayUtils.bindLevelIcon(mContext, 1, userEntity.getLevel(), levelView);
            }

            @Override
            public int getLayoutRes() {
                return com.ccvideo.R.layout.item_user_easylive;
            }
        };
    }
}
