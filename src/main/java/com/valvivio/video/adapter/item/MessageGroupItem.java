package com.valvivio.video.adapter.item;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.MessageFollowUser;
import com.valvivio.video.bean.NewMessageGroupEntityArray;
import com.valvivio.video.live.LiveChatManager;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ApiException;
import com.valvivio.video.mvp.net.exception.SimpleObserver;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.ChannelConfig;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.List;

/**
 * List row for a message group. The model passed in supplies only its enabled flag. The group
 * shown is picked from a fresh network fetch on every bind.
 */
public class MessageGroupItem implements AdapterItem {

    private Context context;
    private ImageView logoView;
    private TextView titleView;
    private TextView subtitleView;
    private TextView dateTimeView;
    private TextView unreadCountView;
    private String avatarUrl;

    public MessageGroupItem(Context context) {
        this.context = context;
    }

    @Override
    public int getLayoutResId() {
        return R.layout.item_message_group;
    }

    @Override
    public void onBindViews(View root) {
        logoView = (ImageView) root.findViewById(R.id.msg_logo_iv);
        titleView = (TextView) root.findViewById(R.id.msg_title_tv);
        subtitleView = (TextView) root.findViewById(R.id.msg_subtitle_tv);
        dateTimeView = (TextView) root.findViewById(R.id.msg_date_time_tv);
        unreadCountView = (TextView) root.findViewById(R.id.msg_unread_count_tv);
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, final int position) {
        final LiveChatManager.SecretaryItem item = (LiveChatManager.SecretaryItem) model;
        loadMessages(item, position);
    }

    /**
     * Each call starts its own request. Views are filled asynchronously when the response arrives.
     */
    public void loadMessages(final LiveChatManager.SecretaryItem item, final int position) {
        MainApi2.INSTANCE.getNewMessageGroups().subscribe(new SimpleObserver<NewMessageGroupEntityArray>() {
            @Override
            public void onNext(NewMessageGroupEntityArray entity) {
                loadGroups(entity);
            }

            @Override
            protected void onError(ApiException e) {
                RequestUtil.showNetworkErrorToast(e.getMessage());
            }

            public void loadGroups(NewMessageGroupEntityArray entity) {
                if (entity == null) {
                    return;
                }
                List<NewMessageGroupEntityArray.MessageEntity> messageEntityList = entity.getList();
                NewMessageGroupEntityArray.MessageEntity bindEntity = null;
                // The loop does not stop at the first match, so the last matching entity in the
                // list is bound, and avatarUrl follows it. On a custom channel ids 20, 6 and 0 all
                // qualify; otherwise only id 0 does.
                for (NewMessageGroupEntityArray.MessageEntity messageEntity : messageEntityList) {
                    if (ChannelConfig.isCustomChannel()) {
                        if (messageEntity.getId() == 20 || messageEntity.getId() == 6 || messageEntity.getId() == 0) {
                            bindEntity = messageEntity;
                            avatarUrl = bindEntity.getIcon();
                        }
                    } else {
                        if (messageEntity.getId() == 0) {
                            bindEntity = messageEntity;
                            avatarUrl = bindEntity.getIcon();
                        }
                    }
                }
                // With no matching group the views are left untouched and avatarUrl keeps its
                // previous value.
                if (bindEntity == null) {
                    return;
                }

                bindEntity(bindEntity, item.getEnabled());
            }
        });
    }

    /**
     * Null until a response containing a matching group has arrived.
     */
    public String getAvatarUrl() {
        return avatarUrl;
    }

    private void bindEntity(NewMessageGroupEntityArray.MessageEntity entity, boolean enabled) {
        UserDisplayUtils.loadDefaultAvatar(context, entity.getIcon(), logoView);
        titleView.setText(entity.getTitle());
        // Type 0 takes the latest content's text and type 1 takes a follow user's display name.
        // Any other type leaves the subtitle as it was.
        if (entity.getType() == 0) {
            if (entity.getLatestContent() != null && entity.getLatestContent().getData() != null) {
                subtitleView.setText(entity.getLatestContent().getData().getText());
            } else {
                subtitleView.setText("");
            }
        } else if (entity.getType() == 1) {
            MessageFollowUser followUser = null;
            if (entity.getLatestContent() != null) {
                followUser = entity.getLatestContent().getData();
            }
            if (followUser != null) {
                subtitleView.setText(UserDisplayUtils.getRemarkOrDefault(context, followUser.getName(), followUser.getNickname()));
            } else {
                subtitleView.setText("");
            }
        }
        // Clears any compound drawable still on the subtitle.
        subtitleView.setCompoundDrawables(null, null, null, null);
        String dateTime = DateUtil.formatTimestamp(entity.getUpdateTime(), "MM/dd HH:mm");
        dateTimeView.setText(dateTime);
        // An enabled item zeroes the entity's own unread count before the badge check, so the
        // badge hides.
        if (enabled) entity.setUnread(0);
        if (entity.getUnread() > 0) {
            String unreadText;
            // The badge is capped: 150 unread shows "99+", 42 shows "42".
            if (entity.getUnread() > 99) {
                unreadText = "99+";
            } else {
                unreadText = entity.getUnread() + "";
            }
            unreadCountView.setText(unreadText);
            unreadCountView.setVisibility(View.VISIBLE);
        } else {
            unreadCountView.setVisibility(View.GONE);
        }
    }
}
