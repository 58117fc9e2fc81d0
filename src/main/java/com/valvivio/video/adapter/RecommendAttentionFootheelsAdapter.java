/*
 * Shows a row of recommended users, each with an avatar, a nickname and a live badge. The badge
 * appears only when the user's living info has status 1 and permission 7 or 0. Tapping the follow
 * button reports the entity to one callback, and tapping the avatar reports it to a second
 * callback, which may be null. The context used for image loading is taken from the parent in
 * onCreateViewHolder, so binding depends on a holder having been created first.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.callback2.AttentionCallback;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.CircleImageView;

import java.util.List;

public class RecommendAttentionFootheelsAdapter extends RecyclerView.Adapter<RecommendAttentionFootheelsAdapter.ViewHolder> {
    private Context context;
    /**
     * Read directly by position; getItemCount treats a null list as empty.
     */
    private List<AttentionEntity> entities;
    /**
     * Called for taps on the attention button.
     */
    private AttentionCallback attentionListener;
    /**
     * Called for taps on the avatar; it may be null, and then those taps do nothing.
     */
    private AttentionCallback followListener;

    public RecommendAttentionFootheelsAdapter(List<AttentionEntity> entities, AttentionCallback attentionListener,
                                              AttentionCallback followListener) {
        this.entities = entities;
        this.attentionListener = attentionListener;
        this.followListener = followListener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Cached so onBindViewHolder can pass it to the avatar loader and to Glide.
        context = parent.getContext();
        View view = LayoutInflater.from(context).inflate(R.layout.item_recommend_footheels, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        AttentionEntity entity = entities.get(position);
        UserDisplayUtils.loadDefaultAvatar(context, entity.getLogourl(), holder.photo);
        holder.nameText.setText(entity.getNickname());
        // getLiving is checked for null first, so users with no living info just get the badge
        // hidden.
        if (entity.getLiving() != null && entity.getLiving().getStatus() == 1
                && (entity.getLiving().getPermission() == 7 || entity.getLiving().getPermission() == 0)) {
            holder.livingFlag.setVisibility(View.VISIBLE);
            // The badge drawable goes through Glide rather than a plain resource setter.
            Glide.with(context).load(Integer.valueOf(R.drawable.icon_recommend_living)).into(holder.livingFlag);
        } else {
            // GONE is needed because recycled holders may still show the badge from an earlier
            // row.
            holder.livingFlag.setVisibility(View.GONE);
        }
        // Each bind installs new listeners that capture this row's entity, so a recycled view
        // never reports the user it showed before.
        holder.attentionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                attentionListener.onResult(entity);
            }
        });
        holder.photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (followListener != null) {
                    followListener.onResult(entity);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list yields no rows, so nothing is bound.
        return entities == null ? 0 : entities.size();
    }

    protected static class ViewHolder extends RecyclerView.ViewHolder {
        AppCompatTextView attentionButton;
        CircleImageView photo;
        AppCompatTextView nameText;
        AppCompatImageView livingFlag;

        public ViewHolder(View itemView) {
            super(itemView);
            attentionButton = itemView.findViewById(R.id.recommend_attention);
            photo = itemView.findViewById(R.id.recommend_photo);
            nameText = itemView.findViewById(R.id.recommend_name);
            livingFlag = itemView.findViewById(R.id.icon_living_flag);
        }
    }
}
