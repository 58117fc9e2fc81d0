/*
 * Fills a home video card from a SoloEntity: thumbnail with fallback, nickname, a status icon and
 * gender/age views. onBindView caches the gender views in fields, which bindSoloEntity then uses,
 * so onBindView must run for a holder before its data is bound. If one instance serves several
 * rows, the fields point at whichever row last ran onBindView.
 */
package com.valvivio.video.activity_new.item;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.utils.UserDisplayUtils;

/**
 * 视频个人资料适配器
 */
public class HomeVideoItem implements AdapterItem {
    private TextView ageText;
    private View sexBgView;
    private ImageView sexImage;

    public HomeVideoItem() {
    }


    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        sexBgView = holder.getView(R.id.ll_user_sex_bg);
        sexImage = (ImageView) holder.getView(R.id.iv_user_sex);
        ageText = (TextView) holder.getView(R.id.tv_user_age);
    }

    public void bindSoloEntity(CommonBaseRVHolder<SoloEntity> holder, SoloEntity soloEntity, int position) {
        holder.setImageUrl(R.id.video_thumb, soloEntity.getLogoUrl(), R.drawable.somebody);
        holder.setText(R.id.video_owner_name, soloEntity.getNickname());
        // Made visible first because the else branch may have hidden the icon in a recycled row.
        holder.setVisibility(R.id.video_status, View.VISIBLE);
        if(soloEntity.getStatus() == 1){  //空闲中
            holder.setImageResource(R.id.video_status, R.drawable.ic__chat_free);
        }else if(soloEntity.getStatus() == 3){  //勿扰中
            holder.setImageResource(R.id.video_status, R.drawable.ic_not_free);
        }else {
            // Any other status, such as 2, shows no icon.
            holder.setVisibility(R.id.video_status, View.GONE);
        }
        UserDisplayUtils.setGenderViews(holder.getContext(), sexBgView, ageText, sexImage,
                soloEntity.getGender(), soloEntity.getBirthday());
    }


    @Override
    public void onBindData(CommonBaseRVHolder holder, Object object, int position) {
        bindSoloEntity(holder, (SoloEntity) object, position);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_home_video;
    }


}
