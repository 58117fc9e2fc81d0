/*
 * Feeds a full-screen short video feed. Each page shows the author avatar, description, counters
 * for likes, shares, gifts and comments, a follow button and a buy button, and it gives the page's
 * video view its play path. A single View.OnClickListener serves all tappable views on every page.
 * The row position is stored as a tag on the page, so that shared listener can tell which video
 * was tapped.
 */
package com.valvivio.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.view_new.media1.IjkVideoView;

import java.util.List;

public class TikTokAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    private List<ShortVideoListBean> videos;
    /**
     * One listener for every tappable view; it must tell the views apart on its own.
     */
    View.OnClickListener clickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new TikTokHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.tik_tok_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        TikTokHolder tikTokHolder = (TikTokHolder) holder;
        // The list is read directly, so setVideos must have been called before any row is bound.
        ShortVideoListBean bean = videos.get(position);
        Glide.with(tikTokHolder.avatar.getContext()).load(bean.getLogoUrl()).into(tikTokHolder.avatar);
        // The counts are joined with an empty string so setText gets text rather than an int
        // resource id.
        tikTokHolder.likeText.setText(""+bean.getLikeCount());
        tikTokHolder.titleText.setText(bean.getDescription());
        tikTokHolder.shareText.setText(""+bean.getShareCount());
        tikTokHolder.giftText.setText(""+bean.getGiftCount());
        tikTokHolder.commentText.setText(""+bean.getCommentCount());
        // The follow and like views use the selected state for their on and off look.
        tikTokHolder.followIcon.setSelected(bean.isFollowed());
        tikTokHolder.likeText.setSelected(bean.isLiked());

        // The follow button is hidden once the user follows the author or is the author.
        tikTokHolder.followIcon.setVisibility(bean.isFollowed() || bean.isAuthor() ? View.GONE : View.VISIBLE);
        // Buy appears only for paid videos that the viewer did not post.
        tikTokHolder.buyText.setVisibility(bean.isNeedPay() && !bean.isAuthor() ? View.VISIBLE : View.GONE);
        // With no play URL the video view keeps whatever path it had before.
        if (bean.getPlayUrl() != null)
            tikTokHolder.videoView.setVideoPath(bean.getPlayUrl());

        // Tags and listeners are set only when a listener exists at bind time, so setClickListener
        // must come before binding.
        if (clickListener != null ) {
            // The position goes on both the root layout and the item view, so a handler can reach
            // it from either.
            tikTokHolder.root.setTag(position);
            tikTokHolder.itemView.setTag(position);
            tikTokHolder.avatar.setOnClickListener(clickListener);
            tikTokHolder.likeText.setOnClickListener(clickListener);
            tikTokHolder.commentText.setOnClickListener(clickListener);
            tikTokHolder.giftText.setOnClickListener(clickListener);
            tikTokHolder.shareText.setOnClickListener(clickListener);
            tikTokHolder.followIcon.setOnClickListener(clickListener);
            tikTokHolder.buyText.setOnClickListener(clickListener);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        TikTokHolder tikTokHolder = (TikTokHolder) holder;
        // The tag is set only by onBindViewHolder when a listener exists, so a page bound without
        // a listener has no tag.
        Object tag = holder.itemView.getTag();
        if (tag == null) return;
        int position =(Integer) tag;
    }

    @Override
    public int getItemCount() {
        return videos == null ? 0 : videos.size();
    }

    public void setClickListener(View.OnClickListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Only replaces the list reference; the caller must notify the adapter.
     */
    public void setVideos(List<ShortVideoListBean> videos) {
        this.videos = videos;
    }

    public static class TikTokHolder extends RecyclerView.ViewHolder{
        ImageView  avatar,followIcon;
        TextView likeText,commentText,shareText,giftText,titleText,buyText;
        /**
         * The player view for this page; its path is set in onBindViewHolder.
         */
        IjkVideoView videoView;
        ConstraintLayout root;
        public TikTokHolder(@NonNull View itemView) {
            super(itemView);
            avatar = itemView.findViewById(com.magic.channel.R.id.avatar);
            likeText = itemView.findViewById(com.magic.channel.R.id.praise);
            commentText = itemView.findViewById(com.magic.channel.R.id.comment);
            giftText = itemView.findViewById(com.magic.channel.R.id.gift);
            shareText = itemView.findViewById(com.magic.channel.R.id.share);
            titleText = itemView.findViewById(butterknife.R.id.title);
            followIcon = itemView.findViewById(com.magic.channel.R.id.add_attention);
            videoView = itemView.findViewById(R.id.texture_view);
            root = itemView.findViewById(com.magic.channel.R.id.root);
            buyText = itemView.findViewById(R.id.buy);
        }
    }
}
