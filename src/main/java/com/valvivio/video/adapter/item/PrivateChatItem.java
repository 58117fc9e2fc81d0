/*
 * Binds one card of the private chat list: avatar, name, location, availability icons and, when
 * the entry has a stream URL, a muted looping video preview. Each bindHolder call overwrites the
 * player, thumbnail views, entity and position fields with the current row's, so pausePlayer acts
 * only on the row this instance bound last. Taps on the avatar, fallback image or video area open
 * a waiting-call screen for that row's entry unless the application is in solo mode.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.ksyun.media.player.IMediaPlayer;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.RvAdapterItem;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.RatioImageView;
import com.valvivio.video.view.RatioKSYTextureView;

import java.io.IOException;

public class PrivateChatItem implements RvAdapterItem {

    /**
     * The constructor casts its Context to HomeTabActivity, so any other context throws
     * ClassCastException.
     */
    private HomeTabActivity activity;

    /**
     * Replaced on every bind and read by pausePlayer.
     */
    private volatile RatioKSYTextureView player;

    private RatioImageView thumbIv;
    private RatioImageView noVideoIv;

    private RecyclerView recyclerView;

    public PrivateChatItem(Context context, RecyclerView recyclerView) {
        this.activity = (HomeTabActivity) context;
        this.recyclerView = recyclerView;
    }

    @Override
    public void onBindData(CommonBaseRVHolder holder, Object o, int position) {
        bindHolder(holder, (OneToOneEntity) o, position);
    }

    /**
     * Position of the last bound row, used for the aspect ratio and for forcing autoplay.
     */
    private int position = 0;

    OneToOneEntity entity;

    private boolean playing = false;


    public void bindHolder(CommonBaseRVHolder<OneToOneEntity> holder, OneToOneEntity entity, int position) {
        this.entity = entity;

        this.position = position;

        player = (RatioKSYTextureView) holder.getView(R.id.item_private_chat_player);
        thumbIv = (RatioImageView) holder.getView(R.id.iv_video_thumb);
        noVideoIv = (RatioImageView) holder.getView(R.id.iv_no_video);

        //控制头像的比例
        if (this.position == 3) {
            // Row 3 gets ratio 1.0 and every other row 1.5, set on all three views so player,
            // thumbnail and fallback image keep one shape.
            noVideoIv.setmRatio(1.0f);
            player.setmRatio(1.0f);
            thumbIv.setmRatio(1.0f);
        } else {
            noVideoIv.setmRatio(1.5f);
            player.setmRatio(1.5f);
            thumbIv.setmRatio(1.5f);
        }

        holder.setImageUrl(R.id.iv_user_photo, entity.getLogourl(), R.drawable.somebody);
        holder.setImageUrl(R.id.iv_no_video, entity.getLogourl(), R.drawable.ic_round_error_right_angle);
        holder.setText(R.id.item_private_chat_nickname, entity.getNickname());
        holder.setText(R.id.item_private_chat_location, entity.getLocation());
        // The listener captures the entity parameter, not the field, so each row's taps send that
        // row's entry even after later binds replace the field.
        View.OnClickListener photoClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Outside solo mode the entry goes as the "data" extra to LiveWaitingCallActivity;
                // in solo mode only a toast is shown.
                if (!YZBApplication.getInstance().isSoloMode()) {
                    Intent personal = new Intent(activity, LiveWaitingCallActivity.class);
                    personal.putExtra("data", entity);
                    activity.startActivity(personal);
                } else {
                    ToastUtils.showToast(activity, R.string.is_waiting_cant_solo);
                }
            }
        };
        holder.getView(R.id.iv_user_photo).setOnClickListener(photoClickListener);
        holder.getView(R.id.iv_no_video).setOnClickListener(photoClickListener);

        holder.getView(R.id.fl_video_layout).setOnClickListener(photoClickListener);

        // 免费或者忙线
        if (entity.getStatus() == 1) {
            // Both state icons get the same drawable; a status other than 1 or 3 clears them with
            // resource 0.
            holder.setImageResource(R.id.item_private_chat_state, R.drawable.icon_private_state_free);
            holder.setImageResource(R.id.item_private_chat_state_other, R.drawable.icon_private_state_free);
        } else if (entity.getStatus() == 3) {
            holder.setImageResource(R.id.item_private_chat_state, R.drawable.icon_private_state_busy);
            holder.setImageResource(R.id.item_private_chat_state_other, R.drawable.icon_private_state_busy);
        } else {
            holder.setImageResource(R.id.item_private_chat_state, 0);
            holder.setImageResource(R.id.item_private_chat_state_other, 0);
        }

        String path = entity.getImage_url();
        if (!TextUtils.isEmpty(path)) {


            // The video thumbnail uses the avatar URL, not the stream, and covers the player until
            // playback starts.
            holder.setImageUrl(R.id.iv_video_thumb, entity.getLogourl(), R.drawable.ic_round_error_right_angle);

            holder.setVisibility(R.id.fl_no_video_layout, View.GONE);

            holder.setVisibility(R.id.fl_video_layout, View.VISIBLE);

            // Rows 2 and 3 are forced to autoplay; this only ever sets the flag, so an entry once
            // marked keeps playing on later binds.
            if (this.position == 2 || this.position == 3) {
                entity.isPlayer = true;
            }

            try {
                // Reset first so the reused player drops the previous row's stream before the new
                // source and settings are applied.
                player.reset();
                player.runInForeground();
                player.setBufferTimeMax(2.0f);
                player.setBufferSize(15);
                player.setPlayerMute(1);
                player.setVideoScalingMode(2);
                player.setDataSource(path);
                // Playing rows prepare asynchronously and start with the thumbnail hidden; others
                // pause and keep the thumbnail over the player.
                if (entity.isPlayer) {
                    player.prepareAsync();
                    player.start();
                    thumbIv.setVisibility(View.GONE);

                } else {
                    player.pause();
                    thumbIv.setVisibility(View.VISIBLE);
                }

            } catch (IOException e) {
                // A source error is only logged; the listeners below are still attached.
                e.printStackTrace();
            }


            // 播放结束后重新开始，循环播放
            player.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    iMediaPlayer.start();
                }
            });
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer iMediaPlayer) {}
            });
        } else {
            // Without a stream URL the fallback layout is shown and the player is left as it was,
            // neither reset nor paused.
            holder.setVisibility(R.id.fl_no_video_layout, View.VISIBLE);
            holder.setVisibility(R.id.fl_video_layout, View.GONE);
            RatioKSYTextureView currentPlayer = this.player;
        }
    }

    /**
     * Pauses only the player from the most recent bindHolder call; before the first bind it does
     * nothing.
     */
    public void pausePlayer() {
        if (player != null) {
            player.pause();
        }
    }

    public void onDetach() {
    }


    @Override
    public int getLayoutRes() {
        return R.layout.private_chat_item;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }
}
