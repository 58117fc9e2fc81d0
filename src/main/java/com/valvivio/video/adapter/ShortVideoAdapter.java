/*
 * Shows short videos as cards with a cover, nickname, like count and, for paid videos, a pay flag
 * and price. The list and the click listener are set from outside, and getItemCount treats a null
 * list as empty. A tap reports the row's adapter position to the listener.
 */
package com.valvivio.video.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.ShortVideoListBean;

import java.util.List;

public class ShortVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>{
    /**
     * Replaced as a whole by setVideos; no refresh is triggered here.
     */
    List<ShortVideoListBean> videos;
    ItemClickListener itemClickListener;

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new VideoViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.short_video_item,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is copied into a final local so the anonymous listener can capture it.
        final int p = position;
        // The listener is set before the null check below, so rows with a null bean still report
        // taps.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (itemClickListener != null) {
                    itemClickListener.onItemClick(p);
                }
            }
        });
        VideoViewHolder videoViewHolder = (VideoViewHolder) holder;
        ShortVideoListBean bean = videos.get(position);
        // A null entry leaves the rest of the views as they were.
        if (bean == null) {
            return;
        }
        // Permission 2 shows both the pay flag and the price; any other value hides them.
        videoViewHolder.payFlag.setVisibility(bean.getPermission() == 2 ? View.VISIBLE : View.GONE);
        videoViewHolder.payPrice.setVisibility(bean.getPermission() == 2 ? View.VISIBLE : View.GONE);
        // The price is joined with the unit string from resources, so a price of 30 shows as 30
        // followed by that unit.
        videoViewHolder.payPrice.setText(bean.getPrice() + videoViewHolder.payPrice.getContext().getString(R.string.unit_e_coin));
        Glide.with(videoViewHolder.cover.getContext()).load(bean.getThumb()).into(videoViewHolder.cover);
        videoViewHolder.nameText.setText(bean.getNickname());
        // Joining with an empty string turns the count into text; passing the number on its own to
        // setText would be read as a resource id.
        videoViewHolder.likeText.setText(""+bean.getLikeCount());
    }

    @Override
    public int getItemCount() {
        return videos == null?0:videos.size();
    }

    public void setVideos(List<ShortVideoListBean> videos) {
        this.videos = videos;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private class VideoViewHolder extends RecyclerView.ViewHolder{
        ImageView cover;
        TextView nameText,likeText,payFlag,payPrice;

        public VideoViewHolder(@NonNull View itemView) {
            super(itemView);
            // Some view ids come from other R classes, so the layout must define ids with those
            // names.
            cover = itemView.findViewById(com.magic.channel.R.id.image);
            nameText = itemView.findViewById(com.magic.channel.R.id.name);
            likeText = itemView.findViewById(com.magic.channel.R.id.praise);
            payFlag = itemView.findViewById(R.id.pay_flag);
            payPrice = itemView.findViewById(R.id.pay_much);
        }
    }

    public interface ItemClickListener{
        void onItemClick(int position);
    }
}
