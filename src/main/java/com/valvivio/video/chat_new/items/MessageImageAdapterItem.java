/*
 * Draws an image message from a JSON body parsed into a media entity. Own messages show the local
 * file until a remote URL exists, and they get both a tap handler and a long-press handler that
 * reports to the chat listener. Others' messages show the remote URL and get only the tap handler.
 * A tap opens the full-screen image viewer with the remote URL.
 */
package com.valvivio.video.chat_new.items;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.chat_new.activity.ChatDisplayImageActivity;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.object.entity.ChatMediaEntity;
import com.valvivio.video.utils.JsonUtils;

public class MessageImageAdapterItem extends BaseMessageAdapterItem {

    public MessageImageAdapterItem(Context context, MessageRvAdapter.OnChatItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chat_item_send_msg_type_image;
    }

    @Override
    public void onBindChatContent(CommonBaseRVHolder<ChatMessageEntity> holder, final ChatMessageEntity entity, final int position, boolean isSelf) {

        final ChatMediaEntity mediaEntity = JsonUtils.fromJson(entity.getMessage_content(), ChatMediaEntity.class);
        // A body that does not parse leaves the row with no image and no handlers from this bind.
        if (mediaEntity != null) {
            View.OnClickListener clickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The viewer starts only under a SingleChatActivity context; under any other
                    // context the tap does nothing.
                    if (mContext instanceof SingleChatActivity) {
                        Intent intent = new Intent(mContext, ChatDisplayImageActivity.class);
                        // The viewer gets the remote URL, which is empty for an own message that
                        // so far has only a local file path.
                        intent.putExtra("key_path", mediaEntity.getUrl());
                        mContext.startActivity(intent);
                    }
                }
            };

            if (isSelf) {
                // The local file is shown while the message has no remote URL yet. Otherwise the
                // remote URL is loaded on the same view.
                if (!TextUtils.isEmpty(mediaEntity.getFilePath()) && TextUtils.isEmpty(mediaEntity.getUrl())) {
                    holder.setImageUrl(R.id.iv_sender_content, mediaEntity.getFilePath());
                } else {
                    holder.setImageUrl(R.id.iv_sender_content, mediaEntity.getUrl(), R.drawable.somebody);
                }
                ImageView ivSenderContent = holder.getView(R.id.iv_sender_content);
                ivSenderContent.setOnClickListener(clickListener);
                ivSenderContent.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        if (mOnChatItemClickListener != null) {
                            mOnChatItemClickListener.onMessageLongClick(position);
                        }
                        // Returning true consumes the long press, so the tap listener does not
                        // also fire.
                        return true;
                    }
                });
            } else {
                holder.setImageUrl(R.id.iv_friend_content, mediaEntity.getUrl(), R.drawable.somebody);
                holder.getView(R.id.iv_friend_content).setOnClickListener(clickListener);
            }
        }
    }
}
