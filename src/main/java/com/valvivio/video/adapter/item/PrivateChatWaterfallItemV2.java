/*
 * Binds one private-chat feed entry into a recycler row: avatar, nickname, location, a
 * gender-styled age badge, a free/busy icon and, for entries with a video URL, a preview player
 * with a play/pause button. The statusView tag holds the drawable id it currently shows and serves
 * as the button's state; play, resumePlayback and pausePlayback keep the icon and tag in step.
 * Auto-play needs activity.canAutoPlay() and the row being the first completely visible one, or
 * row 1 when row 0 is; updatePlayback re-applies that rule and pauses when auto-play is off.
 * onBindView must run before bindItem, which uses the cached views.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.utils.BitmapUtil;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view_new.media2.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PrivateChatWaterfallItemV2 implements AdapterItem {

    private ImageView thumbView;
    private ImageView statusView;
    private ImageView noVideoView;
    private IjkVideoView videoView;
    /**
     * The constructor casts its context to HomeTabActivity, so any other context throws
     * ClassCastException; canAutoPlay() on it gates every automatic start.
     */
    private HomeTabActivity activity;

    //标记当前Item的位置
    private int position = 0;
    //标记首帧是否已经渲染
    private boolean firstFrameRendered = false;
    private RecyclerView recyclerView;

    public PrivateChatWaterfallItemV2(Context context, RecyclerView recyclerView) {
        this.activity = (HomeTabActivity) context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_private_chat_waterfall_layout;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        // Views are cached in fields here and used by bindItem and the playback methods, so this
        // must run first.
        videoView = (IjkVideoView) holder.getView(R.id.item_private_chat_player);
        thumbView = (ImageView) holder.getView(R.id.iv_video_thumb);
        statusView = (ImageView) holder.getView(R.id.item_private_chat_player_status);
        noVideoView = (ImageView) holder.getView(R.id.iv_no_video);
    }


    @Override
    public void onBindData(CommonBaseRVHolder holder, Object data, int position) {
		bindItem(holder, (OneToOneEntity) data, position);
	}

	public void bindItem(final CommonBaseRVHolder<OneToOneEntity> holder, final OneToOneEntity entity, final int position) {
        // Resetting firstFrameRendered makes the first tap or updatePlayback for the new clip call
        // play() rather than resumePlayback().
        this.position = position;
        firstFrameRendered = false;
        holder.setImageUrl(R.id.iv_user_photo, entity.getLogourl(), R.drawable.somebody);
        holder.setImageUrl(R.id.iv_no_video, entity.getLogourl());

        holder.setText(R.id.item_private_chat_nickname, entity.getNickname());
        holder.setText(R.id.item_private_chat_location, entity.getLocation());

        // Shared by the avatar, the no-video image and the video frame; it captures this binding's
        // entity and, while solo mode is on, shows a toast instead of opening the waiting-call
        // screen.
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!YZBApplication.getInstance().isSoloMode()) {
                    Intent intent = new Intent(activity, LiveWaitingCallActivity.class);
                    intent.putExtra("data", entity.getSoloEntity());
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showToast(activity, R.string.is_waiting_cant_solo);
                }
            }
        };
        holder.getView(R.id.iv_user_photo).setOnClickListener(clickListener);
        holder.getView(R.id.iv_no_video).setOnClickListener(clickListener);
        holder.getView(R.id.fl_video_layout).setOnClickListener(clickListener);

        // An empty birthday shows age 0. A negative result from getAge clears the text.
        int age = 0;
        if (!TextUtils.isEmpty(entity.getBirthday())) {
            age = DateUtil.getAge(entity.getBirthday());
        }

        TextView tv = (TextView) holder.getView(R.id.item_private_chat_age);
        if ("male".equals(entity.getGender())) {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_sex_man_samall);
            if (drawable != null) {
                // Bounds must be set before setCompoundDrawables, which draws with them; a null
                // drawable leaves the background and icon from a previous binding.
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setBackgroundResource(R.drawable.shape_private_chat_item_male);
                tv.setCompoundDrawables(drawable, null, null, null);
            }
            if (age >= 0) {
                tv.setText(String.valueOf(age));
            } else {
                tv.setText("");
            }
        } else {
            Drawable drawable = ContextCompat.getDrawable(activity, R.drawable.icon_sex_woman_samall);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                tv.setBackgroundResource(R.drawable.shape_private_chat_item_female);
                tv.setCompoundDrawables(drawable, null, null, null);
            }
            if (age >= 0) {
                tv.setText(String.valueOf(age));
            } else {
                tv.setText("");
            }
        }
        // Status 1 gives the free icon, 3 the busy icon, and any other value passes resource 0 to
        // both state views.
        if (entity.getStatus() == 1) {
            holder.setImageResource(R.id.item_private_chat_state, R.drawable.icon_private_state_free);
            holder.setImageResource(R.id.item_private_chat_state_other, R.drawable.icon_private_state_free);
        } else if (entity.getStatus() == 3) {
            holder.setImageResource(R.id.item_private_chat_state, R.drawable.icon_private_state_busy);
            holder.setImageResource(R.id.item_private_chat_state_other, R.drawable.icon_private_state_busy);
        } else {
            holder.setImageResource(R.id.item_private_chat_state, 0);
            holder.setImageResource(R.id.item_private_chat_state_other, 0);
        }

        final String url = entity.getImage_url();
        // The button starts hidden on every binding and becomes visible only in the video branch,
        // after its tag is set, so a click always reads the Integer tag written there.
        statusView.setVisibility(View.GONE);
        statusView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A play icon means the player is not running: it resumes if a frame was already
                // drawn, or starts otherwise. Any other tag, the pause icon, pauses.
                int statusTag = (int) statusView.getTag();
                if (statusTag == R.drawable.ic_private_chat_play) {
                    if (firstFrameRendered) {
                        resumePlayback();
                    } else {
                        play();
                    }
                } else {
                    pausePlayback();
                }
            }
        });
        if (!TextUtils.isEmpty(url)) {
            thumbView.setVisibility(View.VISIBLE);
            loadThumbnail(url, thumbView);
            holder.setVisibility(R.id.fl_no_video_layout, View.GONE);
            holder.setVisibility(R.id.fl_video_layout, View.VISIBLE);

            videoView.setVideoPath(url);
            // The row begins with the play icon; the clip is loaded but not started until
            // auto-play or a tap.
            statusView.setVisibility(View.VISIBLE);
            statusView.setImageResource(R.drawable.ic_private_chat_play);
            statusView.setTag(R.drawable.ic_private_chat_play);

            videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    return false;
                }
            });
            // Setting the same path and starting again replays the clip from a fresh load on each
            // completion; firstFrameRendered stays true across replays.
            videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(IMediaPlayer iMediaPlayer) {
                    // 播放完毕后重新加载并播放
                    videoView.setVideoPath(url);
                    videoView.start();
                }
            });

            videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    // 设置 OnInfoListener 来监听各种事件
                    mp.setOnInfoListener(new IMediaPlayer.OnInfoListener() {
                        @Override
                        public boolean onInfo(IMediaPlayer mp, int what, int extra) {
                            // MEDIA_INFO_VIDEO_RENDERING_START 表示视频开始渲染
                            if (what == IMediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) {
                                // 视频开始渲染时，更改 UI
                                firstFrameRendered = true;
                                thumbView.setVisibility(View.GONE); // 视频开始渲染时隐藏缩略图
                            }
                            return true;
                        }
                    });
                    // Here position is the captured bindItem parameter. Example: first completely
                    // visible row 0 starts rows 0 and 1; first visible row 2 starts only row 2; -1
                    // starts none.
                    if (activity.canAutoPlay()) {
                        // 首项完全可见时，位置 1 的项也播放
                        if (position == 1 && findFirstVisiblePosition() == 0) {
                            play();
                        } else if (position == findFirstVisiblePosition()) { // 当前项可见时才播放
                            play();
                        }
                    }
                }
            });
        } else {
            holder.setVisibility(R.id.fl_no_video_layout, View.VISIBLE);
            holder.setVisibility(R.id.fl_video_layout, View.GONE);

            if (videoView != null) {
                videoView.pause();
                videoView.stopPlayback();
                videoView.release(true);
                // The player from a previous binding is torn down and the icon reset to play,
                // though statusView stays hidden in this branch.
                statusView.setImageResource(R.drawable.ic_private_chat_play);
            }
        }
        // Logs the URL and statusView visibility on every binding, where 0 is VISIBLE and 8 is
        // GONE.
        Logger2.error("PrivateChatWaterfallAdapterItem2", url + "--------" + statusView.getVisibility());
    }

	/**
	 * The tag check on the UI thread drops a bitmap whose URL no longer matches the row. Example:
	 * bound to A, rebound to B, A's frame arrives and is ignored.
	 */
	private void loadThumbnail(final String url, final ImageView imageView) {
		imageView.setTag(R.id.iv_video_thumb, url);
		ThreadPool.getInstance().execute(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = BitmapUtil.createVideoThumbnail(url, 1);
				activity.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						if (url.equals(imageView.getTag(R.id.iv_video_thumb))) {
							imageView.setImageBitmap(bitmap);
						}
					}
				});
			}
		});
	}

    /**
     * Pauses and stops whether or not the player is running, and clears firstFrameRendered so the
     * next update calls play(); the icon and tag are left unchanged.
     */
    public void stopPlayback() {
        firstFrameRendered = false;
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
        }
    }

    /**
     * Pauses even when the player is not running, then sets the play icon and tag and shows the
     * thumbnail over the frame.
     */
    public void pausePlayback() {
        if (videoView != null) {
            videoView.pause();
            if (statusView != null) {
                statusView.setImageResource(R.drawable.ic_private_chat_play);
                statusView.setTag(R.drawable.ic_private_chat_play);
            }
            if (thumbView != null) {
                thumbView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Calls start on the existing player without reloading, and hides the thumbnail right away
     * because a frame has already been rendered.
     */
    public void resumePlayback() {
        if (videoView != null) {
            videoView.start();
            if (statusView != null) {
                statusView.setImageResource(R.drawable.ic_private_chat_pause);
                statusView.setTag(R.drawable.ic_private_chat_pause);
            }
            if (thumbView != null) {
                thumbView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The pause icon and tag are set before starting; the thumbnail stays until the info callback
     * reports rendering start.
     */
    public void play() {
        if (videoView != null) {
            if (statusView != null) {
                statusView.setImageResource(R.drawable.ic_private_chat_pause);
                statusView.setTag(R.drawable.ic_private_chat_pause);
            }
            videoView.start();
        }
    }

    /**
     * Example: first completely visible row 0; rows 0 and 1 resume or start depending on
     * firstFrameRendered, and every other row pauses.
     */
    public void updatePlayback() {
        if (activity.canAutoPlay()) {
            if (videoView != null) {
                // 首项完全可见时，位置 1 的项也播放
                if (position == 1 && findFirstVisiblePosition() == 0) {
                    if (firstFrameRendered) {
                        resumePlayback();
                    } else {
                        play();
                    }
                } else if (position == findFirstVisiblePosition()) { // 当前项可见时才播放
                    if (firstFrameRendered) {
                        resumePlayback();
                    } else {
                        play();
                    }
                } else {
                    pausePlayback();
                }
            }
        }else {
            // With auto-play off, every row pauses regardless of position.
            pausePlayback();
        }
    }

    /**
     * Returns -1 without a RecyclerView or a LinearLayoutManager, and LinearLayoutManager returns
     * -1 when no row is completely visible.
     */
    private int findFirstVisiblePosition() {
        if (recyclerView != null) {
            if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                return ((LinearLayoutManager) recyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition();
            }
        }
        return -1;
    }

    public void release() {

    }
}
