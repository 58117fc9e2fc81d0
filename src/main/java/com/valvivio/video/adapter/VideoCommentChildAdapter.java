/*
 * Binds one reply row of a video comment thread in a multitype list: content, avatar via Glide,
 * like count, nickname, an author badge when the item is the anchor's, and a relative time.
 * Tapping the like count reports the row's adapter position to the listener set through
 * setListener, and nothing happens when none is set.
 */
package com.valvivio.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.VideoCommentChildBean;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.view.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class VideoCommentChildAdapter extends ItemViewBinder<VideoCommentChildBean, VideoCommentChildAdapter.ChildViewHolder> {

    /**
     * Package-private and read at click time, so setting it after binding still takes effect.
     */
    ChildItemClickListener listener;

    @NonNull
    @Override
    public ChildViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ChildViewHolder(inflater.inflate(R.layout.valvivio_short_video_comment_child_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ChildViewHolder holder, @NonNull VideoCommentChildBean item) {
        holder.contentView.setText(item.getContent());
        Glide.with(holder.avatarView).load(item.getLogo()).into(holder.avatarView);
        // Concatenating with an empty string passes the count as text; an int passed alone to
        // setText would be read as a string resource id.
        holder.praiseView.setText(item.getLikeCount() + "");
        holder.nameView.setText(item.getNickname());
        holder.praiseView.setSelected(item.isLiked());
        holder.authorView.setVisibility(item.isAnchor() ? View.VISIBLE : View.GONE);
        holder.timeView.setText(DateUtil.formatTimeAgoFromString(holder.timeView.getContext(), item.getCommentTime()));
        // The listener is replaced on every bind. The position is read at click time, so it stays
        // correct after rows move.
        holder.praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null)
                    listener.onItemClick(holder.getAdapterPosition());
            }
        });
    }

    public void setListener(ChildItemClickListener listener) {
        this.listener = listener;
    }

    static class ChildViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        TextView praiseView;
        CircleImageView avatarView;
        TextView nameView;
        TextView authorView;
        TextView timeView;

        public ChildViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
            praiseView = itemView.findViewById(R.id.comment_praise);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            authorView = itemView.findViewById(R.id.author);
            timeView = itemView.findViewById(R.id.time);
            authorView = itemView.findViewById(R.id.author);
        }
    }

    public interface ChildItemClickListener {
        void onItemClick(int position);
    }
}
