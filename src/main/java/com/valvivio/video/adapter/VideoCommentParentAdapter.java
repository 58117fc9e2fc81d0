/*
 * Binds a top-level comment row in a multitype list with the same fields as a reply row. A tap on
 * the whole row hands the item and its adapter position to itemListener, and a tap on the like
 * count hands only the position to replyListener. Both listeners are public fields that the
 * setters also assign, and each click is dropped while its listener is null.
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
import com.valvivio.video.bean.VideoCommentParentBean;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.view.CircleImageView;

import me.drakeet.multitype.ItemViewBinder;

public class VideoCommentParentAdapter extends ItemViewBinder<VideoCommentParentBean, VideoCommentParentAdapter.ParentViewHolder> {

    public ParentItemClickListener itemListener;
    public ReplyClickListener replyListener;

    @NonNull
    @Override
    public ParentViewHolder onCreateViewHolder(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {
        return new ParentViewHolder(inflater.inflate(R.layout.valvivio_short_video_comment_parent_item, parent, false));
    }

    @Override
    public void onBindViewHolder(final ParentViewHolder holder, @NonNull final VideoCommentParentBean item) {
        holder.contentView.setText(item.getContent());
        Glide.with(holder.avatarView).load(item.getLogo()).into(holder.avatarView);
        // Appending an empty string sends the count as text; an int passed alone would be taken as
        // a string resource id.
        holder.praiseView.setText(item.getLikeCount() + "");
        holder.nameView.setText(item.getNickname());
        holder.authorView.setVisibility(item.isAnchor() ? View.VISIBLE : View.GONE);
        holder.praiseView.setSelected(item.isLiked());
        holder.timeView.setText(DateUtil.formatTimeAgoFromString(holder.timeView.getContext(), item.getCommentTime()));
        // Both click handlers are attached anew on every bind. They capture this item but read the
        // position at click time, which is RecyclerView.NO_POSITION if the row is being removed.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemListener != null) {
                    itemListener.onParentItemClick(item, holder.getAdapterPosition());
                }
            }
        });
        // The like count, not a reply button, routes to replyListener. Callers receive only the
        // position and must look up the comment themselves.
        holder.praiseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (replyListener != null)
                    replyListener.onReplyClick(holder.getAdapterPosition());
            }
        });
    }

    static class ParentViewHolder extends RecyclerView.ViewHolder {

        TextView contentView;
        TextView praiseView;
        CircleImageView avatarView;
        TextView nameView;
        TextView authorView;
        TextView timeView;

        public ParentViewHolder(@NonNull View itemView) {
            super(itemView);
            contentView = itemView.findViewById(R.id.content);
            praiseView = itemView.findViewById(R.id.comment_praise);
            avatarView = itemView.findViewById(R.id.avatar);
            nameView = itemView.findViewById(R.id.name);
            authorView = itemView.findViewById(R.id.author);
            timeView = itemView.findViewById(R.id.time);
        }
    }

    public void setItemListener(ParentItemClickListener itemListener) {
        this.itemListener = itemListener;
    }

    public interface ParentItemClickListener {
        void onParentItemClick(VideoCommentParentBean data, int position);
    }

    public void setReplyListener(ReplyClickListener listener) {
        this.replyListener = listener;
    }

    public interface ReplyClickListener {
        void onReplyClick(int position);
    }
}
