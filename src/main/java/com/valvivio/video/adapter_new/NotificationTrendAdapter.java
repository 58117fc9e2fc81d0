/*
 * Lists trend notifications, such as comments, replies and likes, each row reading the nested data
 * of one NotificationInfoEntity. A tap on the row opens TrendsDetailActivity for the target, and a
 * tap on the photo opens UserCenterActivity for the sender. The row's text shows the action, the
 * reply content, a relative time and the nickname. The list may be null, and setNotifications
 * swaps it and redraws all rows.
 */
package com.valvivio.video.adapter_new;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.TrendsDetailActivity;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.NotificationInfoEntity;
import com.valvivio.video.bean.ReplyEntity;
import com.valvivio.video.mvp.util.image.ImageLoader;
import com.valvivio.video.utils.DateUtil;

import java.util.List;

public class NotificationTrendAdapter extends RecyclerView.Adapter {

    private Context context;
    private List<NotificationInfoEntity> notifications;

    public NotificationTrendAdapter(Context context, List<NotificationInfoEntity> notifications) {
        this.context = context;
        this.notifications = notifications;
    }

    public void setNotifications(List<NotificationInfoEntity> notifications){
        this.notifications = notifications;
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_notification_trends,parent,
                false);
        return new NotificationViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        NotificationViewHolder viewHolder = (NotificationViewHolder) holder;
        // getContent is called directly, so it must not return null here. getData may return null,
        // and then the row gets no handlers and no data of its own.
        NotificationInfoEntity.ContentEntity.DataInfoEntity data  =
                notifications.get(position).getContent().getData();
        // The reply is read once, so the same value fills the reply text below and goes into the
        // detail intent.
        ReplyEntity reply = data != null ? data.getNotificationText() : null;
        if (data != null){
            // A new listener is set on each bind and captures this row's data and reply; the
            // current user is read only when the tap happens.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The detail screen gets the target id, the reply entity (which may be null)
                    // and the name from YZBApplication.getCurrentUser().
                    Intent intent = new Intent(context, TrendsDetailActivity.class);
                    intent.putExtra("trends_tid", data.getTarget_id());
                    intent.putExtra("reply_data",reply);
                    intent.putExtra("name", YZBApplication.getCurrentUser().getName());
                    context.startActivity(intent);
                }
            });
            ImageLoader.INSTANCE.loadWithOptions(viewHolder.userPhoto, data.getLogo());
            viewHolder.userPhoto.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the photo view's own context and passes the sender's name as
                    // extra_user_id.
                    Intent intent = new Intent(viewHolder.userPhoto.getContext(), UserCenterActivity.class);
                    intent.putExtra("extra_user_id", data.getName());
                    viewHolder.userPhoto.getContext().startActivity(intent);
                }
            });
            // An empty graphic clears the thumbnail, so a recycled row does not show the previous
            // image.
            if (!TextUtils.isEmpty(data.getGraphic())) {
                ImageLoader.INSTANCE.loadRounded(viewHolder.thumb, 3, data.getGraphic());
            } else {
                viewHolder.thumb.setImageDrawable(null);
            }
            // Types 1 and 2 show the reply text and type 3 hides it. For any other type, the
            // action text and the reply visibility keep their earlier state.
            if (data.getType() == 1){
                viewHolder.actionText.setText(R.string.commented_on_you);
                viewHolder.repliesText.setVisibility(View.VISIBLE);
            } else if (data.getType() == 2){
                viewHolder.actionText.setText(R.string.replied_to_you);
                viewHolder.repliesText.setVisibility(View.VISIBLE);
            } else if (data.getType() == 3){
                viewHolder.actionText.setText(R.string.liked_you);
                viewHolder.repliesText.setVisibility(View.GONE);
            }
            viewHolder.timeText.setText(DateUtil.formatTimeAgo(context,data.getTime()));
            viewHolder.nicknameText.setText(data.getNickname());
        }
        // This runs even when data is null, so the reply text is always set, either to the reply
        // content or to an empty string.
        if (reply != null && !TextUtils.isEmpty(reply.getContent())){
            viewHolder.repliesText.setText(reply.getContent());
        } else {
            viewHolder.repliesText.setText("");
        }

    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return notifications != null ? notifications.size() : 0;
    }

    /**
     * The time and nickname ids come from the com.magic.channel R class.
     */
    public class NotificationViewHolder extends RecyclerView.ViewHolder{

        private ImageView userPhoto,thumb;
        private AppCompatTextView actionText,repliesText,timeText,nicknameText;
        public NotificationViewHolder(@NonNull View itemView) {
            super(itemView);
            userPhoto = itemView.findViewById(R.id.iv_user_photo);
            thumb = itemView.findViewById(R.id.iv_thumb);
            actionText = itemView.findViewById(R.id.tv_nick_action);
            repliesText = itemView.findViewById(R.id.tv_replies);
            timeText = itemView.findViewById(com.magic.channel.R.id.tv_time);
            nicknameText = itemView.findViewById(com.magic.channel.R.id.tv_nickname);
        }
    }

}
