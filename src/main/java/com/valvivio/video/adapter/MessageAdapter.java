/*
 * Shows message rows in two layouts chosen by content type: type 2 is a follow notice with avatar,
 * display name, time and a follow checkbox, and other types use the plain message layout.
 * getItemViewType and getView use the same type test, so a recycled view always carries the holder
 * fields its type needs. Type 0 rows show linkified text, with links live when enableLinks is set,
 * and a default avatar loaded with the keyword from setKeyword. Follow checkboxes hold their row's
 * data as the tag, so check changes write into that data and clicks send the follow toggle through
 * AppDataSync.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.text.Spannable;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.NewMessageItemEntityArray;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.LinkifyUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.MyUserPhoto;

import java.util.ArrayList;
import java.util.List;

public class MessageAdapter extends BaseAdapter {

    private Context context;
    private List<NewMessageItemEntityArray.ItemsEntity> items;
    private String keyword;
    /**
     * Set only by the two-argument constructor and false otherwise.
     */
    private boolean enableLinks;

    public MessageAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
    }

    public MessageAdapter(Context context,boolean linkEnable) {
        this.context = context;
        items = new ArrayList<>();
        enableLinks = linkEnable;
    }

    /**
     * Keeps the given list itself and redraws.
     */
    public void setItems(List<NewMessageItemEntityArray.ItemsEntity> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    /**
     * Does not redraw, so the new keyword takes effect the next time a type 0 row is bound.
     */
    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // There are two view types: 1 for content type 2, and 0 for every other type.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return items.get(position).getContent().getType() == 2 ? 1 : 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        NewMessageItemEntityArray.ItemsEntity itemsEntity = items.get(position);
        MessageViewHolder holder;
        View view;
        int type = itemsEntity.getContent().getType();
        if (convertView == null) {
            if (type == 2) {
                view = LayoutInflater.from(context).inflate(R.layout.item_message_follow, parent, false);
                holder = new MessageViewHolder();
                holder.avatar = view.findViewById(R.id.my_user_photo);
                holder.contentTv = (TextView) view.findViewById(R.id.msg_title_tv);
                holder.timeTv = (TextView) view.findViewById(R.id.msg_date_time_tv);
                holder.followBox = (CheckBox) view.findViewById(R.id.msg_follow_cb);
                // Installed once per inflated view. It reads the tag when the event fires, so
                // after recycling it updates whichever row's data is currently bound.
                holder.followBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        NewMessageItemEntityArray.ItemsEntity.ContentEntity.DataEntity data =
                                (NewMessageItemEntityArray.ItemsEntity.ContentEntity.DataEntity) buttonView.getTag();
                        if (null != data) {
                            data.setSelected(isChecked);
                        }
                    }
                });
                view.setTag(holder);
            } else {
                view = LayoutInflater.from(context).inflate(R.layout.item_message, parent, false);
                holder = new MessageViewHolder();
                holder.logoIv = (ImageView) view.findViewById(R.id.user_logo_iv);
                holder.contentTv = (TextView) view.findViewById(R.id.msg_content_tv);
                holder.timeTv = (TextView) view.findViewById(R.id.msg_date_time_tv);
                view.setTag(holder);
            }

        } else {
            holder = (MessageViewHolder) convertView.getTag();
            view = convertView;
        }
        if (itemsEntity.getContent().getType() == 2) {
            final NewMessageItemEntityArray.ItemsEntity.ContentEntity.DataEntity data =
                    itemsEntity.getContent().getData();
            UserDisplayUtils.loadAvatar(context, data.getLogourl(), holder.avatar);
            holder.avatar.getRoundImageView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    UserDisplayUtils.openUserCenter(context, data.getName());
                }
            });
            holder.avatar.setIsVip(data.getVip());
            final String userName = UserDisplayUtils.getRemarkOrDefault(context, data.getName(), data.getNickname());
            holder.contentTv.setText(userName);
            String time = DateUtil.formatTimestamp(itemsEntity.getTime(), "MM/dd HH:mm");
            holder.timeTv.setText(time);
            // The tag must be set before setChecked, because setChecked fires the change listener,
            // which writes the new state into the tagged data. With the old tag still in place,
            // the previously bound row's data would change instead.
            holder.followBox.setTag(data);
            // When the user is already followed (isfollow 1), the box shows checked, and the
            // change listener then marks that data as selected too.
            if (itemsEntity.getIsfollow() != 1) {
                holder.followBox.setChecked(data.isSelected());
            } else {
                holder.followBox.setChecked(true);
            }
            final MessageViewHolder viewHolder = holder;
            // By the time onClick runs the click has already toggled the box, so isChecked is the
            // new follow state passed to toggleFollow.
            holder.followBox.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    boolean isChecked = viewHolder.followBox.isChecked();
                    AppDataSync.toggleFollow(context, data.getName(), isChecked, v);
                }
            });
        } else if (itemsEntity.getContent().getType() == 0) {
            UserDisplayUtils.loadDefaultAvatar(context, keyword, holder.logoIv);
            String time = DateUtil.formatTimestamp(itemsEntity.getTime(), "MM/dd HH:mm");
            holder.timeTv.setText(time);
            // A null data object clears the text, so a recycled row does not show an earlier
            // message.
            if (null != itemsEntity.getContent().getData()) {
                final String text = itemsEntity.getContent().getData().getText();
                // URLs are linked first and user ids are then linked on that result, so both kinds
                // of span end up in one text.
                final CharSequence spanText = LinkifyUtils.linkifyUrls(context, text, enableLinks);
                final CharSequence userIdStr = LinkifyUtils.linkifyUserIds(context, spanText, enableLinks);
                if (!TextUtils.isEmpty(userIdStr) && userIdStr instanceof Spannable) {
                    // contentTv.setText之前一定要先去设置MovementMethod
                    holder.contentTv.setMovementMethod(LinkMovementMethod.getInstance());
                    holder.contentTv.setText(userIdStr);
                } else {
                    holder.contentTv.setText(userIdStr);
                }
            } else {
                holder.contentTv.setText("");
            }
        }
        // Returns true whether or not links are enabled, so every long press on the content is
        // consumed.
        holder.contentTv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (enableLinks) {
                    return true;
                }
                return true;
            }
        });
        return view;
    }

    /**
     * Each layout fills only its own fields: follow rows set avatar and followBox, plain rows set
     * logoIv, and both set contentTv and timeTv.
     */
    private class MessageViewHolder {
        ImageView logoIv;
        MyUserPhoto avatar;
        TextView contentTv;
        TextView timeTv;
        CheckBox followBox;
    }
}
