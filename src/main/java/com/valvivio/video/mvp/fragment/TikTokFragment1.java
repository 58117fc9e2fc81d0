/*
 * Shows a vertically paged short-video feed in which each RecyclerView page is one video, snapped
 * by a PagerSnapHelper, and lets the viewer like, follow, comment on, share, buy and send gifts to
 * the video on screen. When scrolling stops, the fully visible page is played, details for the
 * next page are prefetched, and another page of the list is requested near its end. The presenter
 * reports back through the contract callbacks below, which update the shared videoList and the
 * current page's widgets that playPosition captured. Paid videos the viewer did not author play
 * under an RxJava countdown that pauses the player when the free time ends. Gift bursts are timed
 * by handler message 119, which resets the gift UI 5 seconds after the last burst action.
 */
package com.valvivio.video.mvp.fragment;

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
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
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
import com.valvivio.video.dialog.ShortVideoCommentDialog;
import com.valvivio.video.dialog.ShortVideoPayDialog;
import com.valvivio.video.mvp.contract.ShortVideoDetailContract;
import com.valvivio.video.mvp.contributor.ShortVideoPresenter;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ThreadPool;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareMenuUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.TextFormatUtils;
import com.valvivio.video.view.GiftPagerView;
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

public class TikTokFragment1 extends MVPBaseFragment<ShortVideoDetailContract.ShortVideoDetailView, ShortVideoPresenter>
        implements View.OnClickListener, ShortVideoDetailContract.ShortVideoDetailView {

    /**
     * Paging offset sent with each list request. It starts at the start position from the
     * arguments, grows by 20 per delivered page, and is reset to 0 by pull-to-refresh, which makes
     * showShortVideoList replace the list instead of appending.
     */
    private int offset = 0;

    private RecyclerView recyclerView;

    private SmartRefreshLayout refreshLayout;

    private TikTokAdapter adapter;

    private List<ShortVideoListBean> videoList;

    private LinearLayoutManager layoutManager;

    private String type;

    /**
     * Position passed in the arguments. showShortVideoDetails treats a detail response for this
     * index like one for index 0, then sets it back to 0.
     */
    private int startPosition;

    /**
     * Index into videoList of the video being acted on. It stays -1 until a page is played or an
     * item button is clicked, and most handlers read videoList.get(currentIndex), so they need it
     * set first.
     */
    private int currentIndex = -1;

    /**
     * Player inside the page bound by playPosition. It is released when another page is bound and
     * set to null by clearVideos, and lifecycle methods skip it while it is null.
     */
    IjkVideoView videoView;

    /**
     * This view and the widgets declared after it up to giftView belong to the currently bound
     * page and are re-read from that page's item view in playPosition, so presenter callbacks
     * update whichever page is showing.
     */
    TextView praiseView;

    ImageView attentionView;

    TextView buyView;

    TextView giftView;

    TextView commentView;

    TextView shareView;

    /**
     * Gift sending container that message 119 hides.
     */
    View giftContainer;

    ViewGroup notificationContainer;

    GiftPagerView giftPagerView;

    View giftToolView;

    LinearLayout burstLuckyLayout;

    RecyclerView quantityList;

    /**
     * Shows the chosen gift quantity, and message 119 sets it back to the click_me text.
     */
    TextView luckyGiftCountText;

    TextView burstSendText;

    /**
     * Anchor of the video whose gift panel was opened last, sent as "name" with each gift request.
     */
    String anchorName;

    BubbleFigureView bubbleView;

    /**
     * Holds the stored e-coin balance, which is compared with a video's price before buying and
     * refreshed by showAsset.
     */
    PreferenceStore accountPreferences;

    /**
     * User name for list requests. It is taken from the arguments only when type is "4" and from
     * the account otherwise, and it is also compared with anchor names to flag the viewer's own
     * videos.
     */
    String userName;

    private GiftShowManager giftNotificationController;

    ShortVideoPayDialog buyDialog;

    /**
     * Video chosen with the buy button. The pay dialog's commit handler uses its clip id.
     */
    ShortVideoListBean currentVideo;

    /**
     * Number of gifts each burst tap sends. It goes back to 1 when the burst UI resets or the send
     * helper is dismissed.
     */
    private int burstCount;

    ShortVideoCommentDialog commentDialog;

    private GiftQuantityRcvAdapter quantityAdapter;

    /**
     * Channel string passed with burst sends: "lianSong" for quantities above 1, "normal"
     * otherwise.
     */
    private String sendMode = "normal";

    private BottomSheet shareSheet;

    /**
     * Carries only message 119, which is re-armed with a 5 second delay on each burst action so
     * the gift UI resets after 5 seconds without one.
     */
    private android.os.Handler handler;

    /**
     * Subscription of the current pay countdown. Disposing it before it completes stops the
     * countdown from pausing the player.
     */
    Disposable disposable;

    /**
     * Packs the feed type, start position and initial list into arguments read by initVideoList;
     * the list is stored under "list".
     */
    public static TikTokFragment1 newInstance(String type, int position,
                                              ArrayList<ShortVideoListBean> list) {
        final Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        args.putParcelableArrayList("list", list);
        final TikTokFragment1 fragment = new TikTokFragment1();
        fragment.setArguments(args);
        return fragment;
    }


    /**
     * Same as newInstance but also stores a user name, which initVideoList reads only when type is
     * "4".
     */
    public static TikTokFragment1 newInstanceWithUser(String type, int position, String userName,
                                                      ArrayList<ShortVideoListBean> list) {
        final Bundle args = new Bundle();
        args.putString("type", type);
        args.putInt("position", position);
        args.putString("userName", userName);
        args.putParcelableArrayList("list", list);
        final TikTokFragment1 fragment = new TikTokFragment1();
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The handler is built here so it exists before any view is created. Message 119 restores the
     * idle gift UI: default count text, hidden send container, visible send button and a burst
     * count of 1.
     */
    public TikTokFragment1() {
        this.handler = new android.os.Handler(new android.os.Handler.Callback() {
            @Override
            public boolean handleMessage(@NonNull Message msg) {
                if (msg.what == 119) {
                    if (luckyGiftCountText != null) {
                        luckyGiftCountText.setText(getString(com.ccvideo.R.string.click_me));
                    }
                    if (giftContainer != null) {
                        giftContainer.setVisibility(View.GONE);
                    }
                    if (giftPagerView != null) {
                        giftPagerView.setSendButtonVisible(true);
                    }
                    burstCount = 1;
                }
                return false;
            }
        });
    }

    /**
     * Registers for EventBus so event(ShareEvent) is delivered. onDestroy unregisters.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Views come from two resource classes. Only the burst layout's click is wired here; item
        // buttons are wired through the adapter in initVideoList.
        View root = inflater.inflate(com.ccvideo.R.layout.fragment_tik_tok, container, false);
        recyclerView = root.findViewById(com.magic.channel.R.id.recycler_view);
        refreshLayout = root.findViewById(com.magic.channel.R.id.smart_refresh_layout);
        giftContainer = root.findViewById(com.ccvideo.R.id.rl_send_gift_container);
        notificationContainer = root.findViewById(com.ccvideo.R.id.animator_fl_notification);
        giftPagerView = root.findViewById(com.ccvideo.R.id.gv_user_gift);
        giftToolView = root.findViewById(com.ccvideo.R.id.ll_gift_tool);
        burstLuckyLayout = root.findViewById(com.ccvideo.R.id.burst_lucky_gift_ll);
        quantityList = root.findViewById(com.ccvideo.R.id.gift_quantity_list);
        luckyGiftCountText = root.findViewById(com.ccvideo.R.id.send_lucky_gift_count);
        burstSendText = root.findViewById(com.ccvideo.R.id.tv_burst_send_text);
        bubbleView = root.findViewById(com.ccvideo.R.id.bfv);
        burstLuckyLayout.setOnClickListener(this);
        return root;
    }

    /**
     * Both setup steps need the views found in onCreateView; initVideoList also sends the first
     * list request.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        initVideoList();
        initGiftPanel();
    }

    private void initGiftPanel() {
        giftPagerView.setLoadType(2);
        giftNotificationController = new GiftShowManager(notificationContainer, null);
        giftPagerView.setOnViewClickListener(new GiftPagerView.OnGiftViewClickListener() {
            @Override
            public void onUpdateView(GiftAllBean.GiftsBean groupAllGiftBean) {
                giftToolView.setVisibility(View.GONE);
                sendMode = "normal";
                burstCount = 1;
                giftView.post(new Runnable() {
                    @Override
                    public void run() {
                        GiftSendHelper.show(giftView, null, 1, 4, 0, 0, giftSendListener);
                    }
                });
            }

            @Override
            public void sendGift(ChatGiftEntity giftBean, String sendChannel, int giftIndexInGallery) {
                Map<String, String> params = new HashMap<>();
                params.put("goodsId", giftBean.gdid + "");
                params.put("vid", videoList.get(currentIndex).getClipsId());
                params.put("name", anchorName);
                params.put("number", giftBean.getGcnt() + "");
                params.put("type", "1");
                PostRequest<MyAssetEntity> request = OkGo.<MyAssetEntity>post(ApiUrls.SHORT_VIDEO_SEND_GIFT).tag(this);
                request.params(params).execute(new JsonCallback<MyAssetEntity>() {
                    @Override
                    public void onSuccess(Response<MyAssetEntity> response) {
                        MyAssetEntity entity = response.body();
                        if (entity != null) {
                            videoList.get(currentIndex).setGiftCount(videoList.get(currentIndex).getGiftCount() + giftBean.getGcnt());
                            giftView.setText(videoList.get(currentIndex).getGiftCount() + "");
                            PreferenceStore.getInstance(getContext()).putLong("key_param_asset_barley_account", entity.getBarley());
                            PreferenceStore.getInstance(getContext()).putLong("key_param_asset_e_coin_account", entity.getEcoin());
                            giftPagerView.refreshAssetCounts();
                            giftPagerView.resetSendCount();
                            String burstType = "normal";
                            if (giftBean.getGcnt() > 1) {
                                burstType = "remoteLianSong";
                            }
                            giftNotificationController.showGift(giftBean, burstType, giftBean.getGcnt());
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
            public void sendBurstNotification(ChatGiftEntity giftBean, String sendChannel, int giftIndexInGallery) {
            }

            @Override
            public void onBurstCountChanged(int burstCount, ChatGiftEntity chatGiftEntity, String userName, int goodsId) {
            }

            @Override
            public void onLuckSingleShuaEnd(ChatGiftEntity chatGiftEntity, String name, int goodsId) {
            }

            @Override
            public void hideRedPackBurst() {
            }

            @Override
            public void hideGiftBurst() {
            }
        });
        if (giftToolView != null) {
            giftToolView.setVisibility(View.GONE);
        }
        initQuantityList();
    }

    private void initQuantityList() {
        // Any touch on the quantity tool is consumed and hides it.
        giftToolView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                giftToolView.setVisibility(View.GONE);
                return true;
            }
        });
        // Quantity options come from a JSON string list in preferences, followed by a self-input
        // entry. The reversed vertical layout puts item 0 at the bottom, so the self-input entry
        // appears at the top.
        String json = PreferenceStore.getInstance().getString("key_param_goods_send_quantity");
        List<String> data = new ArrayList<>();
        data.addAll((Collection<? extends String>) JsonUtils.fromJson(json, new TypeToken<List<String>>() {
        }.getType()));
        data.add(getString(com.ccvideo.R.string.self_input));
        quantityAdapter = new GiftQuantityRcvAdapter(getContext(), data);
        quantityList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, true));
        quantityList.setAdapter(quantityAdapter);
        quantityAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The self-input entry opens a dialog; any other entry becomes the burst count,
                // parsed with 1 as the default. For example, "66" sets the count text to 66 and
                // starts a "lianSong" burst of 66, while "1" starts a "normal" one.
                if (position < quantityAdapter.getItemCount()) {
                    String count = quantityAdapter.getDataList().get(position);
                    if (getString(com.ccvideo.R.string.self_input).equals(count)) {
                        showCustomQuantityDialog();
                    } else {
                        int itemCount = TextFormatUtils.parseIntOrDefault(count, 1);
                        burstSendText.setText(getResources().getText(com.ccvideo.R.string.send_continuous));
                        luckyGiftCountText.setText(itemCount + "");
                        if (itemCount > 1) {
                            startBurst(false, itemCount, "lianSong");
                        } else {
                            startBurst(false, itemCount, "normal");
                        }
                    }
                    quantityList.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Stores the count and channel for the next burst tap and restarts the 5 second reset timer,
     * so the reset follows the latest choice.
     */
    private void startBurst(boolean isShow, int itemCount, String sendChannel) {
        burstCount = itemCount;
        sendMode = sendChannel;
        handler.removeMessages(119);
        handler.sendEmptyMessageDelayed(119, 5000);
    }

    private void showCustomQuantityDialog() {
        // The reset timer is stopped while the dialog is open so the gift UI stays up during
        // typing.
        handler.removeMessages(119);
        DialogUtils.showInputGiftQuantityDialog(getContext(), new DialogUtils.InputDialogCallback() {
            @Override
            public void submit(String result) {
                // Values of 1 or less, including 0 and negatives, become a single "normal" send.
                // For example, "0" shows 1, while "30" starts a "lianSong" burst of 30.
                int itemCount = TextFormatUtils.parseIntOrDefault(result, 1);
                if (itemCount <= 1) {
                    burstSendText.setText(getResources().getText(com.ccvideo.R.string.send_continuous));
                    luckyGiftCountText.setText("" + 1);
                    startBurst(false, 1, "normal");
                } else {
                    burstSendText.setText(getResources().getText(com.ccvideo.R.string.send_continuous));
                    luckyGiftCountText.setText(itemCount + "");
                    startBurst(false, itemCount, "lianSong");
                }
            }

            @Override
            public void dismiss() {
                // Re-arms the reset only when no message 119 is queued, because a submit has
                // already queued one through startBurst.
                if (!handler.hasMessages(119)) {
                    handler.sendEmptyMessageDelayed(119, 5000);
                }
            }
        });
    }

    private void initVideoList() {
        videoList = new ArrayList<>();
        accountPreferences = PreferenceStore.getInstance(getContext());
        Bundle args = getArguments();
        if (args != null) {
            type = args.getString("type");
            startPosition = args.getInt("position", 0);
            // Type "4" feeds list a given user's videos, so the user name comes from the arguments
            // instead of the account.
            if (TextUtils.equals(type, "4")) {
                userName = args.getString("userName");
            } else {
                userName = accountPreferences.getName2();
            }
            // The first request starts at the passed position, so the first page holds the tapped
            // video at index 0.
            offset = startPosition;
        }
        layoutManager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(layoutManager);
        adapter = new TikTokAdapter();
        adapter.setClickListener(this);
        adapter.setVideos(videoList);
        recyclerView.setAdapter(adapter);
        // Snaps each fling to one page, so one video fills the screen at a time.
        PagerSnapHelper pagerSnapHelper = new PagerSnapHelper();
        pagerSnapHelper.attachToRecyclerView(recyclerView);
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Acts only once scrolling has settled. findFirstCompletelyVisibleItemPosition
                // returns -1 when no item is fully visible, and playPosition ignores that. With 20
                // items, reaching index 19 requests the next page.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    final int position = layoutManager.findFirstCompletelyVisibleItemPosition();
                    if (position > videoList.size() - 2) {
                        presenter.loadMoreVideosByType(userName, type, offset);
                    }
                    // Prefetches details for the next item only when moving forward. For example,
                    // settling on 5 with currentIndex 4 and 20 items loads details for index 6
                    // before playPosition moves currentIndex to 5.
                    if (position > currentIndex && videoList.size() > position + 1) {
                        presenter.loadVideoDetails(position + 1,
                                videoList.get(position + 1).getClipsId());
                    }
                    playPosition(position);
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                // Resetting offset to 0 makes the next showShortVideoList clear and refill the
                // list, and clearVideos releases the player first so no stale page keeps playing.
                offset = 0;
                currentIndex = 0;
                clearVideos();
                presenter.loadMoreVideosByType(userName, type, offset);
            }
        });
        // Paging is driven by the scroll listener above rather than the refresh layout's
        // load-more.
        refreshLayout.setEnableLoadMore(false);
        presenter.loadMoreVideosByType(userName, type, offset);
    }

    private void clearVideos() {
        // Setting the player to null makes playPosition, onResume and setUserVisibleHint skip the
        // released instance until a new page is bound.
        if (videoView != null) {
            videoView.pause();
            videoView.release();
            videoView = null;
        }
        videoList.clear();
        adapter.notifyDataSetChanged();
    }

    private void startPayCountdown(final long seconds) {
        // interval emits 0, 1, 2 and so on once a second starting at once, and the map turns each
        // value into the seconds left. For example, 15 seconds gives 15 down to 0 over 15 seconds,
        // after which onComplete pauses the player.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1) // 初始值是0, 因此设置+1
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return seconds - aLong;
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Long>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                        // Kept so page changes, pausing and a completed purchase can cancel the
                        // countdown before it pauses playback.
                        disposable = d;
                    }

                    @Override
                    public void onNext(Long aLong) {
                        tick(aLong);
                    }

                    private void tick(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        // Runs only if the countdown was not disposed, meaning the free time ran
                        // out on this video.
                        videoView.pause();
                    }
                });
    }

    @Override
    public void setRefreshing(boolean refreshing) {
        refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == com.ccvideo.R.id.burst_lucky_gift_ll) {
            // Each tap plays the bubble animation and sends burstCount gifts on sendMode, then
            // pushes the 5 second reset back.
            bubbleView.showBubbles(burstCount, 2000);
            giftPagerView.sendGift2(burstCount, sendMode);
            handler.removeMessages(119);
            handler.sendEmptyMessageDelayed(119, 5000);
            quantityList.setVisibility(View.GONE);
            return;
        }
        if (view.getId() == com.magic.channel.R.id.commit) {
            // Compares the price of videoList[currentIndex] with the stored e-coin balance. When
            // it is higher, the top-up screen opens; otherwise the presenter is asked with
            // currentVideo's clip id, and currentVideo was set when the buy button opened this
            // dialog.
            if (videoList.get(currentIndex).getPrice() > accountPreferences.getLong("key_param_asset_e_coin_account", 0)) {
                startActivity(new Intent(getContext(), CashInActivityEx.class));
            } else {
                presenter.favoriteVideo(currentIndex, currentVideo.getClipsId());
            }
            return;
        }
        // Item buttons report their position through the parent's tag, and every branch below
        // indexes videoList with it.
        currentIndex = (int) ((View) view.getParent()).getTag();
        if (view.getId() == com.magic.channel.R.id.avatar) {
            Intent intent = new Intent(getContext(), UserCenterActivity.class);
            intent.putExtra("extra_user_id", videoList.get(currentIndex).getAnchorName());
            startActivity(intent);
        } else if (view.getId() == com.magic.channel.R.id.praise) {
            presenter.likeVideo(currentIndex, videoList.get(currentIndex).getClipsId());
        } else if (view.getId() == com.magic.channel.R.id.comment) {
            // 打开评论列表
            if (commentDialog == null) {
                // The dialog is created once, and its listeners read currentIndex when they fire,
                // so they follow whichever video opened it. On dismiss, the dialog's count is
                // written back to the list and the current page's comment view.
                commentDialog = new ShortVideoCommentDialog(getContext());
                commentDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        videoList.get(currentIndex).setCommentCount(commentDialog.getCommentCount());
                        commentView.setText(commentDialog.getCommentCount() + "");
                    }
                });
                commentDialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface dialog) {
                        commentDialog.setCommentCount(videoList.get(currentIndex).getCommentCount());
                    }
                });
            }
            commentDialog.setTitle(videoList.get(currentIndex).getCommentCount() + getString(com.ccvideo.R.string.comment_count));
            commentDialog.setVideoId(videoList.get(currentIndex).getClipsId());
            commentDialog.show();
        } else if (view.getId() == com.magic.channel.R.id.gift) {
            // Remembers the anchor for the gift request, refreshes the shown balances and opens
            // the gift tool.
            anchorName = videoList.get(currentIndex).getAnchorName();
            giftPagerView.refreshAssetCounts();
            giftToolView.setVisibility(View.VISIBLE);
        } else if (view.getId() == com.magic.channel.R.id.share) {
            // A new share sheet is built on each click and captures currentIndex when an option is
            // chosen.
            showShareDialog();
            shareSheet.show();
        } else if (view.getId() == com.magic.channel.R.id.add_attention) {
            // Requests the opposite of the item's current follow state.
            presenter.setVideoFollowed(currentIndex, videoList.get(currentIndex).getAnchorName(),
                    !videoList.get(currentIndex).isFollowed());
        } else if (view.getId() == com.ccvideo.R.id.buy) {
            currentVideo = videoList.get(currentIndex);
            // The balance is read again on each click so the dialog shows the latest stored value.
            // The dialog is created once, with this fragment as its commit listener, so commit
            // arrives in onClick.
            long eCoinAccount = accountPreferences.getLong("key_param_asset_e_coin_account", 0);
            if (buyDialog == null) {
                buyDialog = new ShortVideoPayDialog(getContext());
                buyDialog.setCommitListener(this);
            }
            buyDialog.bindPayInfo(currentVideo.getNickname(), currentVideo.getPrice(), eCoinAccount);
            buyDialog.show();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            if (videoView != null) {
                if (videoList.get(currentIndex).isNeedPay()
                        && !videoList.get(currentIndex).isAuthor()) {
                    videoView.release();
                    videoView.setVideoPath(videoList.get(currentIndex).getPlayUrl());
                    videoView.start();
                    startPayCountdown(videoList.get(currentIndex).getFreeTime());
                } else {
                    videoView.start();
                }
            }
        } else if (videoView != null) {
            videoView.pause();
            if (disposable != null && !disposable.isDisposed()) {
                disposable.dispose();
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        if (videoView != null) {
            videoView.pause();
        }
    }

    @Override
    public void onResume() {
        // Playback resumes only if a page player is bound; resumePlayback also checks user
        // visibility.
        super.onResume();
        if (videoView != null) {
            resumePlayback();
        }
    }

    @Override
    public void showShortVideoList(List<ShortVideoListBean> data) {
        if (offset == 0) {
            videoList.clear();
        }
        videoList.addAll(data);
        adapter.notifyDataSetChanged();
        adapter.notifyItemRangeChanged(offset, data.size());
        if (!data.isEmpty() && (offset == 0 || startPosition == offset)) {
            presenter.loadVideoDetails(0, data.get(0).getClipsId());
        }
        // Offset advances by a fixed 20 per delivered page, whatever data.size() is.
        offset += 20;
    }

    public void resumePlayback() {
        // Same restart rule as setUserVisibleHint: a paid non-author video restarts from its path
        // under a new countdown. The caller must ensure videoView is not null.
        if (getUserVisibleHint()) {
            if (videoList.get(currentIndex).isNeedPay() && !videoList.get(currentIndex).isAuthor()) {
                videoView.release();
                videoView.setVideoPath(videoList.get(currentIndex).getPlayUrl());
                videoView.start();
                startPayCountdown(videoList.get(currentIndex).getFreeTime());
            } else {
                videoView.start();
            }
        }
    }

    public void playPosition(final int position) {
        // -1 means the scroll settled with no fully visible item.
        if (position == -1) {
            return;
        }
        // Settling again on the page that is already playing leaves it alone, so the video does
        // not restart.
        if (position == currentIndex && videoView != null && videoView.isPlaying()) {
            return;
        }
        currentIndex = position;
        // Any countdown belongs to the previous page and is cancelled before switching.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        View root = layoutManager.findViewByPosition(position);
        // If the item view is not laid out, only currentIndex changes and the old player keeps
        // playing. Otherwise the old player is released and all per-page widgets are rebound to
        // this page.
        if (root != null) {
            if (videoView != null) {
                videoView.pause();
                videoView.release();
            }
            videoView = root.findViewById(com.ccvideo.R.id.texture_view);
            praiseView = root.findViewById(com.magic.channel.R.id.praise);
            attentionView = root.findViewById(com.magic.channel.R.id.add_attention);
            buyView = root.findViewById(com.ccvideo.R.id.buy);
            commentView = root.findViewById(com.magic.channel.R.id.comment);
            shareView = root.findViewById(com.magic.channel.R.id.share);
            giftView = root.findViewById(com.magic.channel.R.id.gift);
            // Playback starts only while the fragment is visible to the user and the video has a
            // URL.
            if (getUserVisibleHint() && videoList.get(position).getPlayUrl() != null && getUserVisibleHint()) {
                videoView.start();
                videoView.setOnCompletionListener(new IMediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(IMediaPlayer iMediaPlayer) {
                        if (videoList.get(position).getPlayUrl() != null) {
                            videoView.setVideoPath(videoList.get(position).getPlayUrl());
                            videoView.start();
                        }
                    }
                });
                // Only paid videos the viewer did not author get a free-time countdown.
                if (videoList.get(position).isNeedPay() && !videoList.get(position).isAuthor()) {
                    startPayCountdown(videoList.get(position).getFreeTime());
                }
            }
        }
    }

    @Override
    public void showShortVideoDetails(final int index, String position,
                                      final ShortVideoDetails details) {
        // Copies the detail fields onto the list item. The author flag is true when the anchor
        // name equals this fragment's userName.
        videoList.get(index).setAnchorLogo(details.getAnchorLogo());
        videoList.get(index).setAnchorName(details.getAnchorName());
        videoList.get(index).setCommentCount(details.getCommentCount());
        videoList.get(index).setFollowed(details.isFollowed());
        videoList.get(index).setFreeTime(details.getFreeTime());
        videoList.get(index).setGiftCount(details.getGiftCount());
        videoList.get(index).setLiked(details.isLiked());
        videoList.get(index).setShareCount(details.getShareCount());
        videoList.get(index).setShareUrl(details.getShareUrl());
        videoList.get(index).setNeedPay(details.isNeedPay());
        videoList.get(index).setAuthor(TextUtils.equals(userName, details.getAnchorName()));
        // The initial item, index 0 or the passed start position, is played and its widgets filled
        // directly. Other indices only rebind their row through the adapter.
        if (index == 0 || startPosition == index) {
            // The 100 ms delay lets the RecyclerView lay out item 0 before playPosition looks it
            // up with findViewByPosition.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    playPosition(0);
                    praiseView.setText(details.getLikeCount() + "");
                    shareView.setText(details.getShareCount() + "");
                    giftView.setText(details.getGiftCount() + "");
                    commentView.setText(details.getCommentCount() + "");
                    attentionView.setSelected(details.isFollowed());
                    praiseView.setSelected(details.isLiked());
                    // The follow button hides when the viewer already follows the anchor or is the
                    // anchor. The buy button shows only for a paid video the viewer did not
                    // author.
                    attentionView.setVisibility(
                            details.isFollowed()
                                    || TextUtils.equals(userName, details.getAnchorName()) ?
                                    View.GONE : View.VISIBLE);
                    buyView.setVisibility(details.isNeedPay() ?
                            (TextUtils.equals(userName, details.getAnchorName()) ?
                                    View.GONE : View.VISIBLE) : View.GONE);
                }
            }, 100);
            // After this, only index 0 takes the initial-item branch. Details for index 1 are
            // prefetched so the first swipe has them.
            startPosition = 0;
            if (videoList.size() > 1) {
                presenter.loadVideoDetails(1, videoList.get(1).getClipsId());
            }
        } else {
            adapter.notifyItemChanged(index);
        }
    }

    @Override
    public void showLikeState(int index, boolean isLiked) {
        if (index < videoList.size()) {
            videoList.get(index).setLiked(isLiked);
        }
        if (praiseView != null) {
            int likeCount = videoList.get(index).getLikeCount();
            if (isLiked) {
                likeCount++;
            } else {
                likeCount--;
            }
            videoList.get(index).setLikeCount(likeCount);
            praiseView.setText(likeCount + "");
            praiseView.setSelected(isLiked);
        }
    }

    @Override
    public void hideShortVideo(int index) {
        videoList.get(index).setNeedPay(false);
        buyDialog.dismiss();
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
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
    public void updateShortVideo(ShortVideoListBean bean, boolean isAdd) {

    }

    @Override
    public void setLikeResult(int position, boolean isFollowed) {
        videoList.get(position).setFollowed(isFollowed);
        String userName = videoList.get(position).getAnchorName();
        if (isFollowed) {
            startAttentionCountdown(1);
            for (int i = 0; i < videoList.size(); i++) {
                if (TextUtils.equals(userName, videoList.get(i).getAnchorName())) {
                    videoList.get(i).setFollowed(true);
                }
            }
        }
    }

    private void startAttentionCountdown(final long seconds) {
        // With 1 second this emits 1 and then 0, at once and after one second. The follow button
        // is selected on subscribe and hidden on completion, so it shows as selected for about a
        // second before disappearing.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1) // 初始值是0, 因此设置+1
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long aLong) throws Exception {
                        return seconds - aLong;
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
                        tick(aLong);
                    }

                    private void tick(Long aLong) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {
                        attentionView.setVisibility(View.GONE);
                    }
                });
    }

    @Override
    public void showAsset(MyAssetEntity entity) {
        accountPreferences.putLong("key_param_asset_barley_account", entity.getBarley());
        accountPreferences.putLong("key_param_asset_e_coin_account", entity.getEcoin());
    }

    @Override
    public void setLoadMoreEnabled(boolean isEnabled) {

    }

    @Override
    public void showError(int index) {
        if (getUserVisibleHint()) {
            videoList.get(index).setShareCount(videoList.get(index).getShareCount() + 1);
            shareView.setText(videoList.get(index).getShareCount() + "");
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (videoView != null) {
            videoView.pause();
            videoView.release();
        }
        EventBus.getDefault().unregister(this);
        videoList.clear();
        videoList = null;
        handler.removeMessages(119);
        handler = null;
    }

    /**
     * 创建分享对话框
     */
    private void showShareDialog() {
        // Called on each share click, then shown by the caller. The chosen option index is passed
        // to ShareUtils.share with the current video's share URL and downloaded logo.
        shareSheet = ShareMenuUtils.createShareMenu(getActivity())
                .grid()
                .title(com.ccvideo.R.string.share)
                .listener(new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, final int which) {
                        // The icon download and the share call run on a ThreadPool thread rather
                        // than the click thread, and they read currentIndex when the task runs.
                        ThreadPool.getInstance().execute(new Runnable() {
                            @Override
                            public void run() {
                                String icon = ShareUtils.downloadImage(videoList.get(currentIndex).getLogoUrl());
                                ShareContentFull shareContentFull = new ShareContentFull(getString(com.ccvideo.R.string.share_default_title),
                                        getString(com.ccvideo.R.string.share_default_content), videoList.get(currentIndex).getShareUrl(), icon);
                                ShareUtils.share(getActivity(), which, shareContentFull, "video");
                            }
                        });
                    }
                }).build();
    }

    /**
     * Delivered on the main thread because of ThreadMode.MAIN. It calls the presenter for the
     * current item's clip id.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void event(ShareEvent event) {
        // 分享成功回调
        presenter.unfavoriteVideo(currentIndex, videoList.get(currentIndex).getClipsId());
    }

    /**
     * Receives callbacks from the GiftSendHelper shown in onUpdateView. Dismissing it restores the
     * send button and a count of 1. A send of 5, for example, sets burstCount to 5 and sendMode to
     * "lianSong" before sending, while a send of 1 uses "normal".
     */
    private final GiftSendHelper.GiftSendListener giftSendListener = new GiftSendHelper.GiftSendListener()
    {
        @Override
        public void giftSendDismiss() {
            if (giftPagerView != null) {
                giftPagerView.setSendButtonVisible(true);
            }
            burstCount = 1;
        }

        @Override
        public void sendGift(String countStr, int count) {
            burstCount = count;
            sendMode = count > 1 ? "lianSong" : "normal";
            // 礼物连送数
            giftPagerView.sendGift2(burstCount, sendMode);
        }
    };
}
