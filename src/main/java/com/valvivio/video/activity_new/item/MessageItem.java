/*
 * Fills a message row from a UserEntity with an avatar, a "MM/dd HH:mm" time and the message
 * content. In the content, URLs and then user ids are turned into spans. As in the other items,
 * onBindView caches the three views in fields, and bindMessage writes into them, so onBindView
 * must run first. The clickable flag passes to both linkify calls.
 */
package com.valvivio.video.activity_new.item;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.LinkifyUtils;
import com.valvivio.video.utils.UserDisplayUtils;

/**
 * 消息列表适配器
 */

public class MessageItem implements AdapterItem {

    private Context context;
    ImageView logoView;
    TextView contentView;
    TextView timeView;

    /**
     * Fixed at construction and handed to both linkify calls for every row.
     */
    private boolean clickable;

    public MessageItem(Context context,boolean clickable) {
        this.context = context;
        this.clickable = clickable;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
         logoView = (ImageView) holder.getView(R.id.user_logo_iv);
         contentView = (TextView) holder.getView(R.id.msg_content_tv);
         timeView = (TextView) holder.getView(R.id.msg_date_time_tv);
    }

    public void bindMessage(CommonBaseRVHolder<UserEntity> holder,UserEntity itemEntity,int position){
        UserDisplayUtils.loadDefaultAvatar(context, itemEntity.getLogourl(), logoView);
        // For example, a timestamp on the 7th of March at 14:05 shows as "03/07 14:05".
        timeView.setText(DateUtil.formatTimestamp(itemEntity.getTime(), "MM/dd HH:mm"));
        String content = itemEntity.getContent();
        if (!TextUtils.isEmpty(content)) {
            // URLs are linked first, and user ids are linked on that result, so the final text
            // carries both kinds of span.
            CharSequence contentUrls = LinkifyUtils.linkifyUrls(context, content, clickable);
            CharSequence contentSpan = LinkifyUtils.linkifyUserIds(context, contentUrls, clickable);
            // LinkMovementMethod is set only on span-bearing text; that method is what lets taps
            // on the spans reach them.
            if (!TextUtils.isEmpty(contentSpan) && contentSpan instanceof Spannable) {
                contentView.setMovementMethod(LinkMovementMethod.getInstance());
                contentView.setText(contentSpan);
            } else {
                contentView.setText(contentSpan);
            }
        } else {
            // Cleared explicitly so a recycled row does not keep the previous message.
            contentView.setText("");
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_message;
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object object, int position) {
        bindMessage(holder, (UserEntity) object, position);
    }
}
