/*
 * Fills a personal function list from PersonalListEntity items, each item showing a title and an
 * image in one shared layout. Titles longer than 8 characters are cut, and the message entry gets
 * a fixed background icon.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.PersonalListEntity;

public class MineFuncRvAdapter extends CommonBaseRvAdapter<PersonalListEntity> {
    public MineFuncRvAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<PersonalListEntity> getAdaperItem(int viewType) {
        // Returns a new AdapterItem on every call; viewType is not used.
        return new AdapterItem() {

            @Override
            public int getLayoutRes() {
                return R.layout.item_mine_func;
            }

            @Override
            public void onBindData(CommonBaseRVHolder holder, Object object, int position) {
                bindEntity(holder,(PersonalListEntity)object,position);
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder) {

            }

            protected void bindEntity(CommonBaseRVHolder<PersonalListEntity> holder,
                                      PersonalListEntity entity, int position){
                // Long titles are cut to their first 8 characters, so a 10-character title shows
                // only characters 0 to 7. A null title is passed through as is.
                if (entity.getTitle() != null && entity.getTitle().length() > 8){
                    holder.setText(R.id.tv_fun_name,entity.getTitle().substring(0,8));
                } else {
                    holder.setText(R.id.tv_fun_name,entity.getTitle());
                }
                // The full, uncut title is compared with the tab_title_message string. Other
                // entries have their background reset to 0, so a recycled view never keeps the
                // message icon.
                if (mContext.getString(R.string.tab_title_message).equals(entity.getTitle())){
                    holder.getView(R.id.user_fun_image).setBackgroundResource(R.drawable.icon_message);
                } else {
                    holder.getView(R.id.user_fun_image).setBackgroundResource(0);
                }
                holder.setImageUrl(R.id.user_fun_image,entity.getThumb());
            }
        };
    }
}
