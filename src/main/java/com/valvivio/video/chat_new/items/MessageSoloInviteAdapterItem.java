/*
 * Draws a one-to-one call invitation. Own invitations show only a fixed hint. For others, the
 * title from the parsed JSON body is shown, and a tap on the card asks the server for the call's
 * details; when the item was built with fromLive true, a toast is shown instead. A successful
 * reply naming a call whose status is 1 opens LiveWaitingCallActivity with the returned entity and
 * logs an analytics event. Errors surface as toasts.
 */
package com.valvivio.video.chat_new.items;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.object.entity.ChatSoloEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ToastUtils;

public class MessageSoloInviteAdapterItem extends BaseMessageAdapterItem {

    /**
     * Set once at construction. The two-argument constructor leaves it false, which lets a tap
     * send the request.
     */
    private boolean fromLive;

    public MessageSoloInviteAdapterItem(Context context, MessageRvAdapter.OnChatItemClickListener listener, boolean vFromLive) {
        super(context, listener);
        fromLive = vFromLive;
    }
    public MessageSoloInviteAdapterItem(Context context, MessageRvAdapter.OnChatItemClickListener listener) {
        this(context, listener, false);
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chat_item_send_msg_solo_invitate;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<ChatMessageEntity> holder) {

    }

    @Override
    public void onBindChatContent(CommonBaseRVHolder<ChatMessageEntity> holder, ChatMessageEntity entity, int position, boolean isSelf) {
        final ChatSoloEntity chatSoloEntity = JsonUtils.fromJson(entity.getMessage_content(), ChatSoloEntity.class);
        if (isSelf) {
            holder.setTextRes(R.id.iv_sender_content, R.string.message_item_solo_hint);
        } else {
            // A body that fails to parse leaves the title unset, and the tap handler below then
            // does nothing.
            if (chatSoloEntity != null) {
                holder.setText(R.id.msg_content, chatSoloEntity.getTitle());
            }
            holder.getView(R.id.ll_solo_type).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (chatSoloEntity != null) {
                        if (!fromLive)
                            requestSoloChat(chatSoloEntity);
                        else
                            ToastUtils.showToast(mContext, R.string.solo_in_live_forbid);
                    }
                }
            });
        }
    }

    private void requestSoloChat(ChatSoloEntity chatSoloEntity) {
        if (chatSoloEntity == null)
            return;
        // The empty string fills getSolo's second argument. The result arrives later through the
        // callback below, which uses only mContext and the response.
        ApiHelper.getSolo(mContext, chatSoloEntity.getSoloId(), "", new LotusCallback<SoloEntity>() {
            @Override
            public void onSuccess(Response<SoloEntity> response) {
                SoloEntity soloEntity = response.body();

                // Each of these cases ends silently, with no toast and no new screen; for example,
                // a reply with a name but status 0 does nothing.
                if (soloEntity == null
                        || TextUtils.isEmpty(soloEntity.getName())
                        || soloEntity.getStatus() != 1) {
                    return;
                }
                Intent it = new Intent(mContext, LiveWaitingCallActivity.class);
                it.putExtra("data", soloEntity);
                mContext.startActivity(it);

                AnalyticsUtils.logEvent("one_to_one_invite_url");
            }

            @Override
            public void onLotusError(int error, String msg) {
                // The super calls run first, so the base callback's own handling is kept. The
                // toast then shows the server's message text.
                super.onLotusError(error, msg);
                ToastUtils.showToast(mContext, msg);
            }

            @Override
            public void onError(Response<SoloEntity> response) {
                super.onError(response);
                // Failures that reach onError show the fixed Network_error string rather than
                // anything from the response.
                ToastUtils.showToast(mContext, R.string.Network_error);
            }
        });
    }
}
