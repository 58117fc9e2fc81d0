/*
 * Draws a live-stream share message. Own messages show only a fixed hint string. For others, the
 * JSON body is parsed into a living entity whose nickname, cover and title fill the card. Tapping
 * the row builds a video entity and passes it to ShareUtils.watchVideo to open the stream.
 */
package com.valvivio.video.chat_new.items;

import android.content.Context;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.video2.VideoEntity2;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.object.entity.ChatLivingEntity;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareUtils;

public class MessageLivingAdapterItem extends BaseMessageAdapterItem {

    private Context mContext;
    /**
     * name and nickName are fixed per adapter item. They go into every video entity built on tap,
     * whichever message was tapped.
     */
    private final String name;
    private final String nickName;
    private final String logoUrl;

    public MessageLivingAdapterItem(Context context, MessageRvAdapter.OnChatItemClickListener listener, String vName, String vNickName, String vLogoUrl) {
        super(context, listener);
        mContext = context;
        name = vName;
        nickName = vNickName;
        logoUrl = vLogoUrl;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.chat_item_living_type;
    }

    @Override
    public void onBindChatContent(CommonBaseRVHolder<ChatMessageEntity> holder, final ChatMessageEntity entity, final int position, boolean isSelf) {
        if (isSelf) {
            holder.setTextRes(R.id.iv_sender_content, R.string.message_item_video_hint);
        } else {
            final ChatLivingEntity livingEntity = JsonUtils.fromJson(entity.getMessage_content(), ChatLivingEntity.class);
            if (livingEntity != null) {
                holder.setText(R.id.tv_anchor_name, livingEntity.getNickname());
                holder.setImageUrl(R.id.ic_living_cover, livingEntity.getCover());
                holder.setText(R.id.tv_living_desc, livingEntity.getTitle());
                // The lambda captures the livingEntity from this bind, so a tap opens the stream
                // of the message last bound to this holder.
                holder.setOnItemClickListener(v -> {
                    VideoEntity2 videoEntity = new VideoEntity2();
                    videoEntity.setName(name);
                    videoEntity.setNickname(nickName);
                    // The stream cover fills both the logo field and the thumbnail field.
                    videoEntity.setLogourl(livingEntity.getCover());
                    videoEntity.setThumb(livingEntity.getCover());
                    videoEntity.setPermission(livingEntity.getPermission());
                    videoEntity.setVid(livingEntity.getVid());
                    ShareUtils.watchVideo(mContext, videoEntity);
                });
            }
        }
    }
}
