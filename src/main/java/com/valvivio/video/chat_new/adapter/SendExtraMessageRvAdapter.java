/*
 * Lists extra send options as a row of icons, each row showing only the drawable resource its
 * ChatSendExtra supplies. Every position uses the same layout and item type whatever int
 * getAdaperItem receives. Click handling is not set up here.
 */
package com.valvivio.video.chat_new.adapter;

import android.content.Context;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.chat_new.object.ChatSendExtra;

public class SendExtraMessageRvAdapter extends CommonBaseRvAdapter<ChatSendExtra> {

    public SendExtraMessageRvAdapter(Context context) {
        super(context);
    }

    @Override
    protected AdapterItem<ChatSendExtra> getAdaperItem(int position) {
        return new AdapterItem<ChatSendExtra>() {
            @Override
            public int getLayoutRes() {
                return R.layout.chat_item_send_extra_msg_layout;
            }

            @Override
            public void onBindView(CommonBaseRVHolder<ChatSendExtra> holder) {

            }

            @Override
            public void onBindData(CommonBaseRVHolder<ChatSendExtra> holder, ChatSendExtra model, int position) {
                holder.setImageResource(R.id.iv_icon, model.getDrawableRes());
            }
        };
    }
}
