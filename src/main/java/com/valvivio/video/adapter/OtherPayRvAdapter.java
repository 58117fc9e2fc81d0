/*
 * Shows other payment methods as rows, each with an icon and a title. The shared base recycler
 * adapter asks getAdaperItem for an item that names the row layout and fills it from an
 * OtherPayEntity.
 */
package com.valvivio.video.adapter;

import android.content.Context;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.base_adapter.RvAdapterItem;
import com.valvivio.video.bean.pay.OtherPayEntity;

public class OtherPayRvAdapter extends CommonBaseRvAdapter<OtherPayEntity> {

    public OtherPayRvAdapter(Context mContext) {
        super(mContext);
    }

    @Override
    protected RvAdapterItem<OtherPayEntity> getAdaperItem(int i) {
        return new RvAdapterItem<OtherPayEntity>() {
            @Override
            public int getLayoutRes() {
                return R.layout.cash_in_recycler_item_other_pay;
            }

            @Override
            public void onBindView(CommonBaseRVHolder holder) {

            }

            @Override
            public void onBindData(CommonBaseRVHolder holder, OtherPayEntity otherPayEntity, int pos) {
                bindEntity(holder, otherPayEntity, pos);
            }

            public void bindEntity(CommonBaseRVHolder<OtherPayEntity> holder, OtherPayEntity otherPayEntity, int pos) {
                // The icon is loaded from the entity's URL, with R.color.white passed as the third
                // argument to setImageUrl.
                holder.setImageUrl(R.id.iv_other_icon, otherPayEntity.getIcon_url(), R.color.white);
                holder.setText(R.id.ctv_other_pay, otherPayEntity.getTitle());
            }

        };
    }
}
