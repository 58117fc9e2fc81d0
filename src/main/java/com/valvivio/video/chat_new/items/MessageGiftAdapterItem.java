/*
 * Draws a gift message. The JSON body is parsed into a gift entity, and its icon and a formatted
 * line built from its number and name go into either the self views or the friend views.
 */
package com.valvivio.video.chat_new.items;

import android.content.Context;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.object.entity.ChatGiftTypeEntity;
import com.valvivio.video.utils.JsonUtils;

public class MessageGiftAdapterItem extends BaseMessageAdapterItem {

    private Context mContext;

    public MessageGiftAdapterItem(Context context, MessageRvAdapter.OnChatItemClickListener listener) {
        super(context, listener);
        mContext = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chat_item_gift_type;
    }

    @Override
    public void onBindChatContent(CommonBaseRVHolder<ChatMessageEntity> holder, ChatMessageEntity entity, int position, boolean isSelf) {
        ChatGiftTypeEntity giftTypeEntity = JsonUtils.fromJson(entity.getMessage_content(), ChatGiftTypeEntity.class);
        // If the body does not parse to an entity, nothing in the gift views is set on this bind.
        if (giftTypeEntity != null) {
            if (isSelf) {
                holder.setImageUrl(R.id.iv_send_gift, giftTypeEntity.getIcon());
                // chat_type_gift is formatted with the gift count as its first argument and the
                // gift name as its second.
                holder.setText(R.id.tv_send_gift, mContext.getString(R.string.chat_type_gift, giftTypeEntity.getNumber(), giftTypeEntity.getName()));
            } else {
                holder.setImageUrl(R.id.iv_friend_gift, giftTypeEntity.getIcon());
                holder.setText(R.id.tv_friend_gift, mContext.getString(R.string.chat_type_gift, giftTypeEntity.getNumber(), giftTypeEntity.getName()));
            }
        }
    }
}
