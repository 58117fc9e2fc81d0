/*
 * Shows a grid of one-to-one chat hosts. A row whose typePinner is 1 is an empty spacer, and every
 * other row shows an avatar, nickname, location, status icon and, when imageUrl is set, a muted
 * looping video preview. Each bound chat row stores its position as its view tag, and the attach,
 * detach and recycle callbacks read that tag to find the entity and restart, pause or forget its
 * player. Players with video are kept in a map so that pauseAll and startAll can control them
 * together.
 */
package com.valvivio.video.adapter;

import android.app.Activity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.ksyun.media.player.IMediaPlayer;
import com.ksyun.media.player.KSYTextureView;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.view.MyUserPhoto;
import com.valvivio.video.view.RatioImageView;
import com.valvivio.video.view.RatioKSYTextureView;

import java.io.IOException;
import java.util.HashMap;
import java.util.List;

public class PrivateCharGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<SoloEntity> soloList;
    private HomeTabActivity activity;
    /**
     * Players of rows that have a video, keyed by adapter position. onBindViewHolder adds entries,
     * onViewRecycled removes them, and clearPlayers or clearCache empties the map.
     */
    private HashMap<Integer, RatioKSYTextureView> players = new HashMap<>();
    private OnSoloClickListener listener;

    public PrivateCharGridAdapter(Activity mActivity) {
        // The cast throws ClassCastException unless the activity is a HomeTabActivity, whose
        // handleBackInTab result is read when a preview finishes preparing.
        activity = (HomeTabActivity) mActivity;
    }

    public void setSoloList(List<SoloEntity> soloList) {
        // The list is kept as given and no change notification is sent here. getItemViewType and
        // onBindViewHolder index into it directly.
        this.soloList = soloList;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 0 is the pinned spacer row and 1 is a chat row, as chosen by getItemViewType.
        if (viewType == 0) {
            return new PinnedViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pinned_height, parent, false));
        }
        return new ChatViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.private_chat_item, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        // typePinner 1 marks the spacer row. Any other value, including 0, gives a chat row.
        if (1 == soloList.get(position).typePinner) {
            return 0;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final SoloEntity entity = soloList.get(position);
        if (1 == entity.typePinner) {
            // Spacer rows have no data to bind and never receive a tag, so the lifecycle callbacks
            // below skip them.
            return;
        }
        final ChatViewHolder chatHolder = (ChatViewHolder) holder;
        // onViewAttachedToWindow, onViewDetachedFromWindow and onViewRecycled use this position
        // tag to find the row's entity later.
        chatHolder.itemView.setTag(position);
        // Position 1 gets ratio 1 and every other chat row gets 1.5. The value is applied to all
        // three ratio views so the video, thumbnail and placeholder match.
        if (position == 1) {
            chatHolder.noVideoImage.setmRatio(1);
            chatHolder.player.setmRatio(1);
            chatHolder.thumb.setmRatio(1);
        } else {
            chatHolder.noVideoImage.setmRatio(1.5f);
            chatHolder.player.setmRatio(1.5f);
            chatHolder.thumb.setmRatio(1.5f);
        }
        // The avatar and the placeholder both load the logo URL, each with its own error drawable.
        // The casts only restore the RequestBuilder type after the chained calls.
        if (chatHolder.userPhoto != null && chatHolder.userPhoto.getContext() != null) {
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide.with(chatHolder.userPhoto.getContext())
                    .load(entity.getLogoUrl())
                    .centerCrop())
                    .error(R.drawable.somebody))
                    .into(chatHolder.userPhoto);
        }
        if (chatHolder.noVideoImage != null && chatHolder.noVideoImage.getContext() != null) {
            ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide.with(chatHolder.noVideoImage.getContext())
                    .load(entity.getLogoUrl())
                    .centerCrop())
                    .error(R.drawable.ic_round_error_right_angle))
                    .into(chatHolder.noVideoImage);
        }
        chatHolder.nicknameTv.setText(entity.getNickname());
        chatHolder.locationTv.setText(entity.getLocation());
        chatHolder.player.setTag(position);
        // One listener serves the avatar, placeholder and video area. It reads the adapter's
        // listener at click time, so a listener set after binding still receives clicks.
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (PrivateCharGridAdapter.this.listener != null) {
                    PrivateCharGridAdapter.this.listener.onSoloClick(entity);
                }
            }
        };
        chatHolder.userPhoto.setOnClickListener(listener);
        chatHolder.noVideoImage.setOnClickListener(listener);
        chatHolder.videoLayout.setOnClickListener(listener);
        // Status 1 picks the free icon and status 3 the busy icon. Any other status clears both
        // icons with resource 0.
        if(entity.getStatus() == 1){
            chatHolder.stateIv.setImageResource(R.drawable.icon_private_state_free);
            chatHolder.stateOtherIv.setImageResource(R.drawable.icon_private_state_free);
        }else if(entity.getStatus()==3){
            chatHolder.stateIv.setImageResource(R.drawable.icon_private_state_busy);
            chatHolder.stateOtherIv.setImageResource(R.drawable.icon_private_state_busy);
        }else{
            chatHolder.stateIv.setImageResource(0);
            chatHolder.stateOtherIv.setImageResource(0);
        }
        final String imageUrl = entity.getImageUrl();
        // Starting again on completion makes the preview loop.
        chatHolder.player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(IMediaPlayer mp) {
                mp.start();
            }
        });
        chatHolder.player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
            @Override
            public void onPrepared(IMediaPlayer mp) {
                // The thumbnail covers the player until preparation finishes. If handleBackInTab
                // returns false, the preview is paused straight away.
                chatHolder.thumb.setVisibility(View.GONE);
                if (!activity.handleBackInTab()) {
                    mp.pause();
                }
            }
        });
        entity.isPlayer = false;
        // A recycled holder may still hold another position's data source, so reset clears it
        // before the new one is set below.
        chatHolder.player.reset();
        if (!TextUtils.isEmpty(imageUrl)) {
            chatHolder.noVideoImage.setVisibility(View.GONE);
            // Only rows with a video enter the players map, so pauseAll and startAll affect only
            // those rows.
            players.put(position, chatHolder.player);
            chatHolder.thumb.setVisibility(View.VISIBLE);
            if (chatHolder.thumb != null && chatHolder.thumb.getContext() != null) {
                ((com.bumptech.glide.RequestBuilder) ((com.bumptech.glide.RequestBuilder) Glide.with(chatHolder.thumb.getContext())
                        .load(entity.getLogoUrl())
                        .centerCrop())
                        .error(R.drawable.ic_round_error_right_angle))
                        .into(chatHolder.thumb);
            }
            chatHolder.noVideoLayout.setVisibility(View.GONE);
            chatHolder.videoLayout.setVisibility(View.VISIBLE);
            entity.isPlayer = true;
            try {
                // These settings are the same as in onViewAttachedToWindow. setDataSource may
                // throw IOException, which is only printed, and the calls after it in this block
                // then do not run.
                chatHolder.player.runInForeground();
                chatHolder.player.setBufferTimeMax(2.0f);
                chatHolder.player.setBufferSize(15);
                chatHolder.player.setPlayerMute(1);
                chatHolder.player.setVideoScalingMode(2);
                chatHolder.player.setDataSource(imageUrl);
                if (soloList.get(position).isPlayer) {
                    chatHolder.player.prepareAsync();
                    chatHolder.player.start();
                } else {
                    chatHolder.player.pause();
                    chatHolder.thumb.setVisibility(View.VISIBLE);
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            // Without a video URL, the placeholder layout and image replace the video area, and
            // the player stays reset with no data source.
            chatHolder.noVideoLayout.setVisibility(View.VISIBLE);
            chatHolder.videoLayout.setVisibility(View.GONE);
            chatHolder.noVideoImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewAttachedToWindow(holder);
        // Rows with no tag (spacers) or no video URL are left alone. For the rest, the tag is
        // unboxed to an int position in soloList.
        if (holder.itemView.getTag() == null || TextUtils.isEmpty(soloList.get((int) holder.itemView.getTag()).getImageUrl())) {
            return;
        }
        ChatViewHolder chatHolder = (ChatViewHolder) holder;
        // Attaching rebuilds playback from scratch: reset, the same settings as binding, a fresh
        // data source, then prepare and start.
        chatHolder.player.reset();
        chatHolder.player.runInForeground();
        chatHolder.player.setBufferTimeMax(2.0f);
        chatHolder.player.setBufferSize(15);
        chatHolder.player.setPlayerMute(1);
        chatHolder.player.setVideoScalingMode(2);
        try {
            chatHolder.player.setDataSource(soloList.get((int) holder.itemView.getTag()).getImageUrl());
            chatHolder.player.prepareAsync();
            chatHolder.player.start();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onViewRecycled(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewRecycled(holder);
        // The tag is the same boxed Integer used as the key in onBindViewHolder, so remove finds
        // that entry. After this, pauseAll and startAll no longer touch this holder.
        if (holder.itemView.getTag() == null || TextUtils.isEmpty(soloList.get((Integer) holder.itemView.getTag()).getImageUrl())) {
            return;
        }
        ChatViewHolder chatHolder = (ChatViewHolder) holder;
        players.remove(holder.itemView.getTag());
        chatHolder.player.pause();
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull RecyclerView.ViewHolder holder) {
        super.onViewDetachedFromWindow(holder);
        if (holder.itemView.getTag() == null || TextUtils.isEmpty(soloList.get((int) holder.itemView.getTag()).getImageUrl())) {
            return;
        }
        ChatViewHolder chatHolder = (ChatViewHolder) holder;
        // Detaching only pauses the player and shows the thumbnail again. The player keeps its map
        // entry until the holder is recycled.
        chatHolder.player.pause();
        chatHolder.thumb.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return soloList == null ? 0 : soloList.size();
    }

    /**
     * Empties the map without pausing or releasing any player. clearCache does exactly the same.
     */
    public void clearPlayers() {
        players.clear();
    }

    public void clearCache() {
        players.clear();
    }

    public void pauseAll() {
        // Null entries are skipped. The map holds each player bound with a video that has not yet
        // been recycled.
        for (KSYTextureView player : players.values()) {
            if (player != null) {
                player.pause();
            }
        }
    }

    public void startAll() {
        for (KSYTextureView player : players.values()) {
            if (player != null) {
                player.start();
            }
        }
    }

    public void setOnSoloClickListener(OnSoloClickListener listener) {
        this.listener = listener;
    }

    /**
     * Receives the entity of the tapped chat row.
     */
    public interface OnSoloClickListener {
        void onSoloClick(SoloEntity entity);
    }

    /**
     * Spacer row with no views to bind.
     */
    static class PinnedViewHolder extends RecyclerView.ViewHolder {
        PinnedViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    /**
     * Views are looked up once here. onBindViewHolder uses most of them without null checks, so
     * private_chat_item must contain every one of these ids.
     */
    static class ChatViewHolder extends RecyclerView.ViewHolder {

        RatioKSYTextureView player;
        RatioImageView thumb;
        MyUserPhoto userPhoto;
        RatioImageView noVideoImage;
        TextView nicknameTv;
        TextView locationTv;
        FrameLayout videoLayout;
        FrameLayout noVideoLayout;
        ImageView stateIv;
        ImageView stateOtherIv;
        ChatViewHolder(@NonNull View itemView) {
            super(itemView);
            player = (RatioKSYTextureView) itemView.findViewById(R.id.item_private_chat_player);
            thumb = (RatioImageView) itemView.findViewById(R.id.iv_video_thumb);
            userPhoto = (MyUserPhoto) itemView.findViewById(R.id.iv_user_photo);
            noVideoImage = (RatioImageView) itemView.findViewById(R.id.iv_no_video);
            nicknameTv = (TextView) itemView.findViewById(R.id.item_private_chat_nickname);
            locationTv = (TextView) itemView.findViewById(R.id.item_private_chat_location);
            videoLayout = itemView.findViewById(R.id.fl_video_layout);
            stateIv = itemView.findViewById(R.id.item_private_chat_state);
            stateOtherIv = itemView.findViewById(R.id.item_private_chat_state_other);
            noVideoLayout = itemView.findViewById(R.id.fl_no_video_layout);
        }
    }
}
