/*
 * Binds the parts shared by every chat message row. It decides whether the signed-in user or
 * someone else sent the message, and shows the matching half of the row layout. It then fills in
 * the time and avatar, plus the send-state indicators for own messages. Last, it hands the row to
 * the subclass through onBindChatContent, where isSelf says which half is visible. Each subclass
 * supplies its layout through getLayoutRes and draws only the message body, using the listener and
 * context stored here.
 */
package com.valvivio.video.chat_new.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.greendao.ChatUserEntity;
import com.valvivio.video.utils.DateUtil;

public abstract class BaseMessageAdapterItem implements AdapterItem<ChatMessageEntity> {

    /**
     * May be null, so every click handler here and in the subclasses checks it before calling.
     */
    protected MessageRvAdapter.OnChatItemClickListener mOnChatItemClickListener;
    protected Context mContext;

    public BaseMessageAdapterItem(Context context, MessageRvAdapter.OnChatItemClickListener listener) {
        mContext = context;
        mOnChatItemClickListener = listener;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<ChatMessageEntity> holder) {

    }

    @Override
    public void onBindData(CommonBaseRVHolder<ChatMessageEntity> holder, final ChatMessageEntity entity, final int position) {
        String myImUser = YZBApplication.getCurrentUser().getNew_imuser();
        // An empty own id sends every message, own ones included, down the friend branch. Both
        // halves live in one row, and a recycled holder may still show the other side, so each
        // bind hides one half and shows the other.
        if (TextUtils.isEmpty(myImUser) || !myImUser.equals(entity.getSender_imuser())) {
            holder.setVisibility(R.id.ll_sender_layout, View.GONE);
            holder.setVisibility(R.id.ll_friend_layout, View.VISIBLE);
            String msgTime = DateUtil.formatDisplayDate(holder.getContext(), entity.getMessage_send_time());
            holder.setText(R.id.tv_chat_time_friend, msgTime);

            // Replaced on every bind, so the click reports this row's current position and not one
            // captured when the holder was last used.
            holder.getView(R.id.iv_friend_head).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onFriendHeadClick(position);
                    }
                }
            });

            ChatUserEntity chatUserEntity = ChatUserUtil.getChatUserinfo(entity.getSender_imuser());
            // When the sender's profile is not cached, a sync is requested instead and the avatar
            // is not set on this bind.
            if (chatUserEntity != null)
                holder.setImageUrl(R.id.iv_friend_head, chatUserEntity.getLogourl(), R.drawable.somebody);
            else
                ChatUtil.syncUserBaseInfo(holder.getContext(), entity.getSender_imuser(), 8);
            onBindChatContent(holder, entity, position, false);
        } else {
            holder.setVisibility(R.id.ll_sender_layout, View.VISIBLE);
            holder.setVisibility(R.id.ll_friend_layout, View.GONE);

            String msgTime = DateUtil.formatDisplayDate(holder.getContext(), entity.getMessage_send_time());
            holder.setText(R.id.tv_chat_time_self, msgTime);
            // 16: sent, 17: failed, otherwise still sending
            if (entity.getSend_state() == 16) {
                holder.setVisibility(R.id.pb_send_message, View.INVISIBLE);
                holder.setVisibility(R.id.iv_send_state, View.INVISIBLE);
            } else if (entity.getSend_state() == 17) {
                holder.setVisibility(R.id.pb_send_message, View.INVISIBLE);
                holder.setVisibility(R.id.iv_send_state, View.VISIBLE);
            } else {
                holder.setVisibility(R.id.pb_send_message, View.VISIBLE);
                holder.setVisibility(R.id.iv_send_state, View.INVISIBLE);
            }
            ChatUserEntity chatUserEntity = ChatUserUtil.getChatUserinfo(myImUser);
            if (chatUserEntity != null)
                holder.setImageUrl(R.id.iv_sender_head, chatUserEntity.getLogourl(), R.drawable.somebody);
            else
                ChatUtil.syncUserBaseInfo(holder.getContext(), myImUser, 8);

            onBindChatContent(holder, entity, position, true);
        }
    }

    /**
     * Called last in onBindData, after the shared parts are set. isSelf is true only when the
     * sender id equals the current user's non-empty id.
     */
    public abstract void onBindChatContent(CommonBaseRVHolder<ChatMessageEntity> holder, final ChatMessageEntity entity, final int position, boolean isSelf);
}
