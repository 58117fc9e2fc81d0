/*
 * package com.valvivio.video.chat_new.items; binds a chat message that carries a video to its list
 * row. The message body is parsed from JSON into a media entity. The row's image view gets a click
 * handler that opens the video player screen with the media URL. A thumbnail is decoded from that
 * URL on a thread pool and posted back to the UI thread. Sender rows also show the local file path
 * as an image first, and they report long presses to the chat click listener with the row
 * position.
 */
package com.valvivio.video.chat_new.items;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.chat_new.activity.ChatDisplayVideoActivity;
import com.valvivio.video.chat_new.activity.SingleChatActivity;
import com.valvivio.video.chat_new.adapter.MessageRvAdapter;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.object.entity.ChatMediaEntity;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.utils.BitmapUtil;
import com.valvivio.video.utils.JsonUtils;

/**
 * 视频item
 */

public class MessageVideoAdapterItem extends BaseMessageAdapterItem {


    public MessageVideoAdapterItem(Context context, MessageRvAdapter.OnChatItemClickListener onChatItemClickListener) {
        super(context, onChatItemClickListener);
    }

    @Override
    public void onBindChatContent(CommonBaseRVHolder<ChatMessageEntity> holder, final ChatMessageEntity chatMessageEntity, final int position, boolean isSender) {
        // When parsing yields null, nothing on the row is changed: no image, click handler or
        // thumbnail load is set.
        final ChatMediaEntity mediaEntity = JsonUtils.fromJson(chatMessageEntity.getMessage_content(), ChatMediaEntity.class);
        if (mediaEntity != null) {
            View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The player opens only when the item's context is the single-chat screen. In
                    // any other host the tap does nothing.
                    if (mContext instanceof SingleChatActivity) {
                        Intent intent = new Intent(mContext, ChatDisplayVideoActivity.class);
                        intent.putExtra("key_path", mediaEntity.getUrl());
                        mContext.startActivity(intent);
                    }
                }
            };
            if (isSender) {
                // The local file is shown first when a path exists. If decoding succeeds, the
                // thumbnail decoded from the URL replaces it.
                if (!TextUtils.isEmpty(mediaEntity.getFilePath())) {
                    holder.setImageUrl(R.id.iv_sender_content, mediaEntity.getFilePath());
                }
                ImageView imageView = (ImageView) holder.getView(R.id.iv_sender_content);
                imageView.setOnClickListener(onClickListener);
                loadFisrtTimeImage(mediaEntity.getUrl(), imageView);
                imageView.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        mOnChatItemClickListener.onMessageLongClick(position);
                        return true;
                    }
                });
            } else {
                // Received messages use the same view id as sent ones, because this item has a
                // single layout. They get no long-press handler.
                ImageView imageView = (ImageView) holder.getView(R.id.iv_sender_content);
                imageView.setOnClickListener(onClickListener);
                loadFisrtTimeImage(mediaEntity.getUrl(), imageView);
            }
        }
    }


    /**
     * Decodes a frame from the video at url off the main thread and shows it in imageView. A fresh
     * token is stored as a view tag before the work starts. When the bitmap arrives, it is applied
     * only if the tag still holds that token. This way a view rebound to another message before
     * decoding finishes keeps its newer image instead of this stale one.
     */
    private void loadFisrtTimeImage(final String url, final ImageView imageView) {
        final Object token = new Object();
        imageView.setTag(R.id.iv_sender_content, token);
        ThreadPool.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                final Bitmap bitmap = BitmapUtil.createVideoThumbnail(url, 1);
                // A null bitmap or a context that is not an Activity drops the result, and the
                // view keeps whatever image it already shows.
                if (bitmap != null && mContext instanceof Activity) {
                    ((Activity) mContext).runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (imageView.getTag(R.id.iv_sender_content) == token) {
                                imageView.setImageBitmap(bitmap);
                            }
                        }
                    });
                }
            }
        });
    }


    /**
     * One layout serves both directions, which is why both branches look up the sender image id.
     */
    @Override
    public int getLayoutRes() {
        return R.layout.chat_item_send_msg_type_video;
    }

}
