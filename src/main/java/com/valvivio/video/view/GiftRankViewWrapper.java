/*
 * Drives a panel with two ViewPagers. The banner pager shows thumbnail pages: a first image, a
 * weekly rank thumb, a lucky gift thumb, the fans task view, an optional wish page and up to a
 * capped number of activity banners. Tapping a thumbnail hides awardButtonLayout, shows
 * bannerContent and selects a page in the rank pager, which holds the anniversary and weekly rank
 * views. The close button reverses this and stops banner auto-scrolling. A wish countdown runs as
 * an RxTimer that publishes seconds left on LiveDataBusX keys until it finishes, is replaced or
 * the host activity is destroyed.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleObserver;
import androidx.lifecycle.OnLifecycleEvent;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.rd.PageIndicatorView;
import com.valvivio.video.activity.WebViewActivity;
import com.valvivio.video.bean.socket.ChatMessageEntity;
import com.valvivio.video.bean.video.LiveActivityEntity;
import com.valvivio.video.livedata.LiveDataBusX;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ErrorObserver;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.rx.BaseObserver;
import com.valvivio.video.utils.ChannelUtil;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.rxhelper.RxTimer;
import com.valvivio.video.view.wave.WaveView2;

import io.reactivex.disposables.Disposable;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

/**
 * The host context must be a FragmentActivity, because observeLifecycle casts getContext() to one
 * in order to register this view as a lifecycle observer and a LiveData owner.
 */
public class GiftRankViewWrapper extends FrameLayout implements View.OnClickListener, LifecycleObserver {

    private Context context;

    private View closeButton, activityContent, rankLayout;
    private LinearLayout pageIndicatorLayout;
    private RelativeLayout awardButtonLayout, bannerContent, firstDiffLayout, aboveLayout, currentLayout, nextLayout;
    private TextView rankCountText, currentRankText, nextRankText, rankEmptyText,
            aboveRankText, firstRankText, anniversaryCurrentRankText, notDataText, currentDescText,
            currentPollText, pollFirstText, pollBeforeText, pollAfterText, titleText;
    ImageView indicatorLeft, indicatorRight, indicatorSecond, indicatorTask, indicatorWish;
    List<ImageView> indicatorImages;
    /**
     * Called without a null check from several click handlers, so it must be set before the user
     * can tap the refresh, fans task or consecutive send views.
     */
    private RankActionListener callback;
    private ViewGroup weeklyRankView, awardBurstView, anniversaryView;
    private WishViewContainer wishView;
    /**
     * Repeats autoScroll through message 1; the close button removes pending messages to stop it.
     */
    private AutoScrollHandler scrollHandler;

    ImageView weeklyThumbImage, rankRefreshImage, luckyGiftThumb, firstBannerImage;
    private ImageView giftImage, luckyGiftSendImage, consecutiveSendImage, refreshImage;
    PageIndicatorView pageIndicator;
    ViewGroup fansTaskView, weeklyThumbView, luckyGiftView;
    TextView fansTaskText;
    private TextView hotDegreeText;

    private WaveView2 hotDegreeWave;
    private ViewPager rankPager, bannerPager;
    /**
     * Each adapter holds the same list object as rankPages or bannerPages, so edits to those lists
     * appear in the pager after notifyDataSetChanged.
     */
    private ViewListPagerAdapter rankAdapter, bannerAdapter;
    private List<View> rankPages, bannerPages;
    /**
     * Keeps the previous activity batch so setActivityList can find and remove the banner pages it
     * built last time by their h5 tags.
     */
    private List<LiveActivityEntity> activityList;

    /**
     * Written by the page listeners of both pagers and read by the close button to restore the
     * banner position.
     */
    private int currentPage;
    int counter = 0;
    private int wishCounter = 0;

    private boolean luckyGiftActive = false;
    /**
     * fansTaskEnabled, together with luckyGiftActive, decides which rank page each banner
     * thumbnail opens.
     */
    private boolean isAnchor, pendingFlag = false, fansTaskEnabled = false, hideFansTask = false;
    private boolean rankClosed = false;

    /**
     * countdownStarted guards the one-time expiry calculation, wishTimerStarted guards timer
     * creation, and countdownDisposable lets stopWishCountdown cancel the running timer.
     */
    private Disposable countdownDisposable;
    private boolean wishTimerStarted, countdownStarted;
    private long wishExpireSeconds;

    public void setCallback(RankActionListener callback) {
        this.callback = callback;
    }

    public void setAnchor(boolean anchor) {
        this.isAnchor = anchor;
        if (wishView != null) {
            wishView.setIsAnchor(anchor);
        }
        // The visibility check makes this run at most once: it hides the send button and sets the
        // wave's top margin to 23 dp.
        if (isAnchor && consecutiveSendImage.getVisibility() != GONE) {
            consecutiveSendImage.setVisibility(GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) hotDegreeWave.getLayoutParams();
            params.topMargin = ShareUtils.dpToPx(context, 23.0F);
            hotDegreeWave.setLayoutParams(params);
        }
        // For viewers the wish page is dropped here and is added back only by setWishInfo while a
        // wish is active; anchors keep the page that was added at construction.
        if (!isAnchor) {
            bannerPages.remove(wishView);
            bannerAdapter.notifyDataSetChanged();
        }
    }

    public void setHideFansTask(boolean hideTask) {
        this.hideFansTask = hideTask;
        if (hideFansTask) {
            bannerPages.remove(fansTaskView);
            // Removing the task indicator keeps indicatorImages in step with bannerPages after the
            // fans task page leaves.
            indicatorImages.remove(indicatorTask);
            bannerAdapter.setViews(bannerPages);
            bannerAdapter.notifyDataSetChanged();
        }
    }

    public GiftRankViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftRankViewWrapper(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // The layout must be inflated, and context assigned, before bindViews, because bindViews
        // looks up views and creates new views with the context field.
        LayoutInflater.from(context).inflate(R.layout.view_gift_rank_wrapper, this);

        this.context = context;
        bindViews();
        setupPagers();

        init();
    }

    /**
     * Builds both page lists and wires them to their pagers; it relies on bindViews having already
     * created every view it adds.
     */
    void setupPagers() {
        scrollHandler = new AutoScrollHandler(this);

        bannerPages = new ArrayList<>();
        // The add indices fix the banner order: first image, weekly thumb, lucky gift, fans task,
        // then the wish page when it qualifies.
        bannerPages.add(0, firstBannerImage);
        bannerPages.add(1, weeklyThumbView);
        bannerPages.add(2, luckyGiftView);
        bannerPages.add(3, fansTaskView);
        // The wish page is added only when the stored "key_wish_desc" preference is non-empty and
        // ChannelUtil.isNotReleaseBuild() returns true.
        if (!TextUtils.isEmpty(PreferenceStore.getInstance().getString("key_wish_desc"))
                && ChannelUtil.isNotReleaseBuild()) {
            bannerPages.add(4, wishView);
        }

        bannerAdapter = new ViewListPagerAdapter(bannerPages);
        bannerPager.setAdapter(bannerAdapter);

        bannerPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Page changes are recorded only while the banner pager is visible, so index
                // changes while it is hidden do not overwrite the saved position.
                if (bannerPager.getVisibility() == View.VISIBLE) {
                    currentPage = position;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        pageIndicator.setViewPager(bannerPager);
        // Dynamic count keeps the indicator in step with the adapter as pages are added or
        // removed.
        pageIndicator.setDynamicCount(true);

        rankPages = new ArrayList<>();
        rankPages.add(0, anniversaryView);
        rankPages.add(1, weeklyRankView);

        rankAdapter = new ViewListPagerAdapter(rankPages);
        rankPager.setAdapter(rankAdapter);
        rankPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Writes the same currentPage field as the banner listener, so after the user
                // swipes the rank pager, closing moves the banner to that index.
                currentPage = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The panel starts with bannerContent invisible and awardButtonLayout visible.
        swapVisibility(bannerContent, awardButtonLayout);

        indicatorLeft.setImageResource(R.drawable.circle_shape_selected);
        indicatorSecond.setImageResource(R.drawable.circle_shape_unselected);
        indicatorRight.setImageResource(R.drawable.circle_shape_unselected);
        indicatorTask.setImageResource(R.drawable.circle_shape_unselected);
    }

    /**
     * Looks up views in the inflated layout and inflates the pager pages separately; pages
     * inflated with a null parent are attached later by ViewListPagerAdapter.
     */
    void bindViews() {
        activityList = new ArrayList<>();

        pageIndicatorLayout = (LinearLayout) findViewById(R.id.ll_gift_rank_page_indicator);
        indicatorLeft = (ImageView) findViewById(R.id.iv_indicator_left);
        indicatorRight = (ImageView) findViewById(R.id.iv_indicator_right);
        indicatorSecond = (ImageView) findViewById(R.id.iv_indicator_second);
        indicatorTask = (ImageView) findViewById(R.id.iv_indicator_task);
        indicatorWish = (ImageView) findViewById(R.id.iv_indicator_gift_wish);
        // The indicator order matches the banner order, with the wish indicator last.
        indicatorImages = new ArrayList<>();
        indicatorImages.add(0, indicatorLeft);
        indicatorImages.add(1, indicatorSecond);
        indicatorImages.add(2, indicatorRight);
        indicatorImages.add(3, indicatorTask);
        indicatorImages.add(4, indicatorWish);

        closeButton = findViewById(R.id.iv_rank_close);
        closeButton.setOnClickListener(this);

        awardButtonLayout = (RelativeLayout) findViewById(R.id.rl_rank_award_btn);
        bannerContent = (RelativeLayout) findViewById(R.id.rl_banner_content);

        // Built in code rather than inflated, so it has no XML parameters; the pager adapter
        // supplies WRAP_CONTENT when it attaches the view.
        firstBannerImage = new ImageView(context);
        firstBannerImage.setScaleType(ImageView.ScaleType.CENTER_CROP);
        firstBannerImage.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                swapVisibility(awardButtonLayout, bannerContent);
                // With the fans task disabled, the first banner opens rank page 0; otherwise the
                // rank pager keeps its current page.
                if (!fansTaskEnabled) {
                    rankPager.setCurrentItem(0);
                }
            }
        });

        weeklyThumbView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_image_viewpager, null, true);
        weeklyThumbImage = (ImageView) weeklyThumbView.findViewById(R.id.iv_thumb);
        weeklyThumbImage.setImageResource(R.drawable.icon_record_rank_weekly);
        weeklyThumbImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapVisibility(awardButtonLayout, bannerContent);
                // The weekly thumb opens rank page 0 when the fans task is enabled and page 1
                // otherwise.
                if (fansTaskEnabled) {
                    rankPager.setCurrentItem(0);
                } else {
                    rankPager.setCurrentItem(1);
                }
            }
        });

        luckyGiftView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_image_viewpager, null, true);
        luckyGiftThumb = (ImageView) luckyGiftView.findViewById(R.id.iv_thumb);
        luckyGiftThumb.setImageResource(R.drawable.icon_lucky_gift);
        luckyGiftThumb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                swapVisibility(awardButtonLayout, bannerContent);
                // Both flags false selects page 2, both true selects page 0, and exactly one true
                // selects page 1; the three conditions never overlap.
                if (!fansTaskEnabled && !luckyGiftActive) {
                    rankPager.setCurrentItem(2);
                }
                if (fansTaskEnabled && luckyGiftActive) {
                    rankPager.setCurrentItem(0);
                }
                if (fansTaskEnabled && !luckyGiftActive || !fansTaskEnabled && luckyGiftActive) {
                    rankPager.setCurrentItem(1);
                }
            }
        });

        fansTaskView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_fans_task, null, true);
        fansTaskText = (TextView) fansTaskView.findViewById(R.id.fans_tv);
        fansTaskText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Depends on callback having been set through setCallback.
                callback.onFansTaskClick();
            }
        });

        weeklyRankView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.layout_record_rank_weekly, null, true);
        awardBurstView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_live_award_burst, null, true);
        anniversaryView = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.view_anniversary_layout, null, true);
        // The wish page is a custom container; setWishInfo and the countdown drive its content and
        // enabled state.
        wishView = new WishViewContainer(context);

        rankCountText = (TextView) weeklyRankView.findViewById(R.id.tv_rankCount);
        giftImage = (ImageView) weeklyRankView.findViewById(R.id.iv_gift);
        firstDiffLayout = (RelativeLayout) weeklyRankView.findViewById(R.id.rl_firstDiff);
        currentLayout = (RelativeLayout) weeklyRankView.findViewById(R.id.rl_current);
        nextLayout = (RelativeLayout) weeklyRankView.findViewById(R.id.rl_next);
        firstRankText = (TextView) weeklyRankView.findViewById(R.id.tv_firstRank);
        aboveRankText = (TextView) weeklyRankView.findViewById(R.id.tv_aboveRank);
        aboveLayout = (RelativeLayout) weeklyRankView.findViewById(R.id.rl_above);
        currentRankText = (TextView) weeklyRankView.findViewById(R.id.tv_currentRank);
        nextRankText = (TextView) weeklyRankView.findViewById(R.id.tv_nextRank);
        rankRefreshImage = (ImageView) weeklyRankView.findViewById(R.id.iv_rankRefresh);
        rankEmptyText = (TextView) weeklyRankView.findViewById(R.id.tv_rankEmpty);

        // Routed through onClick, where iv_rankRefresh calls onRefresh.
        rankRefreshImage.setOnClickListener(this);

        hotDegreeText = (TextView) awardBurstView.findViewById(com.magic.channel.R.id.tv_figure_hot_degree);
        consecutiveSendImage = (ImageView) awardBurstView.findViewById(com.magic.channel.R.id.iv_consecutive_send);
        luckyGiftSendImage = (ImageView) awardBurstView.findViewById(com.magic.channel.R.id.iv_icon_lucky_gift_to_send);

        hotDegreeText.setOnClickListener(this);
        consecutiveSendImage.setOnClickListener(this);

        hotDegreeWave = (WaveView2) awardBurstView.findViewById(com.magic.channel.R.id.iv_hot_degree_progress);

        refreshImage = (ImageView) anniversaryView.findViewById(R.id.iv_refresh);
        activityContent = anniversaryView.findViewById(com.magic.channel.R.id.activity_content);
        currentDescText = (TextView) anniversaryView.findViewById(R.id.tv_current_desc);
        titleText = (TextView) anniversaryView.findViewById(com.magic.channel.R.id.title_name);
        currentPollText = (TextView) anniversaryView.findViewById(R.id.tv_current_poll);
        pollAfterText = (TextView) anniversaryView.findViewById(R.id.tv_poll_after);
        pollBeforeText = (TextView) anniversaryView.findViewById(R.id.tv_poll_before);
        pollFirstText = (TextView) anniversaryView.findViewById(R.id.tv_poll_first);
        anniversaryCurrentRankText = (TextView) anniversaryView.findViewById(R.id.tv_current_rank);
        notDataText = (TextView) anniversaryView.findViewById(R.id.tv_not_data);
        rankLayout = anniversaryView.findViewById(com.magic.channel.R.id.rank_layout);

        rankPager = (ViewPager) findViewById(R.id.vp_gift_rank_pager);
        bannerPager = (ViewPager) findViewById(R.id.vp_rank_award_btn);

        refreshImage.setOnClickListener(this);

        pageIndicator = (PageIndicatorView) findViewById(com.magic.channel.R.id.page_indicate_view);
    }

    /**
     * INVISIBLE rather than GONE keeps the hidden view's layout space, so the two containers can
     * swap without moving surrounding views.
     */
    void swapVisibility(View gone, View visible) {
        gone.setVisibility(View.INVISIBLE);
        visible.setVisibility(View.VISIBLE);
    }

    /**
     * Moves the banner to its next page (wrapping around) and schedules the next step.
     */
    void autoScroll() {
        if (bannerPager != null) {
            // Wraps past the last page: with 6 pages and current item 5, nextPage becomes 6, which
            // is at least the size, so it resets to 0.
            int nextPage = bannerPager.getCurrentItem() + 1;
            if (nextPage >= bannerPages.size()) {
                nextPage = 0;
            }
            bannerPager.setCurrentItem(nextPage);
        }
        // Re-posts message 1 after 3000 ms even when bannerPager is null, so the cycle continues
        // until message 1 is removed.
        scrollHandler.sendEmptyMessageDelayed(1, 3000L);
    }

    @Override
    public void onClick(View v) {
        // Dispatches by view id; ids with no case, such as the hot degree text, fall to the
        // default branch and do nothing.
        switch (v.getId()) {
            case R.id.iv_refresh:
                callback.onRankRefresh();
                break;
            case R.id.iv_rank_close:
                rankClosed = true;
                // Stops the auto-scroll loop, moves the banner back to the saved page and shows
                // the banner container again.
                scrollHandler.removeMessages(1);
                bannerPager.setCurrentItem(currentPage);
                swapVisibility(bannerContent, awardButtonLayout);
                break;
            case R.id.iv_rankRefresh:
                callback.onRefresh();
                break;
            case com.magic.channel.R.id.iv_consecutive_send:
                callback.onConsecutiveSend();
                // After notifying the callback, the panel returns to the banner state just as the
                // close button does.
                swapVisibility(bannerContent, awardButtonLayout);
                break;
            default:
                break;
        }
    }

    public interface RankActionListener {

        /**
         * 粉丝任务按钮点击回调
         */
        void onFansTaskClick();

        /**
         * 刷新回调
         */
        void onRankRefresh();

        /**
         * 刷新排行榜
         */
        void onRefresh();

        /**
         * 连送按钮回调
         */
        void onConsecutiveSend();

    }

    public TextView getFansTaskView() {
        if (fansTaskText != null) {
            return fansTaskText;
        }
        return null;
    }

    public void setActivityList(List<LiveActivityEntity> data) {
        // For each activity from the last batch, removes the first banner page whose String tag
        // equals that activity's h5 value, then swaps in the new batch.
        for (int i = 0; i < activityList.size(); i++) {
            String h5 = activityList.get(i).getH5();
            for (View tmp : bannerPages) {
                String flag = (String) tmp.getTag();
                if (TextUtils.equals(h5, flag)) {
                    bannerPages.remove(tmp);
                    break;
                }
            }
        }
        activityList.clear();
        activityList.addAll(data);
        refreshActivityPages();
    }

    /**
     * Appends one ImageView per activity, tagged with its h5 so the next setActivityList call can
     * find it.
     */
    private void refreshActivityPages() {
        if (activityList.size() > 0) {
            for (int i = 0; i < activityList.size(); i++) {
                final LiveActivityEntity activity = activityList.get(i);
                ImageView bannerImage = new ImageView(context);
                bannerImage.setTag(activity.getH5());
                bannerImage.setScaleType(ImageView.ScaleType.CENTER_INSIDE);

                if (context != null) {
                    // Glide loads the activity thumbnail and shows ic_default_thumb if the load
                    // fails.
                    Glide.with(context)
                            .load(activity.getThumb())
                            .error(R.drawable.ic_default_thumb)
                            .into(bannerImage);
                }

                bannerImage.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        String url = activity.getH5();
                        // Activities with an empty h5 value get a banner that does nothing when
                        // tapped; otherwise WebViewActivity opens with the title and url extras.
                        if (!TextUtils.isEmpty(url)) {
                            Intent intent = new Intent(context, WebViewActivity.class);
                            intent.putExtra("extra_title", activity.getTitle());
                            intent.putExtra("extra_key_url", url);
                            context.startActivity(intent);
                        }
                    }
                });
                // Caps the banner at 10 pages: with 5 fixed pages and 7 activities, 5 banners are
                // added and the last 2 are skipped.
                if (bannerPages.size() < 10) {
                    bannerPages.add(bannerImage);
                }
            }
        }
        // setViews passes the same list back and notifies, and POSITION_NONE makes the pager
        // rebuild every page.
        bannerAdapter.setViews(bannerPages);
        bannerAdapter.notifyDataSetChanged();
    }

    public void setWishInfo(ChatMessageEntity.WishInfo wishInfo) {
        // Unless ChannelUtil.isNotReleaseBuild() returns true, wish updates are ignored
        // completely.
        if (!ChannelUtil.isNotReleaseBuild()) {
            return;
        }
        if (wishInfo != null) {
            wishView.setWishInfo(wishInfo);
            if (wishInfo.isActive()) {
                // The expiry is computed only once per countdown, so repeated active updates do
                // not move the deadline; with expireAt 90,500 ms after now, the division gives 90
                // seconds.
                if (!countdownStarted) {
                    countdownStarted = true;
                    wishExpireSeconds = (long) Math.floor((wishInfo.getExpireAt() - System.currentTimeMillis()) / 1000L);
                }
                startWishCountdown();
                // Viewers see the wish page only while a wish is active; the contains check
                // prevents adding it twice.
                if (!isAnchor && !bannerPages.contains(wishView)) {
                    bannerPages.add(wishView);
                    bannerAdapter.notifyDataSetChanged();
                }
            } else {
                stopWishCountdown();
                if (isAnchor) {
                    wishView.resetUi();
                }
                // Posts 1 on "key_wish_finished" so observers elsewhere learn that the wish ended.
                LiveDataBusX.getInstance().getLiveData("key_wish_finished", Object.class)
                        .setValue(1);
                if (!isAnchor && bannerPages.contains(wishView)) {
                    bannerPages.remove(wishView);
                    bannerAdapter.notifyDataSetChanged();
                }
            }
        } else {
            // A null wish hides the page, resets the UI and cancels any countdown.
            hideWish();
        }
    }

    private void init() {
        observeLifecycle();
    }

    private void startWishCountdown() {
        // Only one timer runs at a time; stopWishCountdown clears the flag so a later active
        // update can start a new timer.
        if (!wishTimerStarted) {
            wishTimerStarted = true;
            wishView.setWishEnabled(true, "rankView");
            RxTimer.countdown(1L, TimeUnit.SECONDS, new BaseObserver() {

                @Override
                public void onSubscribe(Disposable disposable) {
                    // The disposable is kept so stopWishCountdown can cancel this timer.
                    countdownDisposable = disposable;
                }

                @Override
                public void onNext(Object value) {
                    onTick((Long) value);
                }

                public void onTick(Long value) {
                    // Seconds left equal the computed expiry minus the tick value; with
                    // wishExpireSeconds 90, tick 90 gives 0, which is still shown, and tick 91
                    // gives -1, which ends the wish.
                    int countDownValue = Long.valueOf(wishExpireSeconds - value).intValue();
                    if (countDownValue < 0) {
                        stopWishCountdown();
                        if (isAnchor && wishView.getWishInfo() != null) {
                            // The anchor gets a toast built from the string resource and the
                            // wish's current number.
                            ToastUtils.showToast(context, String.format(context.getString(R.string.anchor_wish_not_reach), wishView.getWishInfo().getCurrentNum()));
                        }
                        LiveDataBusX.getInstance().getLiveData("key_wish_finished", Object.class)
                                .setValue(1);
                        if (wishView.getWishInfo() != null && isAnchor) {
                            Map<String, String> param = new HashMap<>();
                            param.put("wishId", String.valueOf(wishView.getWishInfo().getWishId()));
                            // The anchor submits the finished wish by its id; ErrorObserver
                            // receives the result, and nothing here reads it.
                            MainApi2.INSTANCE.submitActivity(param)
                                    .subscribe(new ErrorObserver<Object>() {
                                    });
                        }
                        wishView.resetUi();
                        if (!isAnchor && bannerPages.contains(wishView)) {
                            bannerPages.remove(wishView);
                            bannerAdapter.notifyDataSetChanged();
                        }
                    } else {
                        // Each remaining-seconds value is published on "key_wish_dialog_time_left"
                        // and also shown in the wish view.
                        LiveDataBusX.getInstance().getLiveData("key_wish_dialog_time_left", Integer.class)
                                .setValue(countDownValue);
                        wishView.updateCountDown(countDownValue);
                    }
                }
            });
        }
    }

    private void observeLifecycle() {
        ((FragmentActivity) getContext()).getLifecycle().addObserver(this);
        // The reset observer is bound to the activity's lifecycle; any posted value hides the
        // wish, and the integer itself is ignored.
        LiveDataBusX.getInstance().getLiveData("key_reset_wish_status", Integer.class)
                .observe((FragmentActivity) getContext(), integer -> onWishReset(integer));
    }

    private void onWishReset(Integer integer) {
        hideWish();
    }

    /**
     * Cancels the countdown when the host activity is destroyed, so ticks stop updating views that
     * no longer exist.
     */
    @OnLifecycleEvent(value = Lifecycle.Event.ON_DESTROY)
    void onActivityDestroy() {
        stopWishCountdown();
    }

    private void hideWish() {
        // Removes the wish page only for viewers; anchors keep it and only see the UI reset.
        if (!isAnchor && bannerPages.contains(wishView)) {
            bannerPages.remove(wishView);
            bannerAdapter.notifyDataSetChanged();
        }
        wishView.resetUi();
        stopWishCountdown();
    }

    /**
     * Clears both flags, so the next active update recomputes the expiry and starts a new timer;
     * disposing is skipped when no timer exists or it is already disposed.
     */
    private void stopWishCountdown() {
        wishView.setWishEnabled(false, "");
        wishTimerStarted = false;
        countdownStarted = false;
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
    }

    /**
     * Shows a list of prebuilt views, one per page; each View can have only one parent, so
     * destroyItem must detach a page before it can be attached again.
     */
    class ViewListPagerAdapter extends PagerAdapter {

        List<View> views;

        public ViewListPagerAdapter(List<View> views) {
            // Keeps the caller's list rather than a copy, so outside edits take effect at the next
            // notifyDataSetChanged.
            this.views = views;
        }

        public void setViews(List<View> views) {
            this.views = views;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return views == null ? 0 : views.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            // Identity works here because instantiateItem returns the page View itself as its key.
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View childView = views.get(position);
            // Attaches the existing view with WRAP_CONTENT size instead of inflating a new one.
            container.addView(childView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            return childView;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // Returning POSITION_NONE makes the ViewPager destroy and re-instantiate every live
            // page on each notify, which handles pages that were removed or reordered.
            return POSITION_NONE;
        }
    }

    /**
     * A static class holding only a WeakReference, so delayed messages do not keep the view alive;
     * a dropped view makes handleMessage return without effect.
     */
    private static class AutoScrollHandler extends Handler {

        private WeakReference<GiftRankViewWrapper> wrapperReference;

        public AutoScrollHandler(GiftRankViewWrapper view) {
            // The no-argument Handler constructor binds to the looper of the thread that builds
            // the view, which for a view is its UI thread.
            super();
            wrapperReference = new WeakReference<>(view);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            GiftRankViewWrapper view = wrapperReference.get();
            if (view == null) {
                return;
            }
            switch (msg.what) {
                case 1:
                    view.autoScroll();
                    break;
            }
        }
    }

}
