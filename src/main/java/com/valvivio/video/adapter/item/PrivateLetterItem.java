package com.valvivio.video.adapter.item;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.chat.PrivateLetter;
import com.valvivio.video.chat_new.ChatRoomUtil;
import com.valvivio.video.chat_new.ChatUtil;
import com.valvivio.video.chat_new.greendao.ChatMessageEntity;
import com.valvivio.video.chat_new.object.entity.ChatLivingEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;

/**
 * List row for one private letter conversation. It reuses the message group layout and adds the
 * anchor chat view.
 */
public class PrivateLetterItem implements AdapterItem {

    private Context context;
    private ImageView avatarView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView dateTimeView;
    private TextView unreadCountView;
    private TextView anchorChatView;
    private View.OnCreateContextMenuListener contextMenuListener;
    /**
     * An empty or null value means no row gets the anchor treatment.
     */
    private String anchorImUser = "";
    private View.OnLongClickListener longClickListener;

    public PrivateLetterItem(Context context, String anchorImUser) {
        this.context = context;
        this.anchorImUser = anchorImUser;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_message_group;
    }

    @Override
    public void onBindViews(View root) {
        avatarView = (ImageView) root.findViewById(R.id.msg_logo_iv);
        titleView = (TextView) root.findViewById(R.id.msg_title_tv);
        subtitleView = (TextView) root.findViewById(R.id.msg_subtitle_tv);
        dateTimeView = (TextView) root.findViewById(R.id.msg_date_time_tv);
        unreadCountView = (TextView) root.findViewById(R.id.msg_unread_count_tv);
        anchorChatView = (TextView) root.findViewById(R.id.anchor_chat_tv);
        // Listeners apply only if set before the row's views are bound. Setting one later does not
        // reach rows already bound.
        if (contextMenuListener != null) {
            root.setOnCreateContextMenuListener(contextMenuListener);
        }
        if (longClickListener != null) {
            root.setOnLongClickListener(longClickListener);
        }
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, final int position) {
        final PrivateLetter item = (PrivateLetter) model;
        bindLetter(item, position);
    }

    public void bindLetter(PrivateLetter letter, final int position) {
        UserDisplayUtils.loadDefaultAvatar(context, letter.getAvatar(), avatarView);
        titleView.setText(letter.getNickname());
        // A positive message id means the conversation has a message to preview. Otherwise the row
        // is a placeholder with no badge.
        if (letter.getMessageId() > 0){
            dateTimeView.setText(DateUtil.formatDisplayDate(context, letter.getMessageTime()));
            RelativeLayout layout = new RelativeLayout(context);
            ShareUtils.applyLayoutRatio(context,layout, anchorChatView, 0.18f, 0, 0, 0, 0, 0);
            anchorChatView.setVisibility(View.GONE);
            dateTimeView.setVisibility(View.VISIBLE);
            boolean hasMessage = true;
            // With unread messages the letter's own content is previewed. Otherwise the last
            // message stored for the letter's room overwrites the letter's message fields, which
            // mutates the model.
            if (letter.getUnReadMessageCount() > 0) {
                String unreadText;
                // The badge is capped: 120 unread shows "99+", 7 shows "7".
                if (letter.getUnReadMessageCount() > 99) {
                    unreadText = "99+";
                } else {
                    unreadText = letter.getUnReadMessageCount() + "";
                }
                unreadCountView.setText(unreadText);
                unreadCountView.setVisibility(View.VISIBLE);
            } else {
                unreadCountView.setVisibility(View.GONE);
                ChatMessageEntity messageEntity = ChatUtil.getLastMessageFromRoom(ChatRoomUtil.createOrQueryRoom(letter));
                if (messageEntity != null) {
                    letter.setMessageContent(messageEntity.getMessage_content());
                    letter.setMessageContentType(messageEntity.getMessage_content_type());
                    letter.setMessageType(messageEntity.getMessage_type());
                    letter.setMessageTime(messageEntity.getMessage_send_time());
                    letter.setMessageId(messageEntity.getServer_id());
                } else {
                    // No stored message leaves an empty subtitle.
                    hasMessage = false;
                }
            }
            if (hasMessage) {
                // Content types are compared as strings. Unknown types show the not-supported
                // text. A type 6 body that fails to parse leaves the subtitle unchanged.
                if("2".equals(letter.getMessageContentType())){//红包消息
                    subtitleView.setText(R.string.red_pack_new);
                }else if("3".equals(letter.getMessageContentType())){//1v1视频
                    subtitleView.setText(R.string.private_solo);
                }else if("1".equals(letter.getMessageContentType())){//图片
                    subtitleView.setText(R.string.private_img);
                }else if("4".equals(letter.getMessageContentType())){//视频
                    subtitleView.setText(R.string.private_video);
                }else if("0".equals(letter.getMessageContentType())){//text
                    subtitleView.setText(letter.getMessageContent());
                }else if("5".equals(letter.getMessageContentType())){//礼物
                    subtitleView.setText(R.string.chat_gift);
                }else if("6".equals(letter.getMessageContentType())){//分享直播间,直播消息
                    ChatLivingEntity entity = JsonUtils.fromJson(letter.getMessageContent(), ChatLivingEntity.class);
                    if (null != entity){
                        subtitleView.setText(entity.getTitle());
                    }
                }else if (TextUtils.equals("8", letter.getMessageContentType())){//逗一下
                    subtitleView.setText(context.getString(R.string.tease_you));
                }else {
                    subtitleView.setText(context.getString(R.string.txt_not_support));
                }
            } else {
                subtitleView.setText("");
            }
        }else {
            unreadCountView.setVisibility(View.GONE);
            RelativeLayout layout = new RelativeLayout(context);
            ShareUtils.applyLayoutRatio(context,layout, anchorChatView, 0.18f, 0, 0, 0, 0, 0);
            // Only a non-empty anchorImUser equal to the letter's IM user gets the anchor chat
            // view and default advice text. The date is hidden in that case.
            if (!TextUtils.isEmpty(anchorImUser) && anchorImUser.equals(letter.getImUser())){
                anchorChatView.setVisibility(View.VISIBLE);
                dateTimeView.setVisibility(View.GONE);
                subtitleView.setText(context.getString(R.string.anchor_default_advise));
            } else {
                subtitleView.setText("");
                anchorChatView.setVisibility(View.GONE);
                dateTimeView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Must be called before onBindViews to take effect on a row.
     */
    public void setContextMenuListener(View.OnCreateContextMenuListener listener) {
        this.contextMenuListener = listener;
    }
}
