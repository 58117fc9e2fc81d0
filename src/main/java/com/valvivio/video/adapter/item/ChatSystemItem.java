package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.MessageFollowUser;
import com.valvivio.video.bean.NewMessageGroupEntityArray;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.UserDisplayUtils;

/**
 * A system message group of the chat list (notices, new followers, ...): its icon, title, latest
 * content, time and unread count.
 */
public class ChatSystemItem implements AdapterItem<NewMessageGroupEntityArray.MessageEntity> {

    private final Context context;
    private ImageView logoView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView dateTimeView;
    private TextView unreadCountView;

    public ChatSystemItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_message_group;
    }

    @Override
    public void onBindViews(View root) {
        logoView = root.findViewById(R.id.msg_logo_iv);
        titleView = root.findViewById(R.id.msg_title_tv);
        subtitleView = root.findViewById(R.id.msg_subtitle_tv);
        dateTimeView = root.findViewById(R.id.msg_date_time_tv);
        unreadCountView = root.findViewById(R.id.msg_unread_count_tv);
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(NewMessageGroupEntityArray.MessageEntity entity, int position) {
        UserDisplayUtils.loadDefaultAvatar(context, entity.getIcon(), logoView);
        titleView.setText(entity.getTitle());
        // Type 0 shows the latest content's text, type 1 the latest follower's name.
        String subtitle = "";
        if (entity.getLatestContent() != null && entity.getLatestContent().getData() != null) {
            MessageFollowUser data = entity.getLatestContent().getData();
            if (entity.getType() == 1) {
                subtitle = UserDisplayUtils.getRemarkOrDefault(context, data.getName(), data.getNickname());
            } else {
                subtitle = data.getText();
            }
        }
        subtitleView.setText(subtitle);
        dateTimeView.setText(entity.getUpdateTime() > 0 ? DateUtil.formatTimeAgo(context, entity.getUpdateTime()) : "");
        if (entity.getUnread() > 0) {
            unreadCountView.setVisibility(View.VISIBLE);
            unreadCountView.setText(entity.getUnread() > 99 ? "99+" : String.valueOf(entity.getUnread()));
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }
}
