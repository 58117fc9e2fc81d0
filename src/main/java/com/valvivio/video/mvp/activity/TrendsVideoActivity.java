/*
 * Shows a vertical, page-by-page feed of short videos in a RecyclerView and plays the item that is
 * fully on screen. The viewer can like, comment on, share, follow and send gifts to the item's
 * author. The presenter fills the shared trendsList through showFindPage and showFindList, and the
 * idle scroll listener calls playVideoAt to move playback to the settled row. playVideoAt rebinds
 * that row's player, like, follow and comment views and sets currentPosition, which clicks, likes,
 * sharing and gift sending all read. Gifts go through GiftPagerView callbacks and a direct POST,
 * and a delayed Handler message resets the gift send state after five idle seconds.
 */
package com.valvivio.video.mvp.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SnapHelper;

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.adapter.recycler.GiftQuantityRcvAdapter;
import com.valvivio.video.base.mvp.MVPBaseActivity;
import com.valvivio.video.bean.FindEntity;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.LikeEntity;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.dialog.ReplyDialog;
import com.valvivio.video.mvp.adapter.TrendsVideoAdapter;
import com.valvivio.video.mvp.contract.FindContract;
import com.valvivio.video.mvp.contributor.FindPresenter;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.view.GiftPagerView;
import com.valvivio.video.view.StateLayout;
import com.valvivio.video.view.bubble.BubbleFigureView;
import com.valvivio.video.view.dialog.FloatWindowManager;
import com.valvivio.video.view.gift.GiftShowManager;
import com.valvivio.video.view.gift2.GiftSendHelper;
import com.valvivio.video.view_new.media1.IjkVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TrendsVideoActivity extends MVPBaseActivity<FindContract.FindView, FindPresenter> implements FindContract.FindView {
    /**
     * Backing list handed to the adapter by reference, so items are only added or cleared here and
     * then announced with notifyDataSetChanged; it is set to null in onDestroy, which the scroll
     * listener and sendGift check for.
     */
    private List<FindEntity> trendsList = new ArrayList<>();
    private RecyclerView recyclerView;
    private TrendsVideoAdapter trendsAdapter;
    private LinearLayoutManager layoutManager;
    private ReplyDialog commentDialog;
    private BottomSheet shareDialog;
    private IjkVideoView videoView;
    private ImageView coverImageView;
    private ImageView attentionView;
    private TextView praiseView;
    private TextView commentCountView;
    /**
     * Tid of the item used as the paging anchor: taken from the launch extra, then replaced with
     * the first or last item's tid whenever the feed settles on an edge.
     */
    private int tid;
    /**
     * Index of the row whose views are bound in playVideoAt; click handling also overwrites it
     * from the clicked row's tag.
     */
    private int currentPosition;
    private GiftShowManager giftNotification;

    private View giftSendContainer;//礼物相关布局
    private ViewGroup notificationContainer;
    private GiftPagerView giftPagerView;
    private View giftToolView;
    private LinearLayout burstLuckyGiftLayout;
    private RecyclerView giftQuantityList;
    private GiftQuantityRcvAdapter quantityAdapter;
    private TextView luckyGiftCountView;
    private TextView burstSendTextView;
    private BubbleFigureView bubbleFigureView;
    /**
     * Send type and count used by the burst send button; the Handler reset puts the count back to
     * 1 five seconds after the last send.
     */
    private String sendType = "normal";
    private int giftSendCount;
    private String giftTargetName;
    /**
     * Chooses the presenter's loadMore* methods instead of the load* methods for every page
     * request.
     */
    private boolean followOnly;
    private FindEntity trendsData;
    /**
     * Item whose like button was pressed last, so showLikeResult updates that item even if
     * playback has moved to another row.
     */
    private FindEntity likeTarget;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The floating window is closed before this screen's own player is created.
        FloatWindowManager.getInstance().closeWindow();
        setContentView(R.layout.activity_trends_video);
        // initViews must run first because initData and initGift use the views it looks up.
        initViews();
        initData();
        initGift();
    }


    private void initViews() {
        recyclerView = findViewById(com.magic.channel.R.id.recycler_view);
        giftSendContainer = findViewById(R.id.rl_send_gift_container);
        notificationContainer = findViewById(R.id.animator_fl_notification);
        giftPagerView = findViewById(R.id.gv_user_gift);
        giftToolView = findViewById(R.id.ll_gift_tool);
        burstLuckyGiftLayout = findViewById(R.id.burst_lucky_gift_ll);
        giftQuantityList = findViewById(R.id.gift_quantity_list);
        luckyGiftCountView = findViewById(R.id.send_lucky_gift_count);
        burstSendTextView = findViewById(R.id.tv_burst_send_text);
        bubbleFigureView = findViewById(R.id.bfv);
        burstLuckyGiftLayout.setOnClickListener(this);
        findViewById(R.id.back).setOnClickListener(this);
        setStateLayout((StateLayout) findViewById(R.id.state_layout));
    }

    private void initData() {
        // Without the "trandData" extra, trendsData stays null and tid stays 0 for the first
        // request.
        if (getIntent().getSerializableExtra("trandData") != null) {
            trendsData = (FindEntity) getIntent().getSerializableExtra("trandData");
            tid = trendsData.getTid();
        }
        followOnly = getIntent().getBooleanExtra("isFollow", false);
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setScrollingTouchSlop(1);
        recyclerView.setDescendantFocusability(ViewGroup.FOCUS_BEFORE_DESCENDANTS);
        trendsAdapter = new TrendsVideoAdapter();
        trendsAdapter.setItemClickListener(this);
        trendsAdapter.setEntities(trendsList);
        recyclerView.setAdapter(trendsAdapter);
        // Snapping makes each fling settle on a single item, so
        // findFirstCompletelyVisibleItemPosition reports the item to play.
        SnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 when no item is fully visible, which playVideoAt ignores.
                    int currentItem = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (trendsList == null)
                        return;
                    // Reaching the last item requests the page after it, and reaching the first
                    // requests the page before it. In a one-item list the first branch wins, so
                    // only the later page is requested.
                    if (currentItem == trendsList.size() - 1) {
                        tid = trendsList.get(currentItem).getTid();
                        if (followOnly) {
                            presenter.loadMoreFindPage(false, tid);
                        } else {
                            presenter.loadFindPage(false, tid);
                        }
                    } else if (currentItem == 0) {
                        tid = trendsList.get(currentItem).getTid();
                        if (followOnly) {
                            presenter.loadMoreFindPage(true, tid);
                        } else {
                            presenter.loadFindPage(true, tid);
                        }
                    }
                    // Called on every idle state; playVideoAt returns early when the same row is
                    // already playing.
                    playVideoAt(currentItem);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        // The result of this first combined load is handled by the presenter, not here.
        if (followOnly) {
            presenter.loadMoreFindCombined(trendsData,tid);
        } else {
            presenter.loadFindCombined(trendsData,tid);
        }
    }

    @Override
    public void showFindList(boolean isUp, List<FindEntity> trendsList) {
        if (trendsList != null && !trendsList.isEmpty()) {
            // isUp means the page belongs before the current items.
            if (isUp) {
                this.trendsList.addAll(0, trendsList);
                trendsAdapter.notifyDataSetChanged();
                // The parameter shadows the field, so this scrolls to the previously first item.
                // Example: 5 new items are prepended, the old first item moves to index 5, and the
                // view stays on it.
                recyclerView.scrollToPosition(trendsList.size());
            } else {
                this.trendsList.addAll(trendsList);
                trendsAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void showFindPage(int position, List<FindEntity> trendsList) {
        this.trendsList.addAll(trendsList);
        trendsAdapter.notifyDataSetChanged();
        recyclerView.scrollToPosition(position);
        // The 200 ms delay gives the RecyclerView time to lay out the scrolled-to row; playVideoAt
        // does nothing while findViewByPosition returns null.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                playVideoAt(position);
            }
        }, 200);
    }

    @Override
    public void showLikeResult(LikeEntity likeEntity) {
        // Falls back to the playing item when no like button has been pressed yet.
        FindEntity liked = likeTarget != null ? likeTarget : trendsList.get(currentPosition);
        // Views are only touched when the liked item is the one whose views are bound, because
        // praiseView belongs to that row.
        boolean shown = liked == trendsList.get(currentPosition);
        if (shown) {
            // The selection is set from the old liked flag before that flag is flipped, so both
            // end up with the new state. Example: isLiked false, so selected becomes true and then
            // isLiked becomes true.
            praiseView.setSelected(!liked.isLiked());
        }
        // The server's count from likeEntity replaces the local count instead of adding one to it.
        liked.setLikes(likeEntity.getData());
        liked.setLiked(!liked.isLiked());
        if (shown) {
            praiseView.setText(likeEntity.getData() + "");
        }
    }

    @Override
    public void showEmpty() {
        // Every item whose author has the same name as the current item is marked followed, so the
        // other rows by that author match.
        for (int i = 0; i < trendsList.size(); i++) {
            if (TextUtils.equals(trendsList.get(currentPosition).getUserInfo().getName(), trendsList.get(i).getUserInfo().getName())) {
                trendsList.get(i).getUserInfo().setFollowed(true);
            }
        }
        // A one-second countdown: the follow button is shown selected at once and hidden when the
        // countdown ends.
        startFollowCountdown(1);
    }

    public void playVideoAt(int position) {
        if (position == -1) {
            return;
        }
        // Repeated idle events on the row already playing do not restart its video.
        if (position == currentPosition && videoView != null && videoView.isPlaying()) {
            return;
        }
        // currentPosition is updated even when the row's view is not laid out yet.
        currentPosition = position;
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            // The previous row's player is fully released and its cover shown again before the new
            // row's views are picked up.
            if (videoView != null) {
                videoView.pause();
                videoView.stopPlayback();
                videoView.release(true);
                videoView.setOnCompletionListener(null);
                coverImageView.setVisibility(View.VISIBLE);
            }
            videoView = view.findViewById(R.id.texture_view);
            praiseView = view.findViewById(com.magic.channel.R.id.praise);
            attentionView = view.findViewById(com.magic.channel.R.id.add_attention);
            commentCountView = view.findViewById(com.magic.channel.R.id.comment);
            coverImageView = view.findViewById(com.magic.channel.R.id.cover_image);
            // Rows without a video still get their views bound, but no playback starts.
            if (trendsList.get(position).getVideo() != null) {
                videoView.stopPlayback();
                videoView.release(true);
                videoView.setVideoPath(trendsList.get(position).getVideo());
                videoView.start();
                videoView.setOnPreparedListener(new IMediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(IMediaPlayer mp) {
                        // The cover is faded out only once the first frame can be shown, so the
                        // row never flashes blank.
                        onBackClicked(coverImageView);
                    }
                });
                // The item is captured here, so the loop below replays this row's video even after
                // currentPosition changes.
                final FindEntity playingItem = trendsList.get(position);
                videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer mp) {
                        // On completion the same path is set and started again, so the video
                        // loops.
                        if (playingItem.getVideo() != null) {
                            videoView.setVideoPath(playingItem.getVideo());
                            videoView.start();
                        }
                    }
                });

                videoView.setOnErrorListener(new IMediaPlayer.OnErrorListener() {
                    @Override
                    public boolean onError(IMediaPlayer mp, int what, int extra) {
                        if (videoView != null) {
                            // After an error the completion listener is removed so the failed
                            // video is not restarted. Returning false reports the error as not
                            // handled by this listener.
                            videoView.setOnCompletionListener(null);
                        }
                        return false;
                    }
                });
            }
        }
    }

    /**
     * Despite its name, this fades the given view out over the loaded animation and sets it to
     * GONE at the end, so it stays hidden after the animation.
     */
    private void onBackClicked(View view) {
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.video_init_loading_out_400);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        view.startAnimation(animation);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.burst_lucky_gift_ll) {//礼物栏点击发送
            // The burst button sends giftSendCount gifts of sendType and shows that many bubbles
            // for 2000 ms. The reset message is re-armed, so the count returns to 1 five seconds
            // after the last press.
            bubbleFigureView.showBubbles(giftSendCount, 2000);
            giftPagerView.sendGift2(giftSendCount, sendType);
            handler.removeMessages(UPDATE_SEND_COUNT);
            handler.sendEmptyMessageDelayed(UPDATE_SEND_COUNT, 5 * DateUtils.SECOND_IN_MILLIS);
            return;
        } else if (view.getId() == R.id.back) {
            finish();
            return;
        }
        // All other buttons must sit inside a row whose view carries an Integer tag holding the
        // item position; the cast fails otherwise.
        currentPosition = ((int) ((View) view.getParent()).getTag());
        int id = view.getId();
        if (id == com.magic.channel.R.id.avatar) {
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            intent.putExtra("extra_user_id", trendsList.get(currentPosition).getUserInfo().getName());
            startActivity(intent);
        } else if (id == com.magic.channel.R.id.praise) {
            likeTarget = trendsList.get(currentPosition);
            presenter.loadLikeEntity(trendsList.get(currentPosition).getTid());
        } else if (id == com.magic.channel.R.id.comment) {
            commentDialog = new ReplyDialog(this, trendsList.get(currentPosition).getReplies() + "", trendsList.get(currentPosition).getUserInfo().getName());
            commentDialog.setOwnerId(trendsList.get(currentPosition).getUserInfo().getName());
            commentDialog.showForVideo(trendsList.get(currentPosition).getTid());
            // The listener reads currentPosition and commentCountView when the count changes, not
            // when the dialog opened.
            commentDialog.setReplyCountListener(new ReplyDialog.ReplyCountListener() {
                @Override
                public void onReplyCountChanged(int count) {
                    trendsList.get(currentPosition).setReplies(count);
                    commentCountView.setText(count + "");
                }
            });
        } else if (id == com.magic.channel.R.id.gift) {
            // The author's name is kept for the "name" parameter of the gift request in sendGift.
            giftTargetName = trendsList.get(currentPosition).getUserInfo().getName();
            giftPagerView.setAnchorNumber(giftTargetName);
            giftPagerView.refreshAssetCounts();
            giftPagerView.showGiftView();
            giftToolView.setVisibility(View.VISIBLE);
        } else if (id == com.magic.channel.R.id.share) {
            // A new share menu is built on each click before it is shown.
            showShareDialog();
            shareDialog.show();
        } else if (id == com.magic.channel.R.id.add_attention) {
            presenter.followUser(trendsList.get(currentPosition).getUserInfo().getName());
        }
    }

    private void startFollowCountdown(final long seconds) {
        // interval(0, 1 s) with take(seconds + 1) emits ticks 0 to seconds, and map turns them
        // into the remaining seconds. Example: seconds 1 gives 1 at once, 0 after a second, then
        // completes.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(seconds + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long o) throws Exception {
                        return seconds - o;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (attentionView != null) {
                            attentionView.setSelected(true);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // Hides the follow button that was bound when the countdown ends, which
                        // may be a different row's button after scrolling.
                        attentionView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the player of the currently bound row exists; the others were released in
        // playVideoAt.
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (videoView != null) {
            videoView.start();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.pause();
            videoView.stopPlayback();
            videoView.release(true);
            videoView.setOnCompletionListener(null);
            videoView = null;
        }
        // trendsList is cleared and nulled here; callbacks that run later check it for null.
        trendsList.clear();
        trendsList = null;
        giftNotification = null;
    }

    private void showShareDialog() {
        shareDialog = ShareMenuUtils.createShareMenu(this).grid().title(R.string.share).listener(new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, final int which) {
                // The download and share call run on a pool thread so the dialog click does not
                // block the main thread; which is the chosen grid entry and is passed on to
                // ShareUtils.share.
                ThreadPool.getInstance().execute(new Runnable() {
                    @Override
                    public void run() {
                        String url;
                        // Reads currentPosition when the task runs, so the shared item is
                        // whichever row is bound at that moment.
                        url = ShareUtils.downloadImage(trendsList.get(currentPosition).getUserInfo().getLogoUrl());
                        ShareContentFull shareContentFull = new ShareContentFull(getString(R.string.share_default_title),
                                getString(R.string.share_default_content), trendsList.get(currentPosition).getShareUrl(), url);
                        ShareUtils.share(TrendsVideoActivity.this, which, shareContentFull, "video");
                    }
                });

            }
        }).build();
    }

    private void initGift() {
        giftPagerView.setLoadType(2);
        // The manager draws incoming gift animations inside notificationContainer; sendGift uses
        // it after a successful request.
        giftNotification = new GiftShowManager(notificationContainer, null);
        giftPagerView.setShortVideo(true);

        giftPagerView.setOnViewClickListener(new GiftPagerView.OnGiftViewClickListener() {

            @Override
            public void sendBurstNotification(ChatGiftEntity giftMessage, String sendType, int sendCount) {

            }

            @Override
            public void onBurstCountChanged(int leftCount, ChatGiftEntity giftMessage, String GiftChatUser, int sendCount) {

            }

            @Override
            public void hideGiftBurst() {

            }

            @Override
            public void onLuckSingleShuaEnd(ChatGiftEntity giftMessage, String giftChatUserEntity, int sendCount) {

            }

            @Override
            public void hideRedPackBurst() {

            }

            @Override
            public void sendGift(final ChatGiftEntity gift, String sendType, int sendCount) {
                // Guards against a destroyed activity or a position past the end of the list
                // before the request is built.
                if (trendsList == null || trendsList.size() <= currentPosition ||
                        trendsList.get(currentPosition).getUserInfo() == null) {
                    return;
                }
                // Form parameters for the gift request: gift id, the current author's name as vid,
                // the stored giftTargetName, the gift count and a fixed type.
                Map<String, String> map = new HashMap<>();
                map.put("goodsId", "" + gift.gdid);
                map.put("vid", trendsList.get(currentPosition).getUserInfo().getName());
                map.put("name", giftTargetName);
                map.put("number", "" + gift.getGcnt());
                map.put("type", "1");
                ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.SEND_GIFT)
                        .tag(this))
                        .params(map))
                        .execute(new JsonCallback<MyAssetEntity>() {
                            @Override
                            public void onSuccess(Response<MyAssetEntity> response) {
                                MyAssetEntity myAssetEntity = response.body();
                                if (myAssetEntity != null) {
                                    // The balances returned by the server are stored in
                                    // preferences so that refreshAssetCounts shows them.
                                    PreferenceStore.getInstance(getContext()).putLong("key_param_asset_barley_account", myAssetEntity.getBarley());
                                    PreferenceStore.getInstance(getContext()).putLong("key_param_asset_e_coin_account", myAssetEntity.getEcoin());
                                    giftPagerView.refreshAssetCounts();
                                    giftPagerView.resetSendCount();
                                    String sendType = "normal";
                                    // A count above one is shown with the "remoteLianSong"
                                    // animation type, otherwise "normal".
                                    if (gift.getGcnt() > 1) {
                                        sendType = "remoteLianSong";
                                    }
                                    if (giftNotification != null) {
                                        giftNotification.showGift(gift, sendType, gift.getGcnt());
                                    }
                                }
                            }

                            @Override
                            protected boolean enableErrorToast() {
                                return false;
                            }
                        });

            }

            @Override
            public void onNameChanged(String name) {

            }

            @Override
            public void onUpdateView(GiftAllBean.GiftsBean giftsBean) {
                //默认赠送1个,隐藏底部栏
                giftToolView.setVisibility(View.GONE);
                // Each newly chosen gift starts as a single normal send.
                sendType = "normal";
                giftSendCount = 1;
                final View view = findViewById(com.magic.channel.R.id.gift);
                // Posting waits until the gift button has been measured, because its height sets
                // the panel's vertical offset.
                view.post(() -> showGiftPanel(view));
            }

            private void showGiftPanel(View anchor) {
                // The panel is offset up by half the anchor's height, and its choice comes back
                // through giftListener.
                GiftSendHelper.show(anchor, null, 1, 4, 0, -anchor.getMeasuredHeight() / 2, giftListener);
            }
        });
        if (giftToolView != null) {
            giftToolView.setVisibility(View.GONE);
        }
        initQuantityList();
    }

    private void initQuantityList() {
        // A touch anywhere on the tool layer hides it and is consumed so it does not reach the
        // views below.
        giftToolView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                giftToolView.setVisibility(View.GONE);
                return true;
            }
        });
        PreferenceStore instance = PreferenceStore.getInstance();
        String quantityConfig = instance.getString("key_param_goods_send_quantity");
        List<String> quantityList = new ArrayList<>();
        // The stored JSON array of quantity labels is read, and the self-input entry is always
        // added last.
        quantityList.addAll(JsonUtils.fromJson(quantityConfig, new TypeToken<List<String>>() {
        }.getType()));
        quantityList.add(getString(R.string.self_input));
        quantityAdapter = new GiftQuantityRcvAdapter(getContext(), quantityList);
        // With reverseLayout true, the first quantity sits at the bottom and the self-input entry
        // at the top.
        giftQuantityList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        giftQuantityList.setAdapter(quantityAdapter);
        quantityAdapter.setOnItemClickListener((view, position) -> {
            onQuantityClick(view, position);
        });
    }

    private void onQuantityClick(View view, int position) {
        // Bounds check before reading the label at the clicked position.
        if (position < quantityAdapter.getItemCount()) {
            String quantity = quantityAdapter.getDataList().get(position);
            if (getString(R.string.self_input).equals(quantity)) {
                showSelfInputDialog();
            } else {
                // Labels are parsed with 1 as the fallback, so "10" sends 10 and a label that is
                // not a number sends 1.
                sendGiftQuantity(TextFormatUtils.parseIntOrDefault(quantity, 1));
            }
        }
    }

    /**
     * Stores the count and type for the burst button and restarts the five-second reset.
     * isUpdateSVGA is not read here.
     */
    private void setSendState(boolean isUpdateSVGA, int sendCount, String type) {
        giftSendCount = sendCount;
        sendType = type;
        handler.removeMessages(UPDATE_SEND_COUNT);
        handler.sendEmptyMessageDelayed(UPDATE_SEND_COUNT, 5 * DateUtils.SECOND_IN_MILLIS);
    }

    private void showSelfInputDialog() {
        // The pending reset is removed while the dialog is open so the count is not cleared under
        // it.
        handler.removeMessages(UPDATE_SEND_COUNT);
        DialogUtils.showInputGiftQuantityDialog(getContext(), new DialogUtils.InputDialogCallback() {
            @Override
            public void submit(String text) {
                int quantity = TextFormatUtils.parseIntOrDefault(text, 1);
                sendGiftQuantity(quantity);
            }

            @Override
            public void dismiss() {
                // On dismiss the reset is re-armed only if none is pending, because a submit has
                // already scheduled one through setSendState.
                if (!handler.hasMessages(UPDATE_SEND_COUNT)) {
                    handler.sendEmptyMessageDelayed(UPDATE_SEND_COUNT, 5 * DateUtils.SECOND_IN_MILLIS);
                }
            }
        });
    }

    private void sendGiftQuantity(int quantity) {
        // Zero or negative quantities are ignored.
        if (quantity < 1) {
            return;
        }
        setSendState(false, quantity, quantity == 1 ? "normal" : "lianSong");
        // The click runs the burst branch of onClick, so the bubbles and the send use the count
        // just stored. Example: 5 stores giftSendCount 5 with "lianSong" and sends five.
        burstLuckyGiftLayout.performClick();
    }

    /**
     * Receives the choice from the panel opened in showGiftPanel; a count above one is sent as
     * "lianSong", otherwise "normal".
     */
    private final GiftSendHelper.GiftSendListener giftListener = new GiftSendHelper.GiftSendListener() {
        @Override
        public void sendGift(String url, int giftCounts) {
            giftSendCount = giftCounts;
            sendType = giftCounts > 1 ? "lianSong" : "normal";
            giftPagerView.sendGift2(giftSendCount, sendType);
        }

        @Override
        public void giftSendDismiss() {
            if (giftPagerView != null) {
                giftPagerView.setSendButtonVisible(true);
            }
            // Closing the panel brings back the send button and resets the count to a single gift.
            giftSendCount = 1;
        }
    };

    /**
     * Message code for the delayed reset of the gift send state.
     */
    private static final int UPDATE_SEND_COUNT = 119;
    /**
     * Built with a Callback on the thread that creates the activity, so the reset touches views on
     * that thread.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case UPDATE_SEND_COUNT:
                    if (luckyGiftCountView != null) {
                        luckyGiftCountView.setText(getString(R.string.click_me));
                    }
                    if (giftSendContainer != null) {
                        giftSendContainer.setVisibility(View.GONE);
                    }
                    if (giftPagerView != null) {
                        giftPagerView.setSendButtonVisible(true);
                    }
                    // Only the count is reset; sendType keeps its last value until the next send
                    // sets it.
                    giftSendCount = 1;
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler's own handleMessage run after this callback.
            return false;
        }
    });
}
