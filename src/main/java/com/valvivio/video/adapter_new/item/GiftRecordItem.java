/*
 * Binds one gift-record row from a UserGiftRecordEntity: the sender's nickname, the gift icon and
 * the gift count. Tapping the nickname shows a toast when the sender is the stored user, and
 * otherwise opens that sender's user centre. onBindView keeps two row views in fields, and
 * onBindData fills the row through the holder.
 */
package com.valvivio.video.adapter_new.item;

import android.content.Context;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.UserGiftRecordEntity;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;

public class GiftRecordItem implements AdapterItem<Object> {

    private Context context;
    private View giftLayout;
    private View giftLine;

    public GiftRecordItem(Context context) {
        this.context = context;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        giftLayout = holder.getView(R.id.user_center_gift_layout);
        giftLine = holder.getView(R.id.user_center_gift_line);
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {
        // Items of any other type are skipped, so the row keeps whatever it showed before.
        if (item instanceof UserGiftRecordEntity) {
            final UserGiftRecordEntity giftEntity = (UserGiftRecordEntity) item;

            holder.setText(R.id.tv_send_name, giftEntity.getNickname());
            holder.setImageUrl(R.id.iv_gift_image, giftEntity.getGoodsIcon());
            holder.setText(R.id.tv_gift_count, giftEntity.getGoodsCount());

            holder.setOnClickListener(R.id.tv_send_name, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The check runs at tap time and compares the stored settings name with the
                    // entity's name field, not with the nickname on screen, so the name field
                    // decides whether the sender is the user.
                    if (YZBApplication.getSettingsStore().getName2().equals(giftEntity.getName())) {
                        ToastUtils.showToast(context.getApplicationContext(), R.string.msg_is_yourself);
                    } else {
                        UserDisplayUtils.openUserCenter(context, giftEntity.getName());
                    }
                }
            });
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_user_center_gift_layout;
    }
}
