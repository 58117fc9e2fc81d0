/*
 * Draws a text message. For plain chats the body is shown as it is. When the item is built with
 * isLiaoYiXia true, the body is URL-decoded and parsed as JSON into a TeaseMessage, and its
 * message is shown; the tease_you string is shown when parsing yields null. Both sides get a
 * long-press handler that reports the position to the chat listener.
 */
package com.valvivio.video.chat_new.items;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.mvp.bean.TeaseMessage;
import com.valvivio.video.utils.JsonUtils;

import java.net.URLDecoder;

public class MessageTextAdapterItem extends BaseMessageAdapterItem {

    /**
     * Fixed per adapter item, so every row this item binds is treated either as plain text or as
     * an encoded tease message.
     */
    private boolean isLiaoYiXia;
    private Context context;

    public MessageTextAdapterItem(Context context, MessageRvAdapter.OnChatItemClickListener listener, boolean isLiaoYiXia) {
        super(context, listener);
        this.isLiaoYiXia = isLiaoYiXia;
        this.context = context;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chat_item_send_msg_type_text;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<ChatMessageEntity> holder) {

    }

    @Override
    public void onBindChatContent(CommonBaseRVHolder<ChatMessageEntity> holder, final ChatMessageEntity entity, final int position, boolean isSelf) {
        if (isSelf) {
            if (isLiaoYiXia) {
                String message_content = entity.getMessage_content();
                // An empty body sets no text at all on this bind.
                if (!TextUtils.isEmpty(message_content)) {
                    // The one-argument URLDecoder.decode uses the platform default charset and
                    // turns each plus sign into a space before the JSON is parsed; for example,
                    // %7B%7D decodes to {}.
                    TeaseMessage teaseMessage = JsonUtils.fromJson(URLDecoder.decode(message_content), TeaseMessage.class);
                    if (teaseMessage == null) {
                        holder.setText(R.id.iv_sender_content, context.getString(R.string.tease_you));
                    } else {
                        holder.setText(R.id.iv_sender_content, teaseMessage.getMessage());
                    }
                }
            } else {
                holder.setText(R.id.iv_sender_content, entity.getMessage_content());
            }
            holder.getView(R.id.iv_sender_content).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onMessageLongClick(position);
                    }
                    // Returning true consumes the long press, so no click is delivered after it.
                    return true;
                }
            });
        } else {
            if (isLiaoYiXia) {
                String message_content = entity.getMessage_content();
                if (!TextUtils.isEmpty(message_content)) {
                    // Starts as null, so a decode failure caught below leads to the same fallback
                    // as a JSON parse that returns null.
                    TeaseMessage teaseMessage = null;
                    try {
                        teaseMessage = JsonUtils.fromJson(URLDecoder.decode(message_content), TeaseMessage.class);
                    } catch (IllegalArgumentException e) {
                        // A malformed escape falls back to the tease_you string below.
                    }
                    if (teaseMessage == null) {
                        holder.setText(R.id.iv_friend_content, context.getString(R.string.tease_you));
                    } else {
                        holder.setText(R.id.iv_friend_content, teaseMessage.getMessage());
                    }
                }
            } else {
                holder.setText(R.id.iv_friend_content, entity.getMessage_content());
            }
            // Attached on every bind, so the listener carries this row's current position.
            holder.getView(R.id.iv_friend_content).setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    if (mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onMessageLongClick(position);
                    }
                    return true;
                }
            });
        }
    }


}
