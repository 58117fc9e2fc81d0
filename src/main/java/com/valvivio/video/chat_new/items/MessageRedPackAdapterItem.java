/*
 * Draws a red-envelope message. The JSON body is parsed once per bind, and tapping the envelope
 * opens a RedEnvelopInfoDialog for it. Own envelopes use a different view, pass true as an extra
 * dialog argument and also report long presses to the chat listener.
 */
package com.valvivio.video.chat_new.items;

import android.content.Context;
import android.view.View;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.object.entity.ChatRedDevelopEntity;
import com.valvivio.video.dialog.RedEnvelopInfoDialog;
import com.valvivio.video.utils.JsonUtils;

public class MessageRedPackAdapterItem extends BaseMessageAdapterItem {

    public MessageRedPackAdapterItem(Context context, MessageRvAdapter.OnChatItemClickListener listener) {
        super(context, listener);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chat_item_send_msg_type_red_envelop;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<ChatMessageEntity> holder) {

    }

    @Override
    public void onBindChatContent(CommonBaseRVHolder<ChatMessageEntity> holder, ChatMessageEntity entity, final int position, boolean isSelf) {
        // The parsed entity, which is null for a body that does not parse, is captured by the
        // click handlers and passed to the dialog as is.
        final ChatRedDevelopEntity redDevelopEntity = JsonUtils.fromJson(entity.getMessage_content(), ChatRedDevelopEntity.class);
        if (isSelf) {
            View view = holder.getView(R.id.chat_red_pack_by_self);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Only the self view uses the three-argument dialog constructor; the friend
                    // view uses the two-argument form.
                    RedEnvelopInfoDialog dialog = new RedEnvelopInfoDialog(mContext, redDevelopEntity, true);
                    dialog.showDialog();
                }
            });
            view.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (mOnChatItemClickListener != null) {
                        mOnChatItemClickListener.onMessageLongClick(position);
                    }
                    // Returning true consumes the long press, so the envelope's tap dialog does
                    // not open as well.
                    return true;
                }
            });
        } else {
            View view = holder.getView(R.id.chat_red_pack_by_friend);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    RedEnvelopInfoDialog dialog = new RedEnvelopInfoDialog(mContext, redDevelopEntity);
                    dialog.showDialog();
                }
            });
        }
    }
}
