/*
 * Shows a fixed not-supported string in the self or friend text view, as the base class chooses;
 * the message body is never read.
 */
package com.valvivio.video.chat_new.items;

import android.content.Context;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;

public class MessageNotSurpportItem extends BaseMessageAdapterItem {

    public MessageNotSurpportItem(Context context, MessageRvAdapter.OnChatItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chat_item_send_msg_type_not_surpport;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }

    @Override
    public void onBindChatContent(CommonBaseRVHolder<ChatMessageEntity> holder, ChatMessageEntity entity, int position, boolean isSelf) {
        // The string is read through the holder's context, so every row gets the same text
        // whatever the message content is.
        String msg = holder.getContext().getString(R.string.txt_message_not_support);
        if (isSelf) {
            holder.setText(R.id.iv_sender_content, msg);
        } else {
            holder.setText(R.id.iv_friend_content, msg);
        }
    }
}
