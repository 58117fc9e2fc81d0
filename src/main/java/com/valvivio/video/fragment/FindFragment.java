/*
 * Shows a paged feed in a RecyclerView and plays, muted and in place, the video of the row that is
 * first fully visible when scrolling settles. loadData fetches pages of 20 by offset and cursor. A
 * false refresh flag resets paging, releases the player, clears the list and later starts the
 * first row. One IjkVideoView is active at a time: videoView, thumbView and coverView point into
 * the playing row, and playAt swaps them. Visibility changes, onPause and EventBus messages pause,
 * restart or reload playback, and follow and like events patch entries in the adapter list.
 */
package com.valvivio.video.fragment;

import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.yanzhenjie.recyclerview.widget.DefaultItemDecoration;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.FindRvAdapter;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.mvp.event.PageEvent;
import com.valvivio.video.mvp.event.TextToggleEvent;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.view_new.media2.IjkVideoView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class FindFragment extends BaseRefreshListFragment {
    private FindRvAdapter adapter;
    LinearLayoutManager layoutManager;
    /**
     * Start index sent with the next request. It advances by 20 after each successful reply and
     * resets to 0 when refresh is false.
     */
    private int offset;
    /**
     * Cursor of the last received entry, sent with the next request; it is reset to 0 along with
     * offset.
     */
    private int cursor = 0;
    /**
     * Adapter position last chosen by playAt; it starts at 0.
     */
    int playingPosition;
    /**
     * thumbView and coverView are the playing row's images. They are hidden once playback is
     * prepared and shown again when the player is torn down.
     */
    ImageView thumbView;
    ImageView coverView;
    /**
     * The player inside the current row, or null when none is active.
     */
    IjkVideoView videoView;


    /**
     * The no-argument Handler binds to the looper of the thread that creates the fragment; it runs
     * the delayed UI steps below.
     */
    Handler mainHandler = new Handler();

    @Override
    protected void loadData(final boolean refresh, int page) {
        // With refresh false, the active player is released and its row's images restored before
        // the list is cleared, so the old row stops playing.
        if (!refresh && videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release(true);
            videoView.setVisibility(View.GONE);
            videoView.setOnCompletionListener(null);
            videoView = null;
            coverView.setVisibility(View.VISIBLE);
            thumbView.setVisibility(View.VISIBLE);
        }
        if (!refresh) {
            offset = 0;
            cursor = 0;
            adapter.removeAll();
        }
        Log.e("ssss", "startCount " + offset);
        ApiHelper.getInstance(activity).getFindList(offset, 20, cursor, this, new LotusCallback<PageBean<FindEntity>>() {

            @Override
            public void onSuccess(Response<PageBean<FindEntity>> response) {
                try {
                    // The isAdded check drops replies that arrive after the fragment is detached.
                    if (response == null || !isAdded()) {
                        return;
                    }
                    List<FindEntity> list = response.body().getList();
                    if (list != null && !list.isEmpty()) {
                        // The list is cleared here a second time, so a non-empty first page
                        // replaces whatever was added in between.
                        if (!refresh) {
                            adapter.removeAll();
                        }
                        adapter.addList(list);
                        // The next request continues from the cursor of this page's last entry.
                        cursor = list.get(list.size() - 1).getCursor();
                    }
                    // Load-more is turned off once the server reports a count of 0 or less.
                    if (response.body().getCount() <= 0) {
                        mRefreshLayout.setEnableLoadMore(false);
                    } else {
                        mRefreshLayout.setEnableLoadMore(true);
                    }
                    // offset advances by 20 even for an empty page; for example, three loads go 0,
                    // 20, 40.
                    offset = offset + 20;
                    if (!refresh) {
                        // playAt does nothing while the row is not laid out yet, so starting the
                        // first row is delayed by 50 ms.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                playAt(0);
                            }
                        }, 50);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onErrorInfo(String code, String info) {
                super.onErrorInfo(code, info);
                // On failure, the base class is told through markLoading with the same refresh
                // flag.
                markLoading(refresh);
            }

            @Override
            public void onError(Response<PageBean<FindEntity>> response) {
                super.onError(response);
                markLoading(refresh);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished(refresh);
            }
        });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        // Registration makes the three @Subscribe handlers below receive events.
        EventBus.getDefault().register(this);
        adapter = new FindRvAdapter(activity, 1, false);
        layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.color_f9)
                , activity.getResources().getDisplayMetrics().widthPixels
                , com.scwang.smartrefresh.layout.old.util.DensityUtil.dp2px(8f)));
        recyclerView.setAdapter(adapter);
        // Data is requested before the scroll listener is added. Playback for the first page
        // starts from loadData's delayed playAt.
        refreshData();

        recyclerView.addOnScrollListener(
                new RecyclerView.OnScrollListener() {
                    @Override
                    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                        super.onScrollStateChanged(recyclerView, newState);
                        // findFirstCompletelyVisibleItemPosition returns -1 when no row is fully
                        // visible, and playAt ignores that.
                        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                            int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                            playAt(position);
                        } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                            // Dragging only pauses the player and keeps it, so playAt resumes it
                            // if the same row ends up first.
                            if (videoView != null) {
                                videoView.pause();
                            }
                        }
                    }

                    @Override
                    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                        super.onScrolled(recyclerView, dx, dy);


                    }
                });
    }


    /**
     * Starts or resumes muted playback in the row at position. The same row with a live player is
     * only resumed. A different row releases the old player and restores its images, then takes
     * the new row's player from the laid-out item view. That happens only if the row is on screen,
     * the fragment is visible to the user, and the entry has a video URL.
     */
    public void playAt(int position) {
        if (position == -1 || adapter == null || adapter.getList() == null || adapter.getList().isEmpty()) {
           return;
        }
         if (adapter.getList().size() < position) {
            return;
        }

        if (position == playingPosition && videoView != null) {
            if (videoView.isPlaying()) {
                return;
            }
            videoView.start();
            return;
        }

        // playingPosition is updated even when the row is not laid out and nothing starts.
        playingPosition = position;
        View itemView = layoutManager.findViewByPosition(position);
        if (itemView != null) {
            if (videoView != null) {
                videoView.pause();
                videoView.stopPlayback();
                videoView.release(true);
                videoView.setVisibility(View.INVISIBLE);
                videoView.setOnCompletionListener(null);
                videoView = null;
                coverView.setVisibility(View.VISIBLE);
                thumbView.setVisibility(View.VISIBLE);
            }
            if (getUserVisibleHint() && !TextUtils.isEmpty(adapter.getList().get(position).getVideo())) {
                videoView = itemView.findViewById(R.id.ijk_player);
                thumbView = itemView.findViewById(R.id.iv_thumb);
                coverView = itemView.findViewById(R.id.iv_video);
                // The row's player is stopped and released before the new path is set, in case it
                // still holds an earlier session.
                videoView.stopPlayback();
                videoView.release(true);
                videoView.setVideoPath(adapter.getList().get(position).getVideo());
                videoView.start();
                videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        // previews play muted
                        mp.setAudioStreamType(-1);
                        mp.setVolume(0f, 0f);
                        // The images stay up for 200 ms after prepare before the player is
                        // revealed. The fields are null-checked because playback may have been
                        // torn down in the meantime.
                        mainHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (videoView != null) {
                                    videoView.setVisibility(View.VISIBLE);
                                }
                                if (thumbView != null) {
                                    thumbView.setVisibility(View.GONE);
                                }
                                if (coverView != null) {
                                    coverView.setVisibility(View.GONE);
                                }
                            }
                        }, 200);
                    }
                });
                // On completion the same entry is reloaded and started, so it loops.
                videoView.setOnCompletionListener(mp -> {
                    replayAt(position, mp);
                });
                videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer mp, int what, int extra) {
                        // Returning false leaves the error to the player's default handling.
                        // Clearing the completion listener keeps the loop from restarting a
                        // failing video.
                        if (videoView != null) {
                            videoView.setOnCompletionListener(null);
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Reloads the entry's path into videoView and starts it; an entry without a video is not
     * restarted.
     */
    private void replayAt(int position, IMediaPlayer mp) {
        if (adapter.getList().get(position).getVideo() != null) {
            videoView.setVideoPath(adapter.getList().get(position).getVideo());
            videoView.start();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Leaving the screen stops playback, restores the images and nulls all three references,
        // so the next playAt looks them up again.
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.setVisibility(View.GONE);
            videoView = null;
            coverView.setVisibility(View.VISIBLE);
            coverView = null;
            thumbView.setVisibility(View.VISIBLE);
            thumbView = null;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // On becoming visible, the playing row's video restarts if a player exists; with no player
        // and position 0, the first row is started. On hiding, the player is paused and stopped
        // but its reference is kept.
        if (isVisibleToUser) {
            if (videoView != null && adapter.getList().size() > playingPosition && adapter.getList().get(playingPosition).getVideo() != null) {
                videoView.setVideoPath(adapter.getList().get(playingPosition).getVideo());
                videoView.start();
            } else if (playingPosition == 0) {
                playAt(0);
            }
        } else if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_layout;
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        // Code 50 reloads the list; 39, 41 and 42 pause and stop the player; 40 restarts the
        // playing row's video only if the fragment is visible.
        if (50 == event.getWhat()) {
            refreshData();
        } else if (41 == event.getWhat() || 39 == event.getWhat()
                || 42 == event.getWhat()) {
            if (videoView != null) {
                videoView.pause();
                videoView.stopPlayback();
            }
        } else if (40 == event.getWhat()) {
            if (videoView != null && getUserVisibleHint() && adapter.getList().size() > playingPosition && adapter.getList().get(playingPosition).getVideo() != null) {
                videoView.setVideoPath(adapter.getList().get(playingPosition).getVideo());
                videoView.start();
            }
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(TextToggleEvent event) {
        // Sets the followed flag on every entry whose user name equals the event tag, then redraws
        // the whole list.
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (TextUtils.equals(adapter.getList().get(i).getUserInfo().getName(), event.tag)) {
                adapter.getList().get(i).getUserInfo().setFollowed(event.enabled);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(PageEvent event) {
        // Ignores events whose index is outside the list. Matching is done by entity tid against
        // event.size, and only the first match is updated.
        if (adapter.getList().size() <= event.index || adapter.getList().get(event.index) == null) {
            return;
        }

        for (FindEntity entity : adapter.getList()) {
            if (entity.getTid() == event.size) {
                // Copies liked, likes and replies from the event fields flag, total and page.
                entity.setLiked(event.flag);
                entity.setLikes(event.total);
                entity.setReplies(event.page);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }
}
