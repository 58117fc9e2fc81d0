/*
 * Shows a paged feed of FindEntity items in a vertical list and plays a muted preview of the row
 * that is first fully visible when scrolling stops. loadData fetches pages through the base
 * refresh-list flow, and after a reload it schedules playback of row 0. playPosition owns a single
 * IjkVideoView taken from the chosen row and swaps it with that row's two cover images. The fields
 * player, videoView, thumbView and playingPosition are shared by scrolling, lifecycle callbacks,
 * visibility changes and EventBus messages, which pause, stop or restart that one player.
 */
package com.valvivio.video.fragment;

import android.os.Handler;
import android.text.TextUtils;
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

public class FollowTrendsFragment extends BaseRefreshListFragment {
    private FindRvAdapter adapter;
    /**
     * Sent as the third request argument and reset to 0 whenever page 0 is loaded.
     */
    private int page2 = 0;
    LinearLayoutManager layoutManager;
    /**
     * Bound to the Looper of the thread that creates the fragment; used to delay the start of
     * playback and the cover swap.
     */
    Handler handler = new Handler();
    /**
     * Player and covers of the row that is playing now; a null player makes the next playPosition
     * call bind a new one.
     */
    IjkVideoView player;
    ImageView videoView;
    ImageView thumbView;
    /**
     * Adapter index last chosen by playPosition; it is kept even when that row had no view or no
     * video.
     */
    int playingPosition;

    @Override
    protected void loadData(final boolean refresh, int page) {
        // A reload (refresh is the base's isLoadMore, so false here) tears down the current player
        // and shows its covers again. Setting player to null makes the next playPosition bind a
        // fresh one.
        if (!refresh && player != null) {
            player.pause();
            player.stopPlayback();
            player.release(true);
            player.setVisibility(View.GONE);
            player.setOnCompletionListener(null);
            player = null;

            videoView.setVisibility(View.VISIBLE);
            thumbView.setVisibility(View.VISIBLE);
        }
        // Page 0 starts over: the extra paging value and the adapter contents are cleared before
        // the request, so the new items are not appended to the old ones.
        if (page == 0) {
            page2 = 0;
            adapter.removeAll();
        }
        ApiHelper.getFindPage(page,
                20, page2,
                new LotusCallback<PageBean<FindEntity>>() {
                    @Override
                    public void onSuccess(Response<PageBean<FindEntity>> response) {
                        try {
                            // isAdded stops the adapter from being touched after the fragment was
                            // detached while the request was running.
                            if (null != response && isAdded()) {
                                List<FindEntity> list = response.body().getList();
                                if (null != list &&
                                        !list.isEmpty()) {
                                    adapter.addList(list);
                                }
                                // When next is -1 the base gets next 0 and count 0; otherwise the
                                // server's next and count are passed through unchanged.
                                if (response.body().getNext() != -1) {
                                    onDataLoaded(refresh, response.body().getNext(), response.body().getCount());
                                } else {
                                    onDataLoaded(refresh, 0, 0);
                                }
                                // Only reloads start playback here. The 50 ms delay lets the
                                // RecyclerView lay out the new rows so that findViewByPosition(0)
                                // can return a view.
                                if (!refresh)
                                    handler.postDelayed(new Runnable() {
                                        @Override
                                        public void run() {
                                            playPosition(0);
                                        }
                                    }, 50);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onLoadFinished(refresh);
                    }

                    @Override
                    public void onError(Response<PageBean<FindEntity>> response) {
                        super.onError(response);
                        markLoading(refresh);
                    }
                });
    }

    @Override
    protected void initRecyclerView(final RecyclerView recyclerView1) {
        EventBus.getDefault().register(this);
        adapter = new FindRvAdapter(activity, 2, true);
        layoutManager=new LinearLayoutManager(this.getContext());
        recyclerView1.setLayoutManager(layoutManager);
        recyclerView1.addItemDecoration(new DefaultItemDecoration(ContextCompat.getColor(activity, R.color.color_f9), activity.getResources().getDisplayMetrics().widthPixels, com.scwang.smartrefresh.layout.old.util.DensityUtil.dp2px(8.0F)));
        recyclerView1.setAdapter(adapter);
        // Starts the first load only after the adapter and the layout manager exist, because
        // loadData and playPosition use both.
        refreshData();
         recyclerView1.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // States 0, 1 and 2 are RecyclerView's idle, dragging and settling constants. On
                // idle the first fully visible row plays; findFirstCompletelyVisibleItemPosition
                // returns -1 when no row is fully visible, and playPosition ignores -1.
                if (newState == 0) {
                    int lastPosition = layoutManager.findFirstCompletelyVisibleItemPosition();

                    playPosition(lastPosition);
                } else if (newState == 2) {

                } else if (newState == 1) {
                    // Dragging pauses without releasing the player, so settling back on the same
                    // row resumes it through the playingPosition check in playPosition.
                    if (player != null) {
                        player.pause();
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }
        });
    }


    public void playPosition(int playPosition) {
        if (playPosition == -1 ||
                adapter == null ||
                adapter.getList() == null ||
                adapter.getList().isEmpty() ||
                playPosition > adapter.getList().size())
            return;
        // Same row with a live player: resume it if it is paused, otherwise leave it playing.
        if (playPosition == playingPosition && player != null) {
            if (player.isPlaying())
                return;
            else player.start();
            return;
        }
        playingPosition = playPosition;
        View view = layoutManager.findViewByPosition(playPosition);
        // A row that is not laid out gives null, and nothing plays; playingPosition has already
        // been updated by this point.
        if (view == null) return;
        // Tear down the previous row's player and show its covers again before taking over the new
        // row's views.
        if (player != null) {
            player.pause();
            player.stopPlayback();
            player.release(true);
            player.setVisibility(View.INVISIBLE);
            player.setOnCompletionListener(null);
            player = null;
            videoView.setVisibility(View.VISIBLE);
            thumbView.setVisibility(View.VISIBLE);
        }
        // Playback starts only while the fragment is visible to the user and the item has a
        // non-empty video path; otherwise player stays null.
        if (getUserVisibleHint() && !TextUtils.isEmpty((adapter.getList().get(playPosition)).getVideo())) {
            player = (IjkVideoView) view.findViewById(R.id.ijk_player);
            thumbView = (ImageView) view.findViewById(R.id.iv_thumb);
            videoView = (ImageView) view.findViewById(R.id.iv_video);
            // Stop and release first, so a player view reused by the recycler carries no earlier
            // source into setVideoPath.
            player.stopPlayback();
            player.release(true);
            player.setVideoPath(adapter.getList().get(playPosition).getVideo());
            player.start();
            player.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(IMediaPlayer mediaPlayer) {
                    // muted preview playback
                    mediaPlayer.setAudioStreamType(-1);
                    mediaPlayer.setVolume(0, 0);
                    // The covers stay over the video for 200 ms after prepare, then the player is
                    // shown. Each view is null-checked because onPause may clear them in the
                    // meantime.
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (player != null) player.setVisibility(View.VISIBLE);
                            if (thumbView != null) thumbView.setVisibility(View.GONE);
                            if (videoView != null) videoView.setVisibility(View.GONE);
                        }
                    }, 200);
                }
            });
            // On completion the same item is loaded and started again, so previews loop.
            player.setOnCompletionListener(iMediaPlayer -> replayVideo(playPosition,iMediaPlayer));
            player.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(IMediaPlayer iMediaPlayer, int what, int extra) {
                    // Removing the completion listener on error keeps the loop from reloading a
                    // source that fails.
                    if (player != null) player.setOnCompletionListener(null);
                    return false;
                }
            });
        }
    }

    /**
     * Restarts from the beginning by setting the source again instead of seeking; does nothing
     * when the item's video is null.
     */
    private void replayVideo(int playPosition, IMediaPlayer mediaPlayer) {
        if (adapter.getList().get(playPosition).getVideo() != null){
            player.setVideoPath(adapter.getList().get(playPosition).getVideo());
            player.start();
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Drops the player and cover references, so the next playPosition binds from the row's
        // views again, even for the same position.
        if (player != null) {
            player.pause();
            player.stopPlayback();
            player.setVisibility(View.GONE);
            player = null;
            videoView.setVisibility(View.VISIBLE);
            videoView = null;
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
        // Becoming visible restarts the remembered item from its start when a player is bound and
        // the index is still in range. With no player, only row 0 is played, for example on first
        // display before any scroll.
        if (isVisibleToUser) {
            if (player != null && adapter.getList().size() > playingPosition && adapter.getList().get(playingPosition).getVideo() != null) {
                player.setVideoPath(adapter.getList().get(playingPosition).getVideo());
                player.start();
            } else {
                if (playingPosition == 0) playPosition(0);
            }

        } else {
            // When hidden, playback stops but the player stays bound for the visible branch above.
            if (player != null) {
                player.pause();
                player.stopPlayback();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage msg) {
        // Message codes: 50 reloads the feed, 39, 40 and 42 stop playback, and 41 restarts the
        // current item if the fragment is visible.
        if (50 == msg.getWhat()) {
            refreshData();
        } else if (40 == msg.getWhat() ||
                39 == msg.getWhat() ||
                42 == msg.getWhat()) {
            if (player != null) {
                player.pause();
                player.stopPlayback();
            }
        } else if (41 == msg.getWhat()) {
            if (player != null && getUserVisibleHint() &&
                    adapter.getList().get(playingPosition).getVideo() != null
            ) {
                player.setVideoPath(adapter.getList().get(playingPosition).getVideo());
                player.start();
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(TextToggleEvent event) {
        // Every item whose author name equals the event tag gets the followed flag, since one user
        // can own several items; the whole list is then redrawn.
        for (int i = 0; i < adapter.getList().size(); i++) {
            if (TextUtils.equals(adapter.getList().get(i).getUserInfo().getName(), event.tag)) {
                adapter.getList().get(i).getUserInfo().setFollowed(event.enabled);
            }
        }
        adapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(PageEvent event) {
        // event.index only has to be a valid, non-null position. The item itself is matched by tid
        // against event.size, and only the first match takes flag, total and page as liked, likes
        // and replies.
        if (adapter.getList().size() > event.index && adapter.getList().get(event.index) != null) {
            for (FindEntity data : adapter.getList()) {
                if (data.getTid() == event.size) {
                    data.setLiked(event.flag);
                    data.setLikes(event.total);
                    data.setReplies(event.page);
                    adapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_main_layout;
    }
}
