package com.valvivio.video.activity_new.item;

import android.text.TextUtils;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.PersonalListEntity;

public class MineInfoItem implements AdapterItem {

    public MineInfoItem() {
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }

    public void bindInfo(CommonBaseRVHolder<PersonalListEntity> holder,PersonalListEntity itemEntity,int position){
        // A null entry hides the whole row and returns before any other view is touched.
        if(itemEntity==null){
            holder.itemView.setVisibility(View.GONE);
            return;
        }
        holder.setText(R.id.tv_title, itemEntity.getTitle());
        // Without a thumb, a bundled icon is set only for the settings and message URLs. Any other
        // URL leaves the icon as it was.
        if(TextUtils.isEmpty(itemEntity.getThumb())){
            if ("oupai://user/settings".equals(itemEntity.getUrl())) {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_sister_sittings);
            } else if ("oupai://user/message".equals(itemEntity.getUrl())) {
                holder.setImageResource(R.id.iv_icon, R.drawable.ic_sister_message);
                // Only the message entry updates the red dot. It is visible just when the unread
                // count is above zero.
                if (itemEntity.getUnRead() > 0) {
                    holder.getView(R.id.iv_red_point).setVisibility(View.VISIBLE);
                } else {
                    holder.getView(R.id.iv_red_point).setVisibility(View.GONE);
                }
            }
        }else{
            holder.setImageUrl(R.id.iv_icon, itemEntity.getThumb());
        }

    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_mine_info_layout;
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object object, int position) {
        bindInfo(holder, (PersonalListEntity) object, position);
    }
}
