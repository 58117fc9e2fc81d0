/*
 * Shows short videos in a vertical feed that snaps one page at a time, and plays the item that
 * settles fully into view. Each presenter response adds one video and bumps the page counter.
 * `currentPosition` indexes `videoList`, and `playVideoAt` stores that item's player and child
 * views so presenter callbacks can update them. A paid video that the viewer did not author plays
 * under a free-time countdown that pauses it at zero. The gift panel keeps a chosen quantity and
 * mode in `sendQuantity` and `sendMode`, and handler message 119 resets them to one five seconds
 * after the last choice or burst tap.
 */
package com.valvivio.video.mvp.fragment;

import android.animation.AnimatorSet;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.valvivio.pay.callback.ShareContentFull;
import com.valvivio.video.activity.CashInActivityEx;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.adapter.TikTokAdapter;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.GiftQuantityRcvAdapter;
import com.valvivio.video.base.mvp.MVPBaseFragment;
import com.valvivio.video.bean.GiftAllBean;
import com.valvivio.video.bean.ShortVideoDetails;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.dialog.ShortVideoCommentDialog;
import com.valvivio.video.dialog.ShortVideoPayDialog;
import com.valvivio.video.mvp.contract.ShortVideoDetailContract;
import com.valvivio.video.mvp.contributor.ShortVideoPresenter;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.view.GiftPagerView;
import com.valvivio.video.view.bubble.BubbleFigureView;
import com.valvivio.video.view.gift.GiftShowManager;
import com.valvivio.video.view.gift2.GiftSendHelper;
import com.valvivio.video.view_new.media1.IjkVideoView;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Function;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class TikTokFragment extends MVPBaseFragment<ShortVideoDetailContract.ShortVideoDetailView, ShortVideoPresenter>
        implements View.OnClickListener, ShortVideoDetailContract.ShortVideoDetailView {

    private RecyclerView recyclerView;
    private SmartRefreshLayout refreshLayout;
    private TikTokAdapter adapter;

    /**
     * Page number passed to the presenter. It starts at the "position" argument or 0, and each
     * `updateShortVideo` call adds one to it.
     */
    private int page = 0;
    /**
     * Index into `videoList` of the item whose views are held. It is -1 until something plays, and
     * is set by `playVideoAt`, by a pull refresh, and by item clicks from the parent view's tag.
     */
    private int currentPosition = -1;
    private List<ShortVideoListBean> videoList;
    private String type;
    /**
     * Starting page from the arguments. After the first response it is set to -2, so the
     * first-page checks in `updateShortVideo` then match only `page == 1`.
     */
    private int initialPosition;

    View giftContainer;
    ViewGroup notificationContainer;
    GiftPagerView giftPagerView;
    View giftToolView;
    LinearLayout burstGiftLayout;
    RecyclerView quantityList;
    TextView burstCountView;
    TextView burstSendText;
    private GiftQuantityRcvAdapter quantityAdapter;
    private GiftShowManager giftNotificationManager;

    BubbleFigureView bubbleView;
    /**
     * For type "4" this is the "userName" argument. For other types it is the stored name from
     * preferences. It is passed with every video list request.
     */
    String targetUserName;
    /**
     * Anchor name of the item whose gift button was last tapped. `sendGift` posts it as the "name"
     * parameter.
     */
    String giftTargetName;
    private BottomSheet shareSheet;
    /**
     * Either "normal" for a single gift or "lianSong" for a quantity above one. It is passed to
     * `sendGift2` together with `sendQuantity`.
     */
    private String sendMode = "normal";
    private int sendQuantity;
    /**
     * Player inside the current item's view, taken in `playVideoAt`. It stays null until the first
     * play and is nulled again by `resetVideoList`.
     */
    IjkVideoView videoView;
    TextView likeCountView;
    ImageView attentionView;
    ShortVideoPayDialog buyDialog;
    TextView buyView;
    /**
     * Subscription of the running free-time countdown. Every path that switches, hides or pauses
     * playback disposes it, so an old countdown cannot pause the wrong player.
     */
    Disposable countdownDisposable;
    PreferenceStore preferences;
    ShortVideoCommentDialog commentDialog;
    TextView commentView;
    /**
     * Video picked when the buy button was tapped. The pay dialog's commit click buys this item's
     * clip id.
     */
    ShortVideoListBean pendingVideo;
    LinearLayoutManager layoutManager;
    TextView giftView;

    /**
     * Returns false, so the message is not marked handled by the callback and
     * `Handler.handleMessage` still runs after it.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            // 119: the burst send window has expired
            if (msg.what == 119) {
                if (burstCountView != null) {
                    burstCountView.setText(getString(com.ccvideo.R.string.click_me));
                }
                if (giftContainer != null) {
                    giftContainer.setVisibility(View.GONE);
                }

                if (giftPagerView != null) {
                    giftPagerView.setSendButtonVisible(true);
                }
                // Any later burst tap now sends a single gift until a new quantity is chosen.
                sendQuantity = 1;
            }
            return false;
        }
    });

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // IDs come from two resource classes. The burst area is the only view given this fragment
        // as click listener here; item buttons get it through `adapter.setClickListener` in
        // `initVideoList`.
        View view = inflater.inflate(com.ccvideo.R.layout.fragment_tik_tok, container, false);
        recyclerView = view.findViewById(com.magic.channel.R.id.recycler_view);
        refreshLayout = view.findViewById(com.magic.channel.R.id.smart_refresh_layout);

        //礼物有关布局
        giftContainer = view.findViewById(com.ccvideo.R.id.rl_send_gift_container);
        notificationContainer = view.findViewById(com.ccvideo.R.id.animator_fl_notification);
        giftPagerView = view.findViewById(com.ccvideo.R.id.gv_user_gift);
        giftToolView = view.findViewById(com.ccvideo.R.id.ll_gift_tool);
        burstGiftLayout = view.findViewById(com.ccvideo.R.id.burst_lucky_gift_ll);
        quantityList = view.findViewById(com.ccvideo.R.id.gift_quantity_list);
        burstCountView = view.findViewById(com.ccvideo.R.id.send_lucky_gift_count);
        burstSendText = view.findViewById(com.ccvideo.R.id.tv_burst_send_text);
        bubbleView = view.findViewById(com.ccvideo.R.id.bfv);

        burstGiftLayout.setOnClickListener(this);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // `initVideoList` must run before the first request, because it reads `type`,
        // `targetUserName` and `page` from the arguments. `initGiftView` uses the views found in
        // `onCreateView`.
        initVideoList();
        initGiftView();
        // First request asks for page `initialPosition`. Its response goes to `updateShortVideo`.
        presenter.loadVideosByType(targetUserName, type, page);
    }

    private void initGiftView() {
        giftPagerView.setLoadType(2);
        giftNotificationManager = new GiftShowManager(notificationContainer, null);

        giftPagerView.setOnViewClickListener(new GiftPagerView.OnGiftViewClickListener() {

            @Override
            public void onBurstCountChanged(int index, ChatGiftEntity gift, String burstId, int count) {

            }

            @Override
            public void onLuckSingleShuaEnd(ChatGiftEntity giftInfo, String burstId, int element) {

            }

            @Override
            public void sendGift(final ChatGiftEntity gift, String burstKey, int giftMode) {


                // The position and gift view are captured when the send starts. The asynchronous
                // response therefore updates the item that was current at that moment, even if the
                // feed has scrolled since.
                final int sendPosition = currentPosition;
                final TextView sendGiftView = giftView;
                Map<String, String> params = new HashMap<>();
                params.put("goodsId", gift.gdid + "");
                params.put("vid", videoList.get(sendPosition).getClipsId());
                params.put("name", giftTargetName);
                params.put("number", gift.getGcnt() + "");
                params.put("type", "1");
                OkGo.<MyAssetEntity>post(ApiUrls.giftSendUrl).tag(this).params(params)
                        .execute(new JsonCallback<MyAssetEntity>() {
                            @Override
                            public void onSuccess(Response<MyAssetEntity> response) {

                                MyAssetEntity myAssetEntity = response.body();
                                // A null body leaves the count, balances and notifications
                                // unchanged.
                                if (myAssetEntity != null) {
                                    // Adds the sent quantity to the item's gift total. For
                                    // example, 10 gifts plus a send of 5 shows 15 on the captured
                                    // gift view.
                                    videoList.get(sendPosition).setGiftCount(videoList.get(sendPosition).getGiftCount() + gift.getGcnt());
                                    sendGiftView.setText(videoList.get(sendPosition).getGiftCount()+"");

                                    // New balances go to preferences. The buy flow reads the
                                    // e-coin key when comparing it with a video's price.
                                    PreferenceStore.getInstance(getContext()).putLong("key_param_asset_barley_account", myAssetEntity.getBarley());
                                    PreferenceStore.getInstance(getContext()).putLong("key_param_asset_e_coin_account", myAssetEntity.getEcoin());
                                    giftPagerView.refreshAssetCounts();
                                    giftPagerView.resetSendCount();

                                    // A quantity of 1 shows as "normal", and anything larger as
                                    // "remoteLianSong".
                                    String mode = gift.getGcnt() > 1 ? "remoteLianSong" : "normal";
                                    giftNotificationManager.showGift(gift, mode, gift.getGcnt());

                                }
                            }

                            @Override
                            protected boolean enableErrorToast() {
                                // Returns false to the callback's error-toast switch, so a failed
                                // send shows nothing here.
                                return false;
                            }
                        });
            }

            @Override
            public void sendBurstNotification(ChatGiftEntity gift, String burstId, int giftCount) {

            }

            @Override
            public void onNameChanged(String name) {


            }

            @Override
            public void onUpdateView(GiftAllBean.GiftsBean giftsBean) {
                // Closes the tool panel, resets to a single normal send, and opens the
                // `GiftSendHelper` popup anchored on the current item's gift view.
                giftToolView.setVisibility(View.GONE);

                final AnimatorSet animatorSet = null;
                sendMode = "normal";
                sendQuantity = 1;

                // `post` runs the popup later on the UI thread. Its listener is
                // `giftSendListener`, which sends with the quantity chosen there.
                giftView.post(new Runnable() {
                    @Override
                    public void run() {
                        GiftSendHelper.show(giftView, null, 1, 4, 0, 0, giftSendListener);
                    }
                });
                if (animatorSet != null) {
                    animatorSet.start();
                }

            }

            @Override
            public void hideRedPackBurst() {

            }

            @Override
            public void hideGiftBurst() {

            }

        });
        // The tool panel starts hidden. A tap on an item's gift button makes it visible.
        if (giftToolView != null) {
            giftToolView.setVisibility(View.GONE);
        }

        initGiftQuantityList();

    }

    private void initGiftQuantityList() {
        // A touch anywhere on the tool panel hides it. Returning true consumes the touch, so it
        // does not reach the views underneath.
        giftToolView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                giftToolView.setVisibility(View.GONE);
                return true;
            }
        });
        // Quantity presets are stored as a JSON list of strings. The localized "self input" label
        // is appended as the last entry.
        String quantity = PreferenceStore.getInstance().getString(
                "key_param_goods_send_quantity");
        List<String> quantityBeanList = new ArrayList<String>();
        quantityBeanList.addAll((Collection<String>) JsonUtils.fromJson(quantity,
                new TypeToken<List<String>>() {
                }.getType()));
        quantityBeanList.add(getString(com.ccvideo.R.string.self_input));

        quantityAdapter = new GiftQuantityRcvAdapter(getContext(), quantityBeanList);
        // The reverse layout draws position 0 at the bottom. The first preset sits lowest and the
        // custom entry sits on top.
        quantityList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        quantityList.setAdapter(quantityAdapter);
        quantityAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                if (position < quantityAdapter.getItemCount()) {
                    String qty = (String) quantityAdapter.getDataList().get(position);
                    // The custom entry is recognized only by matching the localized label text,
                    // not by its position.
                    if (getString(com.ccvideo.R.string.self_input).equals(qty)) {
                        //自定义
                        showCustomQuantityDialog();

                    } else {
                        // Unparsable text falls back to 1. For example, "10" gives 10 and
                        // "lianSong" mode, while "1" or garbage gives 1 and "normal".
                        int parseInt = TextFormatUtils.parseIntOrDefault(qty, 1);

                        burstSendText.setText(getResources().getText(com.ccvideo.R.string.send_continuous));
                        burstCountView.setText(parseInt + "");
                        if (parseInt > 1) {
                            applyGiftQuantity(false, parseInt, "lianSong");
                        } else {
                            applyGiftQuantity(false, parseInt, "normal");
                        }
                    }
                    // The list closes after any pick. For the custom entry, input continues in the
                    // dialog.
                    quantityList.setVisibility(View.GONE);
                }
            }
        });


    }

    /**
     * Receives the quantity picked in the `GiftSendHelper` popup. For example, 3 gives "lianSong"
     * and 1 gives "normal"; the gift is sent at once through `sendGift2`.
     */
    private final GiftSendHelper.GiftSendListener giftSendListener = new GiftSendHelper.GiftSendListener() {
        @Override
        public void sendGift(String modeCode, int quantity) {
            sendQuantity = quantity;
            sendMode = quantity > 1 ? "lianSong" : "normal";
            giftPagerView.sendGift2(sendQuantity, sendMode);
        }

        @Override
        public void giftSendDismiss() {
            if (giftPagerView != null) {
                giftPagerView.setSendButtonVisible(true);
            }
            sendQuantity = 1;
        }
    };

    /**
     * Stores the choice and restarts the five-second window. Removing before sending keeps at most
     * one message 119 queued. For example, a pick at 0 s followed by a burst tap at 3 s moves the
     * reset to 8 s.
     */
    private void applyGiftQuantity(boolean isInput, int count, String mode) {
        sendQuantity = count;
        sendMode=mode;
        handler.removeMessages(119);
        handler.sendEmptyMessageDelayed(119,
                5000L);
    }

    private void showCustomQuantityDialog() {
        // The pending reset is cancelled while the input dialog is open, so the window cannot
        // close during typing.
        handler.removeMessages(119);
        DialogUtils.showInputGiftQuantityDialog(getContext(), new DialogUtils.InputDialogCallback() {
            @Override
            public void submit(String content) {
                int parseInt = TextFormatUtils.parseIntOrDefault(content, 1);
                // Zero, negative and unparsable input all become one normal gift. Larger values
                // switch to "lianSong".
                if (parseInt <= 1) {
                    burstSendText.setText(getResources().getText(com.ccvideo.R.string.send_continuous));
                    burstCountView.setText(1 + "");
                    applyGiftQuantity(false, 1, "normal");
                } else {
                    burstSendText.setText(getResources().getText(com.ccvideo.R.string.send_continuous));
                    burstCountView.setText(parseInt + "");
                    applyGiftQuantity(false, parseInt, "lianSong");
                }
            }

            @Override
            public void dismiss() {
                // If `submit` already re-armed the window, `hasMessages` stops a second timer
                // being queued. Dismissing without submitting re-arms it here.
                if (!handler.hasMessages(119)) {
                    handler.sendEmptyMessageDelayed(119,
                            5000L);
                }
            }
        });


    }

    private void initVideoList() {
        videoList = new ArrayList<>();
        preferences = PreferenceStore.getInstance(getContext());
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            initialPosition = args.getInt("position", 0);
            // The first request asks for the page equal to the given position. `updateShortVideo`
            // compares later page numbers against `initialPosition`.
            page = initialPosition;
            if (TextUtils.equals(type, "4")) {
                targetUserName = args.getString("userName");
            } else {
                targetUserName = preferences.getName2();
            }
        }

        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TikTokAdapter();
        adapter.setClickListener(this);
        // The adapter is handed this same list instance. Later `add` and `clear` calls on
        // `videoList` reach the screen only through the `notify` calls that follow them.
        adapter.setVideos(videoList);
        recyclerView.setAdapter(adapter);
        // Snaps each fling to a single full-height item, so at most one item is completely visible
        // once scrolling stops.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 when no item is fully visible, which `playVideoAt` ignores.
                    // Moving past `currentPosition` requests one more video, so each forward swipe
                    // loads the next item ahead.
                    int targetPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (targetPosition > currentPosition) {
                        presenter.loadVideosByType(targetUserName, type, page);
                    }
                    playVideoAt(targetPosition);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });

        // A pull refresh clears the feed and starts again from page 0. `updateShortVideo` then
        // sees page 1 and treats the response as a fresh first page.
        refreshLayout.setOnRefreshListener(new com.scwang.smartrefresh.layout.old.listener.OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                page = 0;
                currentPosition = 0;
                resetVideoList();
                presenter.loadVideosByType(targetUserName, type, page);
            }
        });
        // Paging comes only from the scroll listener above, not from the refresh layout's
        // load-more.
        refreshLayout.setEnableLoadMore(false);
    }

    private void resetVideoList() {
        // The countdown is disposed first, so its `onComplete` cannot later pause a player that is
        // being released and nulled here.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (videoView != null) {
            videoView.pause();
            videoView.release();
            videoView = null;
        }
        videoList.clear();
        adapter.notifyDataSetChanged();
    }

    private void startFreeTimeCountdown(final long freeTime) {

        // Emits 0, 1, 2… once a second, starting at once. `take(freeTime + 1)` and the map turn
        // this into freeTime down to 0. For example, freeTime 3 emits 3, 2, 1, 0 over three
        // seconds, then completes. With 0, it completes immediately.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(freeTime + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return freeTime - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so that scrolling, hiding, pausing, refreshing or buying can cancel
                        // the countdown before it pauses the player.
                        countdownDisposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tick(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Only pauses at the end of the free time. The player keeps its position,
                        // and `hideShortVideo` can later start it again after payment.
                        videoView.pause();
                    }

                    private void tick(Long aLong) {

                    }
                });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        // Ends the refresh animation whatever value is passed in.
        refreshLayout.finishRefresh();
    }

    @Override
    public void setLoadMoreEnabled(boolean enabled) {

    }

    @Override
    public void onClick(View v) {
        if (v.getId() == com.ccvideo.R.id.burst_lucky_gift_ll) {
            // Shows bubbles for the current quantity for 2000 ms, sends the gift, and restarts the
            // five-second reset window.
            bubbleView.showBubbles(sendQuantity, 2000);
            giftPagerView.sendGift2(sendQuantity, sendMode);
            handler.removeMessages(119);
            handler.sendEmptyMessageDelayed(119, 5000L);
            quantityList.setVisibility(View.GONE);
        } else if (v.getId() == com.magic.channel.R.id.commit) {
            if (videoList.get(currentPosition).getPrice() > preferences.getLong("key_param_asset_e_coin_account", 0)) {
                startActivity(new Intent(getContext(), CashInActivityEx.class));
            } else {
                presenter.favoriteVideo(currentPosition, pendingVideo.getClipsId());
            }
        } else {
            // Every remaining click comes from a child of an item view. The parent's tag holds
            // that item's position, which all branches below read through `currentPosition`.
            currentPosition = (int) ((View) v.getParent()).getTag();

            if (v.getId() == com.magic.channel.R.id.avatar) {
                Intent intent = new Intent(getContext(), UserCenterActivity.class);
                intent.putExtra("extra_user_id", videoList.get(currentPosition).getAnchorName());
                startActivity(intent);
            } else if (v.getId() == com.magic.channel.R.id.praise) {
                presenter.likeVideo(currentPosition, videoList.get(currentPosition).getClipsId());
            } else if (v.getId() == com.magic.channel.R.id.comment) {
                // The comment dialog is created once and reused. Its listeners read
                // `currentPosition` when they fire, so they apply to whichever item opened the
                // dialog.
                if (commentDialog == null) {
                    commentDialog = new ShortVideoCommentDialog(getContext());
                    commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Copies the dialog's final count into the list and into the current
                            // item's comment view taken in `playVideoAt`.
                            videoList.get(currentPosition).setCommentCount(commentDialog.getCommentCount());
                            commentView.setText(commentDialog.getCommentCount() + "");
                        }
                    });
                    commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                        @Override
                        public void onShow(DialogInterface dialog) {
                            commentDialog.setCommentCount(videoList.get(currentPosition).getCommentCount());
                        }
                    });

                }
                commentDialog.setTitle(videoList.get(currentPosition).getCommentCount() + getString(com.ccvideo.R.string.comment_count));
                commentDialog.setVideoId(videoList.get(currentPosition).getClipsId());
                commentDialog.show();

            } else if (v.getId() == com.magic.channel.R.id.gift) {

                // Records who receives the gift, refreshes the shown balances and opens the tool
                // panel. The actual send happens in `sendGift`.
                giftTargetName = videoList.get(currentPosition).getAnchorName();
                giftPagerView.refreshAssetCounts();
                giftToolView.setVisibility(View.VISIBLE);

            } else if (v.getId() == com.magic.channel.R.id.share) {
                // The share sheet is rebuilt on every tap before it is shown.
                showShareDialog();
                shareSheet.show();

            } else if (v.getId() == com.magic.channel.R.id.add_attention) {
                // Sends the opposite of the item's follow flag. `setLikeResult` receives the
                // outcome.
                presenter.setVideoFollowed(currentPosition, videoList.get(currentPosition).getAnchorName(), !videoList.get(currentPosition).isFollowed());
            } else if (v.getId() == com.ccvideo.R.id.buy) {
                // `pendingVideo` is captured here so the later commit click buys this item. The
                // current e-coin balance is shown in the pay dialog, which is created once and
                // reused.
                pendingVideo = videoList.get(currentPosition);
                long eCoinAccount = preferences.getLong("key_param_asset_e_coin_account", 0);
                if (buyDialog == null) {
                    buyDialog = new ShortVideoPayDialog(getContext());
                    buyDialog.setCommitListener(this);
                }
                buyDialog.bindPayInfo(pendingVideo.getNickname(), pendingVideo.getPrice(), eCoinAccount);
                buyDialog.show();
            }

        }

    }

    @Override
    public void showShortVideoDetails(int position, String gotoShortVideoDetails, ShortVideoDetails shortVideoDetails) {

    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // On becoming visible, free or self-authored videos resume where they stopped. Paid ones
        // reload from their URL and restart the countdown, so the free preview starts over.
        if (isVisibleToUser) {
            if (videoView != null) {
                if (!videoList.get(currentPosition).isNeedPay() || videoList.get(currentPosition).isAuthor()) {
                    videoView.start();
                } else {
                    videoView.release();
                    videoView.setVideoPath(videoList.get(currentPosition).getPlayUrl());
                    videoView.start();
                    startFreeTimeCountdown(videoList.get(currentPosition).getFreeTime());
                }
            }
        } else {
            // Hiding the fragment pauses playback and cancels the countdown, but the player stays
            // held for the next show.
            if (videoView != null) {
                videoView.pause();
                if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
                    countdownDisposable.dispose();
                }
            }
        }

    }

    @Override
    public void onPause() {
        super.onPause();
        // Cancels the countdown before pausing, so time spent in the background does not count
        // against the free preview.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }

        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only once a player has been picked by `playVideoAt`.
        if (videoView != null) {
            playCurrentVideo();
        }
    }

    @Override
    public void showShortVideoList(List<ShortVideoListBean> videos) {

    }

    @Override
    public void updateShortVideo(ShortVideoListBean video, boolean initListDirectly) {
        // Each call appends one video. On a first page — page 1, or `initialPosition + 1` right
        // after the first load — the list is cleared and the next page is requested at once. For
        // example, with position 3 the first response makes page 4, clears the list, asks for page
        // 4 and adds the video; the next response makes page 5 and only appends.
        page++;
        if (page == initialPosition + 1 || page == 1) {
            videoList.clear();
            presenter.loadVideosByType(targetUserName, type, page);
        }
        videoList.add(video);

        adapter.notifyItemInserted(videoList.size() - 1);

        if (page == 1 || page == initialPosition + 1) {
            // The following first-page checks can now match only page 1, which happens after a
            // refresh.
            initialPosition = -2;
            // `findViewByPosition` returns null for an item not yet laid out, and `playVideoAt`
            // then plays nothing. The 100 ms delay gives the inserted item time to appear.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideoAt(0);
                }
            }, 100);

        }

    }

    /**
     * Applies the same free-versus-paid rule as `setUserVisibleHint`, but only while the fragment
     * is marked visible to the user.
     */
    public void playCurrentVideo() {
        if (getUserVisibleHint()) {
            if (!videoList.get(currentPosition).isNeedPay() || videoList.get(currentPosition).isAuthor()) {
                videoView.start();
            } else {
                videoView.release();
                videoView.setVideoPath(videoList.get(currentPosition).getPlayUrl());
                videoView.start();
                startFreeTimeCountdown(videoList.get(currentPosition).getFreeTime());
            }
        }
    }


    public void playVideoAt(final int position) {
        if (position == -1) {
            return;
        }
        // Settling back onto an item that is already playing does not restart it.
        if (position == currentPosition && videoView != null && videoView.isPlaying()) {
            return;
        }
        // The position is updated and the old countdown cancelled even when the item's view cannot
        // be found.
        currentPosition = position;
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        View view = layoutManager.findViewByPosition(position);
        if (view != null) {
            // The previous item's player is paused and released before the new item's views are
            // taken.
            if (videoView != null) {
                videoView.pause();
                videoView.release();
            }
            // These views are the ones presenter callbacks and dialogs update later, so they
            // always belong to the item at `currentPosition`.
            videoView = view.findViewById(com.ccvideo.R.id.texture_view);
            likeCountView = view.findViewById(com.magic.channel.R.id.praise);
            attentionView = view.findViewById(com.magic.channel.R.id.add_attention);
            buyView = view.findViewById(com.ccvideo.R.id.buy);
            commentView = view.findViewById(com.magic.channel.R.id.comment);
            giftView = view.findViewById(com.magic.channel.R.id.gift);
            if (videoList.get(position).getPlayUrl() != null) {
                if (getUserVisibleHint()) {
                    videoView.start();
                    // When a clip ends, its path is set again and playback restarts, so each clip
                    // loops.
                    videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(IMediaPlayer iMediaPlayer) {
                            if (videoList.get(position).getPlayUrl() != null) {
                                videoView.setVideoPath(videoList.get(position).getPlayUrl());
                                videoView.start();
                            }
                        }
                    });
                    // Only paid videos that the viewer did not author get the free-time countdown.
                    if (videoList.get(position).isNeedPay() && !videoList.get(position).isAuthor()) {
                        startFreeTimeCountdown(videoList.get(position).getFreeTime());
                    }
                }
            }
        }
    }

    @Override
    public void showAsset(MyAssetEntity assetEntity) {
        // Stores the balances fetched after a purchase. The buy check in `onClick` reads the
        // e-coin key.
        preferences.putLong("key_param_asset_barley_account", assetEntity.getBarley());
        preferences.putLong("key_param_asset_e_coin_account", assetEntity.getEcoin());

    }

    @Override
    public void showLikeState(int position, boolean like) {
        // Flips the like flag and moves the count by one. For example, 10 becomes 11 on like, or 9
        // on unlike. The count is shown on `likeCountView`, the current item's praise view.
        if (position < videoList.size()) {
            videoList.get(position).setLiked(like);
        }
        if (position < videoList.size() && likeCountView != null) {
            int likeCount = videoList.get(position).getLikeCount();
            if (like) {
                likeCount++;
            } else {
                likeCount--;
            }
            videoList.get(position).setLikeCount(likeCount);
            likeCountView.setText(likeCount + "");
            likeCountView.setSelected(like);
        }

    }

    @Override
    public void setLikeResult(int position, boolean result) {
        // Stores the follow result. On success, every item by the same anchor is marked followed,
        // and the follow button is hidden after the short countdown.
        videoList.get(position).setFollowed(result);
        String anchorName = videoList.get(position).getAnchorName();
        if (result) {
            hideFollowAfterDelay(1);
            for (int i = 0; i < videoList.size(); i++) {
                if (TextUtils.equals(anchorName, videoList.get(i).getAnchorName())) {
                    videoList.get(i).setFollowed(true);
                }
            }
        }
    }

    @Override
    public void hideShortVideo(int position) {
        // After a purchase the video no longer needs payment, so later resumes skip the countdown.
        // The dialog closes, the countdown stops, the buy button hides, playback resumes, and
        // balances are fetched again through `showAsset`.
        videoList.get(position).setNeedPay(false);
        buyDialog.dismiss();
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        if (buyView != null) {
            buyView.setVisibility(View.GONE);
        }
        if (videoView != null) {
            videoView.start();
        }

        presenter.loadMyAsset();

    }

    @Override
    public void showError(int position) {

    }

    private void hideFollowAfterDelay(final long freeTime) {

        // Uses the same interval pattern as `startFreeTimeCountdown` without keeping a disposable.
        // With 1 it emits 1, 0 over about a second.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(freeTime + 1)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return freeTime - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        // The follow button shows as selected immediately on subscribe, then
                        // disappears when the countdown completes.
                        if (attentionView != null) {
                            attentionView.setSelected(true);
                        }
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tick(aLong);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Hides whichever item's follow view is held when the countdown ends.
                        attentionView.setVisibility(View.GONE);
                    }

                    private void tick(Long aLong) {

                    }
                });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

        // The player is released and the list dropped when the fragment is destroyed.
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
        videoList.clear();
        videoList = null;
        // Any queued reset is removed before the handler reference is cleared.
        handler.removeMessages(119);
        handler = null;
    }

    private void showShareDialog() {
        // Builds a grid bottom sheet. The tapped index `which` picks the share target in
        // `ShareUtils`.
        shareSheet = ShareMenuUtils.createShareMenu(getActivity())
                .grid()
                .title(com.ccvideo.R.string.share)
                .listener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface d, int which) {
                        // The URLs come from the item at `currentPosition` when the share option
                        // is tapped.
                        ShareContentFull content = new ShareContentFull(getString(com.ccvideo.R.string.share_default_title), getString(com.ccvideo.R.string.share_default_content), videoList.get(currentPosition).getShareUrl(), videoList.get(currentPosition).getLogoUrl());
                        ShareUtils.share(getActivity(), which, content, "video");

                    }
                }).build();

    }

}
