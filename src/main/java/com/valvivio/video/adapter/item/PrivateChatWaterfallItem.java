/*
 * Binds one private-chat feed entry into a recycler row: avatar, nickname, location, an age badge
 * styled by gender, a free/busy icon and, when the entry has a video URL, a looping video preview
 * with a thumbnail extracted in the background. The adapter calls onBindView to cache the row's
 * views in fields, then onBindData, which hands off to bindItem. Later calls to updatePlayback,
 * pausePlayback, stopPlayback and play act on those cached views. Playback starts from the
 * prepared callback only when the row's position equals the first completely visible position. The
 * firstFrameRendered flag links the player's info callback to updatePlayback, which resumes rather
 * than restarts once a frame has been drawn.
 */
package com.valvivio.video.adapter.item;

import android.app.Activity;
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
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.utils.BitmapUtil;
import com.valvivio.video.utils.DateUtil;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view_new.media2.IjkVideoView;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class PrivateChatWaterfallItem implements AdapterItem {

    private ImageView thumbView;
    private ImageView statusView;
    private IjkVideoView videoView;
    /**
     * Comes from the constructor's context cast, so a non-Activity context throws
     * ClassCastException there; it is used to start screens, show toasts, load drawables and post
     * thumbnail results to the UI thread.
     */
    private Activity activity;

    //标记当前Item的位置
    private int position = 0;
    //标记首帧是否已经渲染
    private boolean firstFrameRendered = false;
    /**
     * Only read by findFirstVisiblePosition; when null, no row matches the visible position, so
     * nothing starts on its own.
     */
    private RecyclerView recyclerView;

    public PrivateChatWaterfallItem(Context context, RecyclerView recyclerView) {
        this.activity = (Activity) context;
        this.recyclerView = recyclerView;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_private_chat_waterfall_layout;
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {
        // These lookups must run before bindItem, which dereferences videoView and thumbView
        // whenever the entry has a non-empty URL.
        videoView = (IjkVideoView) holder.getView(R.id.item_private_chat_player);
        thumbView = (ImageView) holder.getView(R.id.iv_video_thumb);
        statusView = (ImageView) holder.getView(R.id.item_private_chat_player_status);
    }


    @Override
    public void onBindData(CommonBaseRVHolder holder, Object data, int position) {
		bindItem(holder, (OneToOneEntity) data, position);
	}

	/**
	 * Resetting firstFrameRendered before the new source is set makes a later updatePlayback call
	 * play() for the new clip instead of resuming state left by a previous binding of this row.
	 */
	public void bindItem(final CommonBaseRVHolder<OneToOneEntity> holder, final OneToOneEntity entity, final int position) {
        this.position = position;
        firstFrameRendered = false;
        holder.setImageUrl(R.id.iv_user_photo, entity.getLogourl(), R.drawable.somebody);
        holder.setImageUrl(R.id.iv_no_video, entity.getLogourl(), R.drawable.somebody);

        holder.setText(R.id.item_private_chat_nickname, entity.getNickname());
        holder.setText(R.id.item_private_chat_location, entity.getLocation());

        // One listener serves the avatar, the no-video image and the video frame. It captures this
        // binding's entity and passes getSoloEntity() under the "data" extra; while the app is in
        // solo mode it only shows a toast.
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
                // setCompoundDrawables draws with the drawable's own bounds, so they are set to
                // its minimum size first; without bounds the icon would not appear. If getDrawable
                // returns null, the background and icon stay as a previous binding left them.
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
        // Status 1 shows the free icon and 3 the busy icon on both state views; any other value,
        // such as 2, passes resource 0 to both.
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
        // A non-empty image_url is used as the video source: the thumbnail covers the player until
        // rendering starts, and the video layout replaces the no-video layout.
        if (!TextUtils.isEmpty(url)) {
            thumbView.setVisibility(View.VISIBLE);
            loadThumbnail(url, thumbView);
            holder.setVisibility(R.id.fl_no_video_layout, View.GONE);
            holder.setVisibility(R.id.fl_video_layout, View.VISIBLE);

            videoView.setVideoPath(url);
            videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer mp, int what, int extra) {
                    return false;
                }
            });

            videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mp) {
                    // Looping keeps the preview repeating, so no completion handler is needed.
                    mp.setLooping(true);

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
                    // Here position is the bindItem parameter captured by the callback. Example:
                    // if row 1 is the first completely visible row, only row 1 starts once
                    // prepared; a result of -1 matches no row.
                    if (position == findFirstVisiblePosition()) { // 当前项可见时才播放
                        play();
                    }
                }
            });
        } else {
            holder.setVisibility(R.id.fl_no_video_layout, View.VISIBLE);
            holder.setVisibility(R.id.fl_video_layout, View.GONE);

            // Tears down the player left from an earlier binding of this recycled row, so an old
            // clip does not keep playing behind the no-video layout.
            if (videoView != null) {
                videoView.pause();
                videoView.stopPlayback();
                videoView.release(true);
            }
        }

    }

	/**
	 * Tags the view with the URL before starting the background extraction and applies the bitmap
	 * on the UI thread only if the tag still matches. Example: a row bound to A is rebound to B
	 * before A's frame is ready; A's bitmap then arrives, the tag reads B, and it is dropped.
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
     * Acts only while the player is playing, so a paused player is left prepared;
     * firstFrameRendered is not reset here.
     */
    public void stopPlayback() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            videoView.stopPlayback();
        }
    }

    /**
     * Does nothing unless the player is playing; otherwise it pauses and puts the thumbnail back
     * over the frozen frame.
     */
    public void pausePlayback() {
        if (videoView != null && videoView.isPlaying()) {
            videoView.pause();
            if (thumbView != null) {
                thumbView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void resumePlayback() {
        if (videoView != null) {
            videoView.resume();
            if (thumbView != null) {
                thumbView.setVisibility(View.GONE);
            }
        }
    }

    public void play() {
        if (videoView != null) {
            videoView.start();
        }
    }

    /**
     * Re-applies the visibility rule after scrolling. Example: the first completely visible row is
     * 3; row 3 resumes if its first frame was drawn, or starts if not, and rows 2 and 4 pause.
     */
    public void updatePlayback() {
        if (videoView != null) {
            if (position == findFirstVisiblePosition()) {
                if (firstFrameRendered) {
                    resumePlayback();
                } else {
                    play();
                }
            } else {
                pausePlayback();
            }
        }
    }

    /**
     * Returns -1 when there is no RecyclerView or its layout manager is not a LinearLayoutManager,
     * and LinearLayoutManager itself returns -1 when no row is completely visible.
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
