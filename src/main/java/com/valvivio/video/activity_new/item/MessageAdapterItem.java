package com.valvivio.video.activity_new.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.MessageFollowUser;
import com.valvivio.video.bean.NewMessageGroupEntityArray;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.ChatUserUtil;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.greendao.ChatUserEntity;
import com.valvivio.video.chat_new.object.entity.ChatLivingEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

/**
 * Binds two entity kinds into one row layout: a NewMessageGroupEntityArray.MessageEntity, or a
 * PrivateLetter.
 */
public class MessageAdapterItem implements AdapterItem<Object> {
    ViewHolder holder = null;
    private Context context;
    private SwipeRecyclerView recyclerView;

    public MessageAdapterItem(Context context, SwipeRecyclerView recyclerView) {
        this.context = context;
        this.recyclerView = recyclerView;
    }

    /**
     * holder stays null until this runs, and onBindData reads it, so this must come first.
     */
    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        //此处初始化的是item中的View
        this.holder = new ViewHolder(holder.itemView);
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> rvHolder, Object entity, int position) {
        if (entity instanceof NewMessageGroupEntityArray.MessageEntity) {
            // recyclerView.a gets false here and true in the private letter branch.
            recyclerView.setSwipeItemMenuEnabled(position, false);
            NewMessageGroupEntityArray.MessageEntity data = (NewMessageGroupEntityArray.MessageEntity) entity;
            UserDisplayUtils.loadDefaultAvatar(context, data.getIcon(), holder.ivMessagePhoto);
            holder.tvMessageTitle.setText(data.getTitle());
            // Types 0, 3, 4 and 5 carry text in their latest content. Type 1 carries a followed
            // user, shown by remark or name. When the content or its data is missing, the text is
            // cleared.
            if (data.getType() == 0 || data.getType() == 3
                    || data.getType() == 4 || data.getType() == 5) {
                if (data.getLatestContent() != null && data.getLatestContent().getData() != null) {
                    holder.tvMessageContent.setText(data.getLatestContent().getData().getText());
                } else {
                    holder.tvMessageContent.setText("");
                }
            } else if (data.getType() == 1) {
                MessageFollowUser followUser = data.getLatestContent() != null ? data.getLatestContent().getData() : null;
                if (followUser != null) {
                    holder.tvMessageContent.setText(UserDisplayUtils.getRemarkOrDefault(context, followUser.getName(), followUser.getNickname()));
                } else {
                    holder.tvMessageContent.setText("");
                }
            }

            holder.tvMessageContent.setCompoundDrawables(null, null, null, null);
            holder.tvMessageTime.setText(DateUtil.formatDateMillis(data.getUpdateTime(), "yy-MM-dd"));
            // Counts above 99 show "99+", and 1 to 99 show the number itself (42 gives "42"). Zero
            // or less hides the badge.
            if (data.getUnread() > 0) {
                String msgCount = "";
                if (data.getUnread() > 99) {
                    msgCount = "99+";
                } else {
                    msgCount = msgCount + data.getUnread();
                }
                holder.tvMessageCount.setText(msgCount);
                holder.tvMessageCount.setVisibility(View.VISIBLE);
            } else {
                holder.tvMessageCount.setVisibility(View.GONE);
            }
        } else if (entity instanceof PrivateLetter) {
            recyclerView.setSwipeItemMenuEnabled(position, true);
            PrivateLetter data = (PrivateLetter) entity;

            holder.tvMessageTime.setText(DateUtil.formatMonthDayTime(data.getMessageTime()));

            // The nickname title and avatar are shown only when the cached user has both a logo
            // and a nickname. Otherwise a placeholder avatar and a blank title are shown, and a
            // sync of that user's base info is requested.
            ChatUserEntity chatUserEntity = ChatUserUtil.getChatUserinfo(data.getImUser());
            if (chatUserEntity != null && !TextUtils.isEmpty(chatUserEntity.getLogourl()) && !TextUtils.isEmpty(chatUserEntity.getNickname())) {
                UserDisplayUtils.loadDefaultAvatar(context, data.getAvatar(), holder.ivMessagePhoto);
                holder.tvMessageTitle.setText(chatUserEntity.getNickname());
            } else {
                holder.ivMessagePhoto.setImageResource(R.drawable.somebody);
                holder.tvMessageTitle.setText("");
                //没有数据暂时去通知同步
                ChatUtil.syncUserBaseInfo(context, data.getImUser(), 9);
            }

            int unreadCount = data.getUnReadMessageCount();
            if (unreadCount > 0) {
                String msgCount = "";
                if (unreadCount > 99) {
                    msgCount = "99+";
                } else {
                    msgCount = msgCount + unreadCount;
                }
                holder.tvMessageCount.setText(msgCount);
                holder.tvMessageCount.setVisibility(View.VISIBLE);
            } else {
                holder.tvMessageCount.setVisibility(View.GONE);
            }

            // 获取本地数据库中最近的一条消息
            ChatMessageEntity cme = ChatUtil.getLastMessageFromRoom(ChatRoomUtil.createOrQueryRoom(data));
            // The newest local message overwrites the letter's content, content type, type, time
            // and id, so the preview below follows the database. With no local message, the
            // letter's own fields are kept.
            if (cme != null) {
                data.setMessageContent(cme.getMessage_content());
                data.setMessageContentType(cme.getMessage_content_type());
                data.setMessageType(cme.getMessage_type());
                data.setMessageTime(cme.getMessage_send_time());
                data.setMessageId(cme.getServer_id());
            }

            // Each content type code selects a fixed preview string. "0" shows the message text
            // itself, and "6" shows the title parsed from the JSON content. Unknown codes show the
            // not-supported text.
            if ("2".equals(data.getMessageContentType())) {
                holder.tvMessageContent.setText(R.string.red_pack_new);
            } else if ("3".equals(data.getMessageContentType())) {
                holder.tvMessageContent.setText(R.string.private_solo);
            } else if ("1".equals(data.getMessageContentType())) {
                holder.tvMessageContent.setText(R.string.private_img);
            } else if ("4".equals(data.getMessageContentType())) {
                holder.tvMessageContent.setText(R.string.private_video);
            } else if ("0".equals(data.getMessageContentType())) {
                holder.tvMessageContent.setText(data.getMessageContent());
            } else if ("5".equals(data.getMessageContentType())) {
                holder.tvMessageContent.setText(R.string.chat_gift);
            } else if ("6".equals(data.getMessageContentType())) {
                ChatLivingEntity livingEntity = (ChatLivingEntity) JsonUtils.fromJson(data.getMessageContent(), ChatLivingEntity.class);
                if (livingEntity != null) {
                    holder.tvMessageContent.setText(livingEntity.getTitle());
                }
            } else if (TextUtils.equals("8", data.getMessageContentType())) {
                holder.tvMessageContent.setText(R.string.tease_you);
            } else {
                holder.tvMessageContent.setText(context.getString(R.string.txt_not_support));
            }
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_message_layout;
    }

    class ViewHolder {
        @BindView(R.id.iv_message_photo)
        CircleImageView ivMessagePhoto;
        @BindView(R.id.tv_message_title)
        AppCompatTextView tvMessageTitle;
        @BindView(R.id.tv_message_time)
        TextView tvMessageTime;
        @BindView(R.id.tv_message_content)
        TextView tvMessageContent;
        @BindView(R.id.tv_message_count)
        TextView tvMessageCount;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
