/*
 * Private-chat tab: a vertical waterfall of one-to-one entries, a floating match button group, and
 * a recommended-follow panel that appears when a refresh returns no entries. Waterfall playback is
 * paused and resumed as the list scrolls, as the tab becomes visible or hidden, and on onPause and
 * onDestroy. initViews registers with EventBus and with a broadcast receiver, both of which toggle
 * the match group, and then calls refreshData. The base screen's loadData goes to
 * loadOneToOneList, whose onFinish hands chatList to the adapter and chooses between showing the
 * list and showing the recommendation panel. The panel pages through recommendations with its own
 * nextStart offset, and following the checked names hides the panel and refreshes the chat list.
 */
package com.valvivio.video.activity_new.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.PrivateChatWaterfallRvAdapter2;
import com.valvivio.video.adapter.AttentionAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.bean.AttentionEntityArray;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.solo.OneToOneArrayEntity;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.bean.solo.SoloMatchResult;
import com.valvivio.video.dialog.SoloMatchFailedDialog;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import www.linwg.org.lib.LCardView;

public class NewPrivateChatFragmet extends BaseRefreshListFragment {


    @BindView(R.id.fl_match_group)
    FrameLayout mMatchLayout;

    @BindView(R.id.view_attention)
    View mViewAttention;

    @BindView(R.id.view_attention_list_card_view)
    LCardView lCardView;

    @BindView(R.id.attention_change)
    TextView attentionChange;
    @BindView(R.id.attention_btn_add)
    TextView attentionBtnAdd;
    @BindView(R.id.attention_no_more)
    ImageView attentionNoMore;

    @BindView(R.id.attention_list)
    GridView attentionList;

    @BindView(R.id.attention_tv_title)
    TextView titleHint;


    private PrivateChatWaterfallRvAdapter2 waterfallAdapter;
    /**
     * Accumulates one-to-one entries across pages; the waterfall adapter receives it in onFinish.
     */
    private List<OneToOneEntity> chatList;

    private AttentionAdapter attentionAdapter;
    /**
     * Holds only the current page of recommendations, which is replaced on every response.
     */
    private List<AttentionEntity> attentionEntities;

    private SoloMatchFailedDialog matchFailedDialog;
    /**
     * Offset for the next recommendation request, kept apart from the base page field used by the
     * chat list. It is reset to 0 on an empty refresh, after a successful follow, and when fewer
     * than 9 recommendations come back.
     */
    private int nextStart;
    private BroadcastReceiver receiver;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_new_private_chat_layout;
    }

    @Override
    protected void loadData(boolean loadMore, int start) {
        // The start argument is ignored; loadOneToOneList reads the base page field instead.
        loadOneToOneList(loadMore);

    }

    @Override
    protected void initViews() {
        super.initViews();

        // Registering here is what lets onEventMessage receive EventBus messages on the main
        // thread.
        EventBus.getDefault().register(this);

        // The match group starts hidden while the application reports a solo wait, and visible
        // otherwise.
        if (YZBApplication.getInstance().isSoloWaiting()) {
            mMatchLayout.setVisibility(View.GONE);
        } else {
            mMatchLayout.setVisibility(View.VISIBLE);
        }

        // Three actions are handled: one scrolls the list back to the top, and the other two show
        // or hide the match group. The null checks keep a broadcast from acting on views that are
        // not bound.
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("extra_scroll_first");
        intentFilter.addAction("hide_solo_flag");
        intentFilter.addAction("show_solo_flag");
        receiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {

                if (intent.getAction() != null) {
                    switch (intent.getAction()) {
                        case "extra_scroll_first":
                            if (mRecyclerView != null) {
                                mRecyclerView.scrollToPosition(0);
                            }
                            break;
                        case "show_solo_flag":
                            if (mMatchLayout != null) {
                                mMatchLayout.setVisibility(View.VISIBLE);
                            }
                            break;
                        case "hide_solo_flag":
                            if (mMatchLayout != null) {
                                mMatchLayout.setVisibility(View.GONE);
                            }
                            break;
                        default:
                            break;
                    }
                }

            }
        };
        // The receiver is registered on the host activity and unregistered in onDestroyView, so
        // each initViews needs a matching onDestroyView.
        activity.registerReceiver(receiver, intentFilter);

        // This triggers the first chat-list load once the receiver and event registration are in
        // place.
        refreshData();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage myMessage) {
        if (!isAdded() || myMessage == null) {
            return;
        }
        // Message code 29 shows the match group, code 28 hides it, and every other code is
        // ignored.
        if (29 == myMessage.getWhat()) {
            mMatchLayout.setVisibility(View.VISIBLE);
        }
        if (28 == myMessage.getWhat()) {
            mMatchLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {

        chatList = new ArrayList<>();
        attentionEntities = new ArrayList<>();
        // Each click in the recommendation grid re-evaluates the add button. It gets the normal
        // background when no name is checked and the other background when at least one is.
        attentionAdapter = new AttentionAdapter(activity, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(attentionAdapter.getCheckedNames())) {
                    attentionBtnAdd.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_normal_corner_19dp));
                } else {
                    attentionBtnAdd.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_red_20radius_bg));
                }
            }
        });
        attentionList.setAdapter(attentionAdapter);

        waterfallAdapter = new PrivateChatWaterfallRvAdapter2(activity, mRecyclerView);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        mRecyclerView.setAdapter(waterfallAdapter);

        mRecyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);

                // Offsets are derived from 10dp converted to pixels. At density 3, size is 30px:
                // the first item gets top 30 and bottom 15, and every later item gets top 15 and
                // bottom 30. That leaves 30px between the first and second items and 45px between
                // later neighbours.
                int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10,
                        activity.getResources().getDisplayMetrics());
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {
                    outRect.top = size;
                    outRect.bottom = size / 2;
                } else if (position == (waterfallAdapter.getItemCount() - 1)) {
                    outRect.top = size / 2;
                    outRect.bottom = size;
                } else {
                    outRect.top = size / 2;
                    outRect.bottom = size;
                }
            }

        });

        mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isAdded()) {
                    return;
                }

                // Starting a drag pauses the videos and hides the match group. Coming back to idle
                // resumes them and shows the group again only when no solo wait is in progress.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    pauseWaterfall();
                    if (mMatchLayout != null) {
                        mMatchLayout.setVisibility(View.GONE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeWaterfall();
                    if (mMatchLayout != null) {
                        if (!YZBApplication.getInstance().isSoloWaiting()) {
                            mMatchLayout.setVisibility(View.VISIBLE);
                        } else {
                            mMatchLayout.setVisibility(View.GONE);
                        }
                    }
                }
            }

        });
    }

    @OnClick({R.id.btn_start_matching, R.id.attention_change, R.id.attention_btn_add})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btn_start_matching:
                startMatching();
                break;
            case R.id.attention_change:
                loadAttentionList();
                break;
            case R.id.attention_btn_add:
                // The add button does nothing until at least one recommendation is checked, and
                // the checked names go to the follow request as a single string.
                if (!TextUtils.isEmpty(attentionAdapter.getCheckedNames())) {
                    followUser(attentionAdapter.getCheckedNames());
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            resumeWaterfall();
        } else {
            pauseWaterfall();
        }
    }

    private void resumeWaterfall() {
        if (waterfallAdapter != null) {
            waterfallAdapter.resumeVideos();
        }
    }

    private void pauseWaterfall() {
        if (waterfallAdapter != null) {
            waterfallAdapter.pauseVideos();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        pauseWaterfall();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        if (receiver != null) {
            // This undoes the registerReceiver call made in initViews.
            activity.unregisterReceiver(receiver);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (waterfallAdapter != null) {
            // Players are released when the fragment is destroyed, beyond the pause that onPause
            // already applies.
            waterfallAdapter.releaseVideos();
        }
    }

    private void loadOneToOneList(final boolean loadMore) {
        // Requests 20 entries starting from the base page field, tagged with this fragment.
        OkGo.<OneToOneArrayEntity>get(ApiUrls.SOLO_LIST)
                .tag(this)
                .params("start", page)
                .params("count", 20)
                .execute(new JsonCallback<OneToOneArrayEntity>() {
                    @Override
                    public void onSuccess(Response<OneToOneArrayEntity> response) {
                        try {
                            OneToOneArrayEntity dataEntity = response.body();
                            // An empty body, a null list, or a fragment no longer attached drops
                            // the response. onFinish still runs and redisplays whatever chatList
                            // holds.
                            if (!isAdded() || dataEntity == null || dataEntity.getList() == null) {
                                return;
                            }
                            if (waterfallAdapter != null) {
                                // Current players are released before chatList changes, whether
                                // the new page replaces it or is appended.
                                waterfallAdapter.releaseVideos();
                            }
                            if (!loadMore) {
                                chatList.clear();
                            }
                            chatList.addAll(dataEntity.getList());
                            // A count of 10 or less is reported to the base as 0. For example, a
                            // count of 8 is passed as 0, while 15 is passed as 15.
                            onDataLoaded(loadMore, dataEntity.getNext(), dataEntity.getCount() > 10 ? dataEntity.getCount() : 0);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<OneToOneArrayEntity> response) {
                        super.onError(response);
                        try {
                            if (!isAdded()) {
                                return;
                            }
                            markLoading(loadMore);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        try {
                            if (!isAdded()) {
                                return;
                            }
                            // The adapter gets chatList here, after success or failure, so an
                            // error still redraws the current entries.
                            waterfallAdapter.setList(chatList);
                            onLoadFinished(loadMore);
                            // Only a refresh that leaves chatList empty switches to the
                            // recommendation panel. It restarts the recommendations from offset 0,
                            // turns off load-more, and hides the match group. Any other outcome
                            // hides the panel and sets the match group from the solo-wait state.
                            if (!loadMore && chatList.size() == 0) {
                                nextStart = 0;
                                loadAttentionList();
                                if (null != mViewAttention) {
                                    mViewAttention.setVisibility(View.VISIBLE);
                                }
                                if (null != mRefreshLayout) {
                                    mRefreshLayout.setEnableLoadMore(false);
                                }
                                if (null != mMatchLayout) {
                                    mMatchLayout.setVisibility(View.GONE);
                                }
                            } else {
                                mViewAttention.setVisibility(View.GONE);
                                if (!YZBApplication.getInstance().isSoloWaiting()) {
                                    mMatchLayout.setVisibility(View.VISIBLE);
                                } else {
                                    mMatchLayout.setVisibility(View.GONE);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    private void startMatching() {

        // The match request takes no parameters; a usable result needs a returned entry with a
        // non-empty name.
        OkGo.<SoloMatchResult>get(ApiUrls.SOLO_MATCH)
                .tag(this)
                .execute(new WholeAnswerCallback<SoloMatchResult>() {
                    @Override
                    public void onSuccess(Response<SoloMatchResult> response) {
                        SoloMatchResult dataEntity = response.body();
                        try {
                            if (!isAdded() || dataEntity == null) {
                                return;
                            }
                            OneToOneEntity oneToOneEntity = dataEntity.getRetinfo();
                            // A missing entry or an empty name counts as a failed match. A failure
                            // dialog that is already showing is dismissed before a new one is
                            // shown, so only one is on screen at a time.
                            if (oneToOneEntity == null || TextUtils.isEmpty(oneToOneEntity.getName())) {
                                if (matchFailedDialog != null && matchFailedDialog.isShowing()) {
                                    matchFailedDialog.dismiss();
                                }
                                matchFailedDialog = new SoloMatchFailedDialog(activity);
                                matchFailedDialog.show();
                                return;
                            }
                            ToastUtils.showToast(activity, R.string.solo_match_success);
                            Intent intent = new Intent(activity, LiveWaitingCallActivity.class);
                            // The matched entry's solo data goes to the waiting-call screen under
                            // the key "data".
                            intent.putExtra("data", oneToOneEntity.getSoloEntity());
                            activity.startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Response<SoloMatchResult> response) {
                        super.onError(response);
                        try {
                            if (!isAdded()) {
                                return;
                            }
                            ToastUtils.showToast(activity, R.string.Network_error);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                });
    }

    private void loadAttentionList() {
        // Requests 9 recommendations from nextStart with one retry, tagged with the host activity
        // rather than this fragment.
        OkGo.<AttentionEntityArray>get(ApiUrls.RECOMMEND_ATTENTION_LIST)
                .params("start", nextStart)
                .params("count", 9)
                .retryCount(1)
                .tag(getActivity())
                .execute(new JsonCallback<AttentionEntityArray>() {
                    @Override
                    public void onSuccess(Response<AttentionEntityArray> response) {
                        try {
                            AttentionEntityArray dataEntity = response.body();
                            // Each response replaces the panel contents. Every entry is
                            // pre-checked, so the add button turns active whenever the page
                            // contains any named entries.
                            attentionEntities.clear();
                            if (dataEntity.getList() == null) {
                                dataEntity.setList(new ArrayList<AttentionEntity>());
                            }
                            // The server's next offset becomes nextStart, and the change button
                            // uses it on the following request.
                            nextStart = dataEntity.getNext();
                            for (int i = 0; i < dataEntity.getList().size(); i++) {
                                AttentionEntity follow = dataEntity.getList().get(i);
                                follow.setCheck(true);
                                attentionEntities.add(follow);
                            }
                            attentionAdapter.setList(attentionEntities);
                            if (TextUtils.isEmpty(attentionAdapter.getCheckedNames())) {
                                attentionBtnAdd.setBackground(ContextCompat.getDrawable(activity, R.drawable.btn_normal_corner_19dp));
                            } else {
                                attentionBtnAdd.setBackground(ContextCompat.getDrawable(activity, R.drawable.shape_red_20radius_bg));
                            }

                            // A count below 9 treats the list as exhausted: nextStart wraps to 0
                            // and the change button is hidden. A count of 6 or less also shows the
                            // no-more image. For example, a count of 7 hides the change button and
                            // leaves the image as it was, a count of 5 shows the image, and a
                            // count of 9 shows the change button and hides the image.
                            if (dataEntity.getCount() < 9) {
                                nextStart = 0;
                                attentionChange.setVisibility(View.GONE);
                                if (dataEntity.getCount() <= 6) {
                                    attentionNoMore.setVisibility(View.VISIBLE);
                                }
                            } else {
                                attentionChange.setVisibility(View.VISIBLE);
                                attentionNoMore.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Dismisses the loading dialog after every recommendation request, whether
                        // or not one was shown.
                        dismissLoadingDialog();
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }
                });

    }

    private void followUser(String names) {
        // The dialog shown here is dismissed in this request's onFinish after success or failure.
        showLoadingDialog("", true, true);
        ApiHelper.getDataByNames(getActivity(), names, new LotusCallback<DataEntity>() {
            @Override
            public void onSuccess(Response<DataEntity> response) {
                DataEntity dataEntity = response.body();
                if (dataEntity != null) {
                    try {
                        // A true result shows the success toast, resets nextStart, hides the
                        // panel, and reloads the chat list through refreshData. A false result
                        // only shows the failure toast.
                        if (dataEntity.getData()) {
                            ToastUtils.showIconTextToast(activity, R.drawable.icon_tool_operate_success, R.string.msg_follow_success);
                            nextStart = 0;
                            mViewAttention.setVisibility(View.GONE);
                            refreshData();
                        } else {
                            ToastUtils.showIconTextToast(activity, R.drawable.icon_tool_operate_failed, R.string.msg_follow_failed);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void onError(Response<DataEntity> response) {
                super.onError(response);
                ToastUtils.showToast(activity, R.string.msg_network_bad_check_retry);
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                ToastUtils.showToast(activity, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                dismissLoadingDialog();
            }
        });
    }

    /**
     * Lets the host pause or resume playback directly. Nothing happens before the adapter exists
     * or when the fragment is not added.
     */
    public void setPaused(boolean paused) {
        if (waterfallAdapter != null && isAdded()) {
            if (paused) {
                waterfallAdapter.pauseVideos();
            } else {
                waterfallAdapter.resumeVideos();
            }
        }
    }

}
