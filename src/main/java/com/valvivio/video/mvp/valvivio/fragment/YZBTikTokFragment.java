/*
 * Runs a full-screen feed of short videos paged one per screen, and lets the user like, comment
 * on, share, follow, buy and send gifts for the video on screen. The presenter loads batches of
 * videos and per-video details; its callbacks write the results into videoList and into the action
 * views of the page that is playing. currentPosition is the shared index into videoList:
 * scroll-idle handling, item clicks, the dialogs and the presenter callbacks all read or set it.
 * On a paid video that the user did not post, playback pauses when a freeTime countdown ends, and
 * buying the video cancels that countdown. A handler message resets the gift quantity and burst UI
 * 5 seconds after the last gift interaction.
 */
package com.valvivio.video.mvp.valvivio.fragment;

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

import com.ccvideo.R;
import com.cocosw.bottomsheet.BottomSheet;
import com.google.gson.reflect.TypeToken;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.pay.ShareCallback;
import com.valvivio.pay.ShareListener;
import com.valvivio.pay.callback.ShareContent;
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
import com.valvivio.video.bean.event.ShareEvent;
import com.valvivio.video.bean.pay.MyAssetEntity;
import com.valvivio.video.bean.socket.ChatGiftEntity;
import com.valvivio.video.mvp.contract.ShortVideoDetailContract;
import com.valvivio.video.mvp.contributor.ShortVideoPresenter;
import com.valvivio.video.mvp.valvivio.dialog.CommentDialog;
import com.valvivio.video.mvp.valvivio.dialog.PayDialog;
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
import com.valvivio.video.view.gift2.GiftSendHelper;
import com.valvivio.video.view.gift.GiftShowManager;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public class YZBTikTokFragment
        extends MVPBaseFragment<ShortVideoDetailContract.ShortVideoDetailView, ShortVideoPresenter>
        implements View.OnClickListener, ShortVideoDetailContract.ShortVideoDetailView {

    /**
     * Message code for the delayed gift-UI reset. setSendState, onClick and the custom-quantity
     * dialog each remove it and post it again, so the reset fires 5 seconds after the latest
     * interaction.
     */
    private static final int MSG_LUCKY_GIFT_BURST_END = 0x77;

    /**
     * Texture view inside the item view of the current page. playVideoAt rebinds it whenever a
     * different page becomes current, and resetVideoList sets it to null. Several lifecycle
     * methods treat a non-null value as proof that a page has been bound.
     */
    IjkVideoView videoView;
    private RecyclerView recyclerView;
    PayDialog buyDialog;
    private TikTokAdapter tikTokAdapter;
    /**
     * These views belong to the current page's item view and are reassigned in playVideoAt. They
     * stay null until the first page is bound.
     */
    TextView praiseText, giftText, shareText, commentText, buyText;
    ImageView attentionView;
    private List<ShortVideoListBean> videoList;
    private SmartRefreshLayout smartRefreshLayout;
    /**
     * Used as the offset sent to loadMoreVideosByType. It starts at the launch position and grows
     * by 20 after each batch, and refresh or retry sets it back to 0. Example: position 5 requests
     * offset 5 first, then 25, then 45.
     */
    private int page = 0;
    /**
     * Launch index from the arguments. It marks the initial load in showShortVideoList and
     * showShortVideoDetails, and it is set to 0 once the first details arrive.
     */
    private int position;
    /**
     * When type is "4", userName comes from the arguments; otherwise it is the stored name.
     * userName is sent with every list request.
     */
    private String type;
    String userName;
    CommentDialog commentDialog;
    LinearLayoutManager layoutManager;
    String anchorName;
    PreferenceStore preferences;
    ShortVideoListBean currentVideo;
    /**
     * -1 until a page has been made current. Several methods index videoList with it, so those
     * paths run only after playVideoAt or an item click has set it.
     */
    private int currentPosition = -1;
    private GiftShowManager giftNotifier;
    /**
     * sendQuantity and sendMode go to giftPagerView.sendGift2 on each burst click. The reset
     * message and giftSendDismiss put the quantity back to 1.
     */
    private int sendQuantity;
    private String sendMode = "normal";
    private GiftQuantityRcvAdapter giftQuantityAdapter;
    private BottomSheet shareSheet;
    /**
     * Subscription of the running free-time countdown. It is disposed on page change, pause, loss
     * of visibility, refresh and purchase, so a stale countdown cannot pause the next video.
     */
    Disposable disposable;
    View giftContainer;
    ViewGroup notificationContainer;
    GiftPagerView giftPagerView;
    View giftToolView;
    //礼物连送
    LinearLayout burstLuckyGiftLayout;
    RecyclerView giftQuantityList;
    TextView luckyGiftCountText,burstSendText;
    BubbleFigureView bubbleFigureView;
    /**
     * Built with the looper of the thread that constructs the fragment. On a reset message it
     * restores the "click me" label, hides the gift container, shows the send button again and
     * sets the quantity back to 1. Returning false lets Handler's own handleMessage run as well.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case MSG_LUCKY_GIFT_BURST_END:
                    if (luckyGiftCountText != null) {
                        luckyGiftCountText.setText(getString(R.string.click_me));
                    }
                    if (giftContainer != null) {
                        giftContainer.setVisibility(View.GONE);
                    }
                    if (giftPagerView != null) {
                        giftPagerView.setSendButtonVisible(true);
                    }
                    sendQuantity = 1;
                    break;
                default:
                    break;

            }
            return false;
        }
    });

    /**
     * Puts type, start position and a video list into the arguments bundle. initVideoList reads
     * type and position back.
     */
    public static YZBTikTokFragment newInstance8(String type, int position, ArrayList<ShortVideoListBean> list) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        args.putParcelableArrayList("list", list);
        YZBTikTokFragment fragment = new YZBTikTokFragment();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Same as newInstance8, plus a userName that initVideoList reads only when type is "4".
     */
    public static YZBTikTokFragment newInstance7(String type, int position, String userName, ArrayList<ShortVideoListBean> list) {
        Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        args.putString("userName", userName);
        args.putParcelableArrayList("list", list);
        YZBTikTokFragment fragment = new YZBTikTokFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration is needed for the @Subscribe method event to receive ShareEvent posts;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        // The view ids come from two resource packages, and each view must be looked up in the
        // package that defines its id.
        View view = inflater.inflate(R.layout.valvivio_fragment_tik_tok, container, false);
        recyclerView = view.findViewById(com.magic.channel.R.id.recycler_view);
        smartRefreshLayout = view.findViewById(com.magic.channel.R.id.smart_refresh_layout);
        giftContainer = view.findViewById(R.id.rl_send_gift_container);
        notificationContainer = view.findViewById(R.id.animator_fl_notification);
        giftPagerView = view.findViewById(R.id.gv_user_gift);
        giftToolView = view.findViewById(R.id.ll_gift_tool);
        burstLuckyGiftLayout = view.findViewById(R.id.burst_lucky_gift_ll);
        giftQuantityList = view.findViewById(R.id.gift_quantity_list);
        luckyGiftCountText = view.findViewById(R.id.send_lucky_gift_count);
        burstSendText = view.findViewById(R.id.tv_burst_send_text);
        bubbleFigureView = view.findViewById(R.id.bfv);
        // Taps on the burst layout reach the first branch of onClick.
        burstLuckyGiftLayout.setOnClickListener(this);
        StateLayout stateLayout = view.findViewById(R.id.state_layout);
        // The base fragment uses this layout for showContent and showEmpty.
        setStateLayout(stateLayout);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Both init methods use views bound in onCreateView. initVideoList also starts the first
        // list request.
        initVideoList();
        initGiftPanel();
    }

    private void initGiftPanel() {
        giftPagerView.setLoadType(2);
        // Gift animations after a successful send are drawn into notificationContainer.
        giftNotifier = new GiftShowManager(notificationContainer, null);
        giftPagerView.setShortVideo(true);
        giftPagerView.setOnViewClickListener(new GiftPagerView.OnGiftViewClickListener() {
            @Override
            public void sendBurstNotification(ChatGiftEntity entity, String specialType, int burstId) {
            }

            @Override
            public void onUpdateView(GiftAllBean.GiftsBean selectedGift) {
                giftToolView.setVisibility(View.GONE);
                sendMode = "normal";
                sendQuantity = 1;
                giftText.post(new Runnable() {
                    @Override
                    public void run() {
                        GiftSendHelper.show(giftText,
                                null,
                                1,
                                4,
                                0,
                                0, giftSendCallback);
                    }
                });
            }

            @Override
            public void onLuckSingleShuaEnd(ChatGiftEntity giftEntity, String name, int count) {
            }

            @Override
            public void onBurstCountChanged(int specialGiftType, ChatGiftEntity giftEntity,
                                            String name, int count) {
            }

            @Override
            public void sendGift(ChatGiftEntity giftBean, String sendMode,int num) {
                // The index is captured now so the response credits the video that was current at
                // send time, even if the user has scrolled since.
                final int giftPosition = currentPosition;
                Map<String, String> params = new HashMap<>();
                params.put("goodsId", giftBean.gdid + "");
                params.put("vid", videoList.get(giftPosition).getClipsId());
                params.put("name", anchorName);
                params.put("number", giftBean.getGcnt() + "");
                params.put("type", "1");
                // Error toasts are turned off, so a failed request shows nothing here.
                OkGo.<MyAssetEntity>post(ApiUrls.SHORT_VIDEO_SEND_GIFT).tag(this)
                        .params(params).execute(new JsonCallback<MyAssetEntity>() {
                    @Override
                    protected boolean enableErrorToast() {
                        return false;
                    }

                    @Override
                    public void onSuccess(Response<MyAssetEntity> response) {
                        MyAssetEntity assetEntity = response.body();
                        // The gift count of the captured video grows by the gift quantity, for
                        // example 10 plus 3 gives 13. The label changes only if that video is
                        // still current.
                        if (assetEntity != null) {
                            videoList.get(giftPosition).setGiftCount(
                                    videoList.get(giftPosition).getGiftCount() + giftBean.getGcnt());
                            if (giftPosition == currentPosition) {
                                giftText.setText("" + videoList.get(giftPosition).getGiftCount());
                            }
                            // Balances are cached under the same keys that the buy and commit
                            // branches of onClick read.
                            PreferenceStore.getInstance(getContext()).putLong("key_param_asset_barley_account", assetEntity.getBarley());
                            PreferenceStore.getInstance(getContext()).putLong("key_param_asset_e_coin_account", assetEntity.getEcoin());
                            giftPagerView.refreshAssetCounts();
                            giftPagerView.resetSendCount();
                            // A multi-unit gift animates in "remoteLianSong" mode; a single unit
                            // uses "normal".
                            String mode = giftBean.getGcnt() > 1 ? "remoteLianSong" : "normal";
                            giftNotifier.showGift(giftBean, mode, giftBean.getGcnt());
                        }
                    }
                });
            }

            @Override
            public void onNameChanged(String name) {
            }

            @Override
            public void hideRedPackBurst() {

            }

            @Override
            public void hideGiftBurst() {

            }
        });
        // The quantity tool starts hidden; the gift branch of onClick shows it.
        if (null != giftToolView) {
            giftToolView.setVisibility(View.GONE);
        }
        initGiftQuantity();
    }
    private void initGiftQuantity() {
        // A touch anywhere on the tool overlay hides it and consumes the event.
        giftToolView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                giftToolView.setVisibility(View.GONE);
                return true;
            }
        });
        // Quantity choices are a JSON string list kept in preferences, with a self-input entry
        // added last. Example: a stored list of three numbers produces four rows.
        String numberStr = PreferenceStore.getInstance().getString("key_param_goods_send_quantity");
        List<String> numberList = new ArrayList<>();
        numberList.addAll((Collection<String>) JsonUtils.fromJson(numberStr, new TypeToken<List<String>>() {
        }.getType()));
        numberList.add(getString(R.string.self_input));
        giftQuantityAdapter = new GiftQuantityRcvAdapter(getContext(), numberList);
        // reverseLayout puts item 0 at the bottom, so the self-input entry appears at the top.
        giftQuantityList.setLayoutManager(new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, true));
        giftQuantityList.setAdapter(giftQuantityAdapter);
        giftQuantityAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (position < giftQuantityAdapter.getItemCount()) {
                    String countStr = giftQuantityAdapter.getDataList().get(position);
                    // The self-input entry opens the number dialog. Other rows are parsed with 1
                    // as fallback: "10" gives lianSong with 10, and unparsable text gives normal
                    // with 1.
                    if (getString(R.string.self_input).equals(countStr)) {
                        showCustomQuantityInput();
                    } else {
                        int count = TextFormatUtils.parseIntOrDefault(countStr, 1);
                        burstSendText.setText(getResources().getText(R.string.send_continuous));
                        luckyGiftCountText.setText("" + count);
                        if (count > 1) {
                            setSendState(false, count, "lianSong");
                        } else {
                            setSendState(false, count, "normal");
                        }
                    }
                    // The quantity list closes after any choice, including the self-input entry.
                    giftQuantityList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the quantity and mode and restarts the reset timer.
     */
    private void setSendState(boolean isBurst, int quantity, String mode) {
        sendQuantity = quantity;
        sendMode = mode;
        // Removing before posting keeps at most one pending reset, so the 5-second window restarts
        // instead of an earlier message clearing the new choice.
        handler.removeMessages(MSG_LUCKY_GIFT_BURST_END);
        handler.sendEmptyMessageDelayed(MSG_LUCKY_GIFT_BURST_END, 5 * 1000);
    }
    private void showCustomQuantityInput() {
        // Cancelling the pending reset stops it from firing while the dialog is open.
        handler.removeMessages(MSG_LUCKY_GIFT_BURST_END);
        DialogUtils.showInputGiftQuantityDialog(getContext(),
                new DialogUtils.InputDialogCallback() {
                    @Override
                    public void submit(String content) {
                        // Zero, negative and unparsable input all fall to the single normal send;
                        // only a value above 1 uses lianSong.
                        int count = TextFormatUtils.parseIntOrDefault(content, 1);
                        if (count <= 1) {
                            burstSendText.setText(getResources().getText(R.string.send_continuous));
                            luckyGiftCountText.setText(1 + "");
                            setSendState(false, 1, "normal");
                        } else {
                            burstSendText.setText(getResources().getText(R.string.send_continuous));
                            luckyGiftCountText.setText(count + "");
                            setSendState(false, count, "lianSong");
                        }
                    }

                    @Override
                    public void dismiss() {
                        // A reset is posted only if none is pending, so a timer already posted by
                        // submit through setSendState is not duplicated.
                        if (!handler.hasMessages(MSG_LUCKY_GIFT_BURST_END)) {
                            handler.sendEmptyMessageDelayed(MSG_LUCKY_GIFT_BURST_END, 5 * 1000);
                        }
                    }
                });
    }
    private void initVideoList() {
        videoList = new ArrayList<>();
        preferences = PreferenceStore.getInstance(getContext());
        Bundle bundle = getArguments();
        if (bundle != null) {
            type = bundle.getString("type");
            position = bundle.getInt("position", 0);
            // Type "4" takes the user name from the arguments instead of preferences.
            if(TextUtils.equals(type,"4")){
                userName = bundle.getString("userName");
            }else{
                userName = preferences.getName2();
            }
            // The first request starts at the launch index used as the offset.
            page = position;
        }
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        tikTokAdapter = new TikTokAdapter();
        tikTokAdapter.setClickListener(this);
        tikTokAdapter.setVideos(videoList);
        recyclerView.setAdapter(tikTokAdapter);
        // The snap helper settles scrolling on one whole page at a time. The idle callback below
        // then reacts to the page that settled.
        PagerSnapHelper snapHelper = new PagerSnapHelper();
        snapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    // Returns -1 when no item is fully visible; playVideoAt ignores -1. With an
                    // empty list, -1 still exceeds size minus 2, so the request below runs.
                    int pos = layoutManager.findFirstCompletelyVisibleItemPosition();
                    // Reaching the last item starts the next batch. Example: with 20 items,
                    // position 19 is greater than 18.
                    if (pos > videoList.size() - 2) {
                        presenter.loadMoreVideosByType(userName, type, page);
                    }
                    // Moving forward prefetches details for the following item. Example: going
                    // from 3 to 4 with 10 items loads details for index 5.
                    if (pos > currentPosition) {
                        if (videoList.size() > pos + 1) {
                            presenter.loadVideoDetails(pos + 1, videoList.get(pos + 1).getClipsId());
                        }
                    }
                    playVideoAt(pos);
                }
            }
        });
        // Pull-to-refresh restarts from offset 0. It clears the list and the player before
        // reloading, so showShortVideoList treats the result as a first batch.
        smartRefreshLayout.setOnRefreshListener(refreshLayout -> {
            page = 0;
            currentPosition = 0;
            resetVideoList();
            presenter.loadMoreVideosByType(userName, type, page);
        });
        // Further batches are requested by the scroll listener, not by the refresh layout.
        smartRefreshLayout.setEnableLoadMore(false);
        presenter.loadMoreVideosByType(userName, type, page);
    }

    private void resetVideoList() {
        // The countdown is disposed before the player is released and set to null; its onComplete
        // calls videoView.pause.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (videoView != null) {
            videoView.pause();
            videoView.release();
            videoView = null;
        }
        videoList.clear();
        tikTokAdapter.notifyDataSetChanged();
    }

    private void startFreeCountdown(long startSeconds) {
        // interval emits 0, 1, 2 and so on, one per second starting at once. take(n + 1) stops
        // after the value at n seconds, and map turns each value into the remaining seconds.
        // Example: freeTime 15 emits 15 down to 0, then completes about 15 seconds in.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(startSeconds + 1L)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return startSeconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        disposable = d;
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        // When free time runs out, the only action is to pause the player.
                        videoView.pause();
                    }
                });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (videoView != null) {
                if (videoList.get(currentPosition).isNeedPay() && !videoList.get(currentPosition).isAuthor()) {
                    videoView.release();
                    videoView.setVideoPath(videoList.get(currentPosition).getPlayUrl());
                    videoView.start();
                    startFreeCountdown(videoList.get(currentPosition).getFreeTime());
                } else {
                    videoView.start();
                }
            }
        } else {
            if (videoView != null) {
                videoView.pause();
                if (disposable != null && !disposable.isDisposed()) {
                    disposable.dispose();
                }
            }
        }
    }

    /**
     * One listener serves the burst layout, the PayDialog commit button and the item views wired
     * through the adapter.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.burst_lucky_gift_ll) {
            // Each burst tap sends the stored quantity and mode and pushes the reset back by
            // another 5 seconds, so repeated taps keep the burst UI open.
            bubbleFigureView.showBubbles(sendQuantity,2000);
            giftPagerView.sendGift2(sendQuantity,sendMode);
            handler.removeMessages(MSG_LUCKY_GIFT_BURST_END);
            handler.sendEmptyMessageDelayed(MSG_LUCKY_GIFT_BURST_END, 5 * 1000);
            giftQuantityList.setVisibility(View.GONE);
            return;
        }
        if (v.getId() == com.magic.channel.R.id.commit) {

            // The commit button compares the price with the cached e-coin balance, defaulting to
            // 0. A short balance opens the recharge screen; otherwise the presenter is called with
            // currentVideo, which the buy branch stored.
            if (videoList.get(currentPosition).getPrice() > preferences.getLong("key_param_asset_e_coin_account", 0L)) {
                startActivity(new Intent(getContext(), CashInActivityEx.class));
            } else {
                presenter.favoriteVideo(currentPosition, currentVideo.getClipsId());
            }
            return;
        }
        // The index is read from the tag on the clicked view's parent, so the branches below
        // assume that tag holds an Integer.
        currentPosition = (int) ((View) v.getParent()).getTag();
        if (v.getId() == com.magic.channel.R.id.avatar) {
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            intent.putExtra("extra_user_id", videoList.get(currentPosition).getAnchorName());
            startActivity(intent);
        } else if (v.getId() == com.magic.channel.R.id.praise) {
            presenter.likeVideo(currentPosition, videoList.get(currentPosition).getClipsId());
        } else if (v.getId() == com.magic.channel.R.id.comment) {
            // The dialog is created once. Its listeners read currentPosition when they run, so
            // they follow whichever video opened it.
            if (commentDialog == null) {
                commentDialog = new CommentDialog(getContext());
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        // On dismiss, the dialog's comment count is copied into the list item and
                        // the on-screen label.
                        videoList.get(currentPosition).setCommentCount(commentDialog.getCommentCount());
                        commentText.setText(commentDialog.getCommentCount() + "");
                    }
                });
                commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        commentDialog.setCommentCount(videoList.get(currentPosition).getCommentCount());
                    }
                });
            }
            commentDialog.setTitle(videoList.get(currentPosition).getCommentCount() + getString(R.string.comment_count));
            commentDialog.startWithVideo(videoList.get(currentPosition).getClipsId());
            commentDialog.show();
        } else if (v.getId() == com.magic.channel.R.id.gift) {
            // The anchor name is kept in a field because the gift sendGift callback sends it as
            // the "name" parameter.
            anchorName = videoList.get(currentPosition).getAnchorName();
            giftPagerView.setAnchorNumber(anchorName);
            giftPagerView.refreshAssetCounts();
            giftPagerView.showGiftView();
            giftToolView.setVisibility(View.VISIBLE);
        } else if (v.getId() == com.magic.channel.R.id.share) {
            // A new share sheet is built on every tap before it is shown.
            showShareSheet();
            shareSheet.show();
        } else if (v.getId() == com.magic.channel.R.id.add_attention) {
            // The presenter receives the opposite of the current follow flag; the result comes
            // back through setLikeResult.
            presenter.setVideoFollowed(currentPosition,
                    videoList.get(currentPosition).getAnchorName(), !videoList.get(currentPosition).isFollowed());
        } else if (v.getId() == R.id.buy) {
            // The video stored here is the one the commit branch buys. The dialog shows its price
            // next to the cached balance.
            currentVideo = videoList.get(currentPosition);
            long eCoin = preferences.getLong("key_param_asset_e_coin_account", 0l);
            if (buyDialog == null) {
                buyDialog = new PayDialog(getContext());
                buyDialog.setOnCommitClickListener(this);
            }
            buyDialog.showPayInfo(currentVideo.getNickname(), currentVideo.getPrice(), eCoin);
            buyDialog.show();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pausing stops both the countdown and playback. onResume restarts them through
        // playCurrentVideo.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only when a page has been bound; otherwise there is no player to restart.
        if (videoView != null) {
            playCurrentVideo();
        }
    }

    @Override
    public void showShortVideoList(List<ShortVideoListBean> videos) {
        // An offset of 0 means a first batch or a refresh, so earlier items are dropped before the
        // new ones are appended.
        if (page == 0) {
            videoList.clear();
        }
        videoList.addAll(videos);
        tikTokAdapter.notifyDataSetChanged();
        tikTokAdapter.notifyItemRangeChanged(page, videos.size());
        if (videoList.size() != 0) {
            showContent();
        } else {
            showEmpty();
        }
        // Details for the batch's first item are requested only on the initial load. Example:
        // position 7 means offset 7 equals position, so index 0 loads. The next batch, at offset
        // 27, skips this.
        if ((page == 0 || position == page) && !videos.isEmpty()) {
            presenter.loadVideoDetails(0, videos.get(0).getClipsId());
        }
        // Offset 0 becomes 20, and offset 7 becomes 27.
        page = page + 20;
    }

    public void playCurrentVideo() {
        // Same restart rule as setUserVisibleHint. Callers check videoView first, which implies
        // currentPosition is a valid index.
        if (getUserVisibleHint()) {
            if (videoList.get(currentPosition).isNeedPay() && !videoList.get(currentPosition).isAuthor()) {
                videoView.release();
                videoView.setVideoPath(videoList.get(currentPosition).getPlayUrl());
                videoView.start();
                startFreeCountdown(videoList.get(currentPosition).getFreeTime());
            } else {
                videoView.start();
            }
        }
    }

    public void playVideoAt(int nextPosition) {
        // -1 comes from findFirstCompletelyVisibleItemPosition when no item is fully visible.
        if (nextPosition == -1) {
            return;
        }
        // Settling again on the page already playing does not restart it.
        if (nextPosition == currentPosition && videoView != null && videoView.isPlaying()) {
            return;
        }
        currentPosition = nextPosition;
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // A page that is not laid out returns null. In that case only currentPosition and the
        // countdown change, and the old player keeps its state.
        View view = layoutManager.findViewByPosition(nextPosition);
        if (view != null) {
            if(videoView != null){
                // The previous page's player is released before the views are rebound to the new
                // page.
                videoView.pause();
                videoView.release();
            }
                videoView = view.findViewById(R.id.texture_view);

            praiseText = view.findViewById(com.magic.channel.R.id.praise);
            attentionView = view.findViewById(com.magic.channel.R.id.add_attention);
            buyText = view.findViewById(R.id.buy);
            commentText = view.findViewById(com.magic.channel.R.id.comment);
            shareText = view.findViewById(com.magic.channel.R.id.share);
            giftText = view.findViewById(com.magic.channel.R.id.gift);
            if (getUserVisibleHint()) {
                if (videoList.get(nextPosition).getPlayUrl() != null) {
                    if(getUserVisibleHint()){
                        videoView.start();
                        // On completion the same URL is set again and started, so a video loops
                        // for as long as its page stays current.
                        videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(IMediaPlayer mp) {
                                if (videoList.get(nextPosition).getPlayUrl() != null) {
                                    videoView.setVideoPath(videoList.get(nextPosition).getPlayUrl());
                                    videoView.start();
                                }
                            }
                        });
                    }

                    // Free time starts counting only for a paid video that the user did not post.
                    if (videoList.get(nextPosition).isNeedPay() && !videoList.get(nextPosition).isAuthor()) {
                        startFreeCountdown(videoList.get(nextPosition).getFreeTime());
                    }
                }
            }
        }
    }

    @Override
    public void showShortVideoDetails(int nextPosition, String clipId, ShortVideoDetails details) {
        videoList.get(nextPosition).setAnchorLogo(details.getAnchorLogo());
        videoList.get(nextPosition).setAnchorName(details.getAnchorName());
        videoList.get(nextPosition).setCommentCount(details.getCommentCount());
        videoList.get(nextPosition).setFollowed(details.isFollowed());
        videoList.get(nextPosition).setFreeTime(details.getFreeTime());
        videoList.get(nextPosition).setGiftCount(details.getGiftCount());
        videoList.get(nextPosition).setLiked(details.isLiked());
        videoList.get(nextPosition).setShareCount(details.getShareCount());
        videoList.get(nextPosition).setShareUrl(details.getShareUrl());
        videoList.get(nextPosition).setNeedPay(details.isNeedPay());
        videoList.get(nextPosition).setAuthor(TextUtils.equals(userName, details.getAnchorName()));

        // This path covers the initial item only; other indexes just rebind their row below.
        if (nextPosition == 0 || position == nextPosition) {
            // playVideoAt(0) must run before the label updates, because that call binds praiseText
            // and the other fields from the laid-out item view. The runnable runs after a 100 ms
            // delay.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playVideoAt(0);
                    praiseText.setText(details.getLikeCount() + "");
                    shareText.setText(details.getShareCount() + "");
                    giftText.setText(details.getGiftCount() + "");
                    commentText.setText(details.getCommentCount() + "");
                    attentionView.setSelected(details.isFollowed());
                    praiseText.setSelected(details.isLiked());
                    // The follow button is hidden when the user already follows the anchor or is
                    // the anchor. The buy button shows only for a paid video posted by someone
                    // else.
                    attentionView.setVisibility(
                            (details.isFollowed() || TextUtils.equals(userName, details.getAnchorName()))
                                    ? View.GONE : View.VISIBLE);
                    buyText.setVisibility(details.isNeedPay() && !TextUtils.equals(userName, details.getAnchorName())
                            ? View.VISIBLE : View.GONE);
                }
            },100);
            // Setting position to 0 means later details take this path only for index 0. Index 1
            // is prefetched next.
            position = 0;
            if (videoList.size() > 1) {
                presenter.loadVideoDetails(1, videoList.get(1).getClipsId());
            }
            return;
        }
        tikTokAdapter.notifyItemChanged(nextPosition);
    }

    @Override
    public void showLikeState(int index, boolean isLiked) {
        // The list update and the count change are both bounds-checked. The count moves by one in
        // the reported direction; for example, 41 liked becomes 42. It is shown on praiseText, the
        // current page's label.
        if (index < videoList.size()) {
            videoList.get(index).setLiked(isLiked);
        }
        if (praiseText != null && index < videoList.size()) {
            int likeCount = videoList.get(index).getLikeCount();
            if (isLiked) {
                likeCount++;
            } else {
                likeCount--;
            }
            videoList.get(index).setLikeCount(likeCount);
            praiseText.setText(likeCount + "");
            praiseText.setSelected(isLiked);
        }
    }

    @Override
    public void hideShortVideo(int position) {
        // Called after a purchase. It clears needPay, closes the pay dialog and stops the
        // countdown so playback is not paused again. It then hides the buy button, resumes the
        // video and reloads assets, which arrive in showAsset.
        videoList.get(position).setNeedPay(false);
        buyDialog.dismiss();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (buyText != null) {
            buyText.setVisibility(View.GONE);
        }
        if(videoView != null){
            videoView.start();
        }
        presenter.loadMyAsset();
    }

    @Override
    public void setLikeResult(int position, boolean isFollowed) {
        // A follow result also marks every other loaded video by the same anchor as followed. An
        // unfollow changes only the given item.
        videoList.get(position).setFollowed(isFollowed);
        String anchorName = videoList.get(position).getAnchorName();
        if (isFollowed) {
            startAttentionCountdown(1L);
            for (int i = 0; i < videoList.size(); i++) {
                if (TextUtils.equals(anchorName, videoList.get(i).getAnchorName())) {
                    videoList.get(i).setFollowed(true);

                }
            }
        }
    }

    /*
     Marks the follow button as selected and hides it once the countdown completes.
     */
    private void startAttentionCountdown(long startSeconds) {
        // take(2) emits 1 and then 0, one second apart, and then completes. onSubscribe runs on
        // the subscribing thread, while completion is delivered on the main thread.
        Observable.interval(0L, 1L, TimeUnit.SECONDS)
                .take(startSeconds + 1L)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(@NonNull Long aLong) throws Exception {
                        return startSeconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {
                    @Override
                    public void onSubscribe(@NonNull Disposable d) {
                        if (attentionView != null) {
                            attentionView.setSelected(true);
                        }
                    }

                    @Override
                    public void onNext(@NonNull Long value) {
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {
                    }

                    @Override
                    public void onComplete() {
                        attentionView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void showAsset(MyAssetEntity asset) {
        preferences.putLong("key_param_asset_barley_account", asset.getBarley());
        preferences.putLong("key_param_asset_e_coin_account", asset.getEcoin());
    }

    @Override
    public void showError(int position) {
        // When visible, this increments the share count of the given item by one and shows it on
        // the current page's share label.
        if (getUserVisibleHint()) {
            videoList.get(position).setShareCount(videoList.get(position).getShareCount() + 1);
            shareText.setText(videoList.get(position).getShareCount() + "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The player is released and the handler is cleared of pending resets before being set to
        // null, so no delayed reset runs after destruction.
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
        EventBus.getDefault().unregister(this);
        videoList.clear();
        videoList = null;
        handler.removeMessages(MSG_LUCKY_GIFT_BURST_END);
        handler = null;
        if (commentDialog != null) {
            // Lets the comment dialog drop its pending request.
            commentDialog.disposeRequest();
        }
    }

    private void showShareSheet() {
        // The click handler receives the chosen platform index. On ThreadPool it downloads the
        // video logo, builds share content from the current video's share URL and starts the
        // share. currentPosition is read when that work runs.
        shareSheet = ShareMenuUtils.createShareMenu(getActivity())
                .grid()
                .title(R.string.share)
                .listener(new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        ThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                String logo = ShareUtils.downloadImage(videoList.get(currentPosition).getLogoUrl());
                                ShareContent content = new ShareContentFull(getString(R.string.share_default_title),
                                        getString(R.string.share_default_content),
                                        videoList.get(currentPosition).getShareUrl(),
                                        logo);
                                content.setListener(new ShareListener() {
                                    @Override
                                    public void onComplete(Object object) {
                                        // Both the listener and the callback send completion to
                                        // event(null), the same method that ShareEvent posts
                                        // reach.
                                        event(null);
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                content.setShareCallback(new ShareCallback() {
                                    @Override
                                    public void onComplete(Object object) {
                                        event(null);
                                    }

                                    @Override
                                    public void onError(String msg) {

                                    }

                                    @Override
                                    public void onCancel() {

                                    }
                                });
                                ShareUtils.share(getActivity(), which, content, "video");
                            }
                        });
                    }
                }).build();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ShareEvent event) {
        presenter.unfavoriteVideo(currentPosition, videoList.get(currentPosition).getClipsId());
    }

    @Override
    public void updateShortVideo(ShortVideoListBean video, boolean isFavorite) {

    }

    @Override
    public void setLoadMoreEnabled(boolean enable) {

    }

    @Override
    public void showContent() {
        super.showContent();
        // Setting the empty-state text and image here affects later showEmpty calls.
        stateLayout.setEmptyHintText(getContext().getResources().getString(R.string.no_attention_anchor));
        stateLayout.setEmptyImageRes(R.drawable.ic_tag_freind_follow);
    }

    @Override
    protected void onRetryClicked(int methed) {
        super.onRetryClicked(methed);
        // Retry reloads from offset 0, so the result replaces the list.
        page = 0;
        presenter.loadMoreVideosByType(userName, type, page);
    }

    @Override
    public void setRefreshing(boolean isRefreshing) {
        // The refresh indicator is finished whatever the flag's value.
        smartRefreshLayout.finishRefresh();
    }

    /**
     * The popup reports the chosen quantity, and the mode follows from it: 3 gives lianSong, 1
     * gives normal. Dismissing the popup shows the send button again and sets the quantity back to
     * 1.
     */
    private final GiftSendHelper.GiftSendListener giftSendCallback = new GiftSendHelper.GiftSendListener() {
        @Override
        public void sendGift(String mode, int quantity) {
            sendQuantity = quantity;
            sendMode = quantity > 1 ? "lianSong" : "normal";
            giftPagerView.sendGift2(sendQuantity, sendMode);
        }

        @Override
        public void giftSendDismiss() {
            if (null != giftPagerView) {
                giftPagerView.setSendButtonVisible(true);
            }
            sendQuantity = 1;
        }
    };



}
