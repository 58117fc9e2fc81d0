/*
 * Shows a two-column staggered grid of solo entries loaded page by page, with a start-matching
 * button that requests a match and opens either the waiting-call screen or a failure dialog.
 * Adapter playback is paused and resumed from the visibility hint, hidden-state callbacks,
 * onResume and onPause. When the fragment becomes visible and do-not-disturb is off, a countdown
 * starts; when it ends, a stored or freshly fetched reverse call is shown through
 * PrivateChatCallComeInActivity. All paths share one reverseCallDisposable, so each start cancels
 * the previous timer, and onPause records a running timer for onResume to restart.
 */
package com.valvivio.video.fragment.version_new;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import butterknife.BindView;
import butterknife.OnClick;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.magic.channel.R;
import com.valvivio.video.activity.LiveWaitingCallActivity;
import com.valvivio.video.activity_new.PrivateChatCallComeInActivity;
import com.valvivio.video.adapter.PrivateCharGridAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.eventbus.RefreshMainPageFragmentEvent;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.bean.solo.SoloMatchResult;
import com.valvivio.video.bean.solo2.SoloArrayEntity;
import com.valvivio.video.bean.solo2.SoloEntity;
import com.valvivio.video.bean.solo2.SoloReverseCallEntity;
import com.valvivio.video.dialog.SoloMatchFailedDialog;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.Logger2;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.recycler.PullToLoadView;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PrivateChatFragment extends AbstractBaseRvFragment {

    private String tag = PrivateChatFragment.class.getSimpleName();
    private PrivateCharGridAdapter adapter;
    @BindView(R.id.root)
    FrameLayout frameLayout;
    private List<SoloEntity> soloList;
    @BindView(com.ccvideo.R.id.fl_match_group)
    FrameLayout mMatchLayout;
    @BindView(com.ccvideo.R.id.pull_load_view)
    PullToLoadView mPullToLoadView;
    @BindView(com.ccvideo.R.id.chat_empty_layout)
    View mSoloNoData;
    private SoloMatchFailedDialog matchFailedDialog;
    private int page3 = 1;
    /**
     * Cached in setUserVisibleHint. onParentHiddenChanged reads only this cached value, so it
     * stays false until the first visibility hint.
     */
    private boolean doNotDisturb;
    /**
     * Initial delay in seconds of the reverse-call timer.
     */
    private int countDownSeconds = 5;
    /**
     * The only pending countdown: null before the first start, a disposed instance after
     * cancelReverseCall.
     */
    private Disposable reverseCallDisposable = null;
    /**
     * Set in onPause when a countdown was still running, consumed by onResume to restart it, and
     * cleared in onDestroy.
     */
    private boolean reverseCallPendingOnPause;
    /**
     * Mirrors the last setUserVisibleHint value and gates refreshCurrentFragment.
     */
    private boolean userVisible;

    @OnClick(com.ccvideo.R.id.btn_start_matching)
    public void onClick(View view) {
        // This check keeps onClick a no-op for any other view passed in.
        if (com.ccvideo.R.id.btn_start_matching == view.getId()) {
            startSoloMatch();
        }
    }

    @Override
    protected int getLayoutId() {
        return com.ccvideo.R.layout.fragment_solo_default_match_list;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @Override
    public void onEventMessage(EventBusMessage eventMessage) {
        super.onEventMessage(eventMessage);
        // Events can arrive after the fragment is detached; the guard keeps them from touching
        // views.
        if (!isAdded() || eventMessage == null) {
            return;
        }
        // Code 29 shows the match group and code 28 hides it; every other code leaves it
        // unchanged.
        if (29 == eventMessage.getWhat()) {
            mMatchLayout.setVisibility(View.VISIBLE);
        }
        if (28 == eventMessage.getWhat()) {
            mMatchLayout.setVisibility(View.GONE);
        }

    }

    @Override
    protected void initView() {
        super.initView();
        soloList = new ArrayList<>();
        EventBus.getDefault().register(this);
        // The match group is visible only while the app is not already waiting for a solo call.
        if (!YZBApplication.getInstance().isSoloWaiting()) {
            mMatchLayout.setVisibility(View.VISIBLE);
        } else {
            mMatchLayout.setVisibility(View.GONE);
        }
        final StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
        adapter = new PrivateCharGridAdapter(activity);
        mPullToLoadView.getRecyclerView().setLayoutManager(layoutManager);
        mPullToLoadView.getRecyclerView().setAdapter(adapter);
        mPullToLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!isAdded()) {
                    return;
                }
                // The match group hides while the user drags and comes back when scrolling stops,
                // again only if no solo wait is active. SETTLING leaves it unchanged.
                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    if (mMatchLayout != null) {
                        mMatchLayout.setVisibility(View.GONE);
                    }
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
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
        adapter.setOnSoloClickListener(new PrivateCharGridAdapter.OnSoloClickListener() {
            @Override
            public void onSoloClick(SoloEntity entity) {
                // The countdown is cancelled first so it cannot fire after the user has picked an
                // entry.
                cancelReverseCall();
                if (!YZBApplication.getInstance().isSoloWaiting()) {
                    Intent intent = new Intent(activity, LiveWaitingCallActivity.class);
                    intent.putExtra("data", entity);
                    activity.startActivity(intent);
                } else {
                    ToastUtils.showToast(activity, com.ccvideo.R.string.is_waiting_cant_solo);
                }
            }
        });
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        this.userVisible = isVisibleToUser;
        // Re-read on every hint: a stored 1 means do-not-disturb is on, and any other value,
        // including the default 0, means off.
        doNotDisturb = PreferenceStore.getInstance(YZBApplication.getInstance()).getInt("do_not_disturb_mode_switch", 0) == 1;
        Logger2.debugClass(PrivateChatFragment.class, "setUserVisibleHint : " + isVisibleToUser);
        if (isVisibleToUser) {
            resumeAdapter();
        } else {
            pauseAdapter();
        }
        // The timer runs only while the fragment is attached, visible and not in do-not-disturb;
        // every other combination cancels it.
        if (isAdded() && isVisibleToUser && !doNotDisturb) {
            startReverseCallTimer();
        } else {
            cancelReverseCall();
        }
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        // With refresh false, playback is paused and the adapter cache cleared because updateList
        // will replace the list. With refresh true, the next page is appended.
        if (!refresh && adapter != null) {
            adapter.pauseAll();
            adapter.clearCache();
        }
        loadSoloList(refresh);
    }

    private void resumeAdapter() {
        if (adapter != null) {
            adapter.startAll();
        }
    }

    private void pauseAdapter() {
        if (adapter != null) {
            adapter.pauseAll();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Playback resumes only when this fragment is the visible page.
        if (getUserVisibleHint()) {
            resumeAdapter();
        }
        if (reverseCallPendingOnPause) {
            reverseCallPendingOnPause = false;
            startReverseCallTimer();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        Logger2.error(tag, "onPause");
        if (adapter != null) {
            adapter.pauseAll();
        }
        // Records whether a countdown was still running before cancelling it. onResume then
        // restarts it from the full countDownSeconds, not from the time left.
        reverseCallPendingOnPause = reverseCallDisposable != null && !reverseCallDisposable.isDisposed();
        cancelReverseCall();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that nothing restarts the timer after destruction.
        reverseCallPendingOnPause = false;
        cancelReverseCall();
        if (adapter != null) {
            adapter.clearPlayers();
        }
    }

    private void loadSoloList(final boolean refresh) {
        // Requests the current page with a page size of 20. updateList advances page from the
        // response.
        ApiHelper.getSoloArray(activity, page, 20, "1", new LotusCallback<SoloArrayEntity>() {
            @Override
            public void onSuccess(Response<SoloArrayEntity> response) {
                SoloArrayEntity arrayEntity = response.body();
                try {
                    // Exceptions thrown while updating are caught and printed, so a malformed body
                    // cannot crash the callback.
                    if (isAdded() && arrayEntity != null) {
                        updateList(refresh, arrayEntity);
                        onLoadFinished(arrayEntity.getCount());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onLotusError(int errCode, String errMsg) {
                super.onLotusError(errCode, errMsg);
                if (isAdded()) {
                    // Both the Lotus error path and the transport error path report a failure to
                    // the base class with an empty message.
                    onLoadFailed("");
                }
            }

            @Override
            public void onError(Response<SoloArrayEntity> response) {
                super.onError(response);
                if (isAdded()) {
                    onLoadFailed("");
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    if (isAdded()) {
                        emptyView.hideLoading();
                        // The no-data view hides on an appending load or when the adapter holds
                        // more than one item. For example, a replacing load that leaves exactly 1
                        // item shows it.
                        if (refresh || adapter.getItemCount() > 1) {
                            if (mSoloNoData != null) {
                                mSoloNoData.setVisibility(View.GONE);
                            }
                        } else {
                            if (mSoloNoData != null) {
                                mSoloNoData.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
    }

    private void updateList(boolean refresh, SoloArrayEntity arrayEntity) {
        if (mPullToLoadView != null) {
            // A count of at least 20, one full page, enables load-more. A count of 20 enables it;
            // a count of 13 disables it.
            if (arrayEntity.getCount() >= 20) {
                mPullToLoadView.setLoadMoreEnabled(true);
            } else {
                mPullToLoadView.setLoadMoreEnabled(false);
            }
        }

        // refresh false replaces the list and refresh true appends to it. The adapter receives the
        // same list instance each time.
        if (!refresh) {
            soloList.clear();
        }
        soloList.addAll(arrayEntity.getList());
        // The next page number is taken from the server's response rather than incremented here.
        page = arrayEntity.getNext();
        adapter.setSoloList(soloList);
        adapter.notifyDataSetChanged();
    }

    private void startSoloMatch() {
        // The request carries this fragment as its OkGo tag.
        GetRequest<SoloMatchResult> request = OkGo.<SoloMatchResult>get(ApiUrls.SOLO_MATCH).tag(this);
        request.execute(new WholeAnswerCallback<SoloMatchResult>() {
            @Override
            public void onSuccess(Response<SoloMatchResult> response) {
                SoloMatchResult matchResult = response.body();
                try {
                    if (!isAdded()) {
                        return;
                    }
                    // A null body does nothing. A match counts as successful only when retinfo has
                    // a non-empty name.
                    if (matchResult != null) {
                        final OneToOneEntity oneToOneEntity = matchResult.getRetinfo();
                        if (oneToOneEntity != null && !TextUtils.isEmpty(oneToOneEntity.getName())) {
                            ToastUtils.showToast(activity, com.ccvideo.R.string.solo_match_success);
                            Intent intent = new Intent(activity, LiveWaitingCallActivity.class);
                            intent.putExtra("data", oneToOneEntity.getSoloEntity());
                            activity.startActivity(intent);
                        } else {
                            // Any earlier failure dialog is dismissed first, so at most one is
                            // showing.
                            if (matchFailedDialog != null && matchFailedDialog.isShowing()) {
                                matchFailedDialog.dismiss();
                            }
                            matchFailedDialog = new SoloMatchFailedDialog(activity);
                            matchFailedDialog.show();
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<SoloMatchResult> response) {
                super.onError(response);
                if (isAdded()) {
                    ToastUtils.showToast(activity, com.ccvideo.R.string.Network_error);
                }
            }
        });
    }

    /**
     * Invoked by a parent container. Unlike onHiddenChanged, it also starts or cancels the
     * countdown, using the cached doNotDisturb.
     */
    public void onParentHiddenChanged(boolean hidden) {
        Logger2.info(tag, "PrivateChatFragment - onParentHiddenChanged : " + hidden);
        if (adapter != null && isAdded()) {
            if (hidden) {
                adapter.pauseAll();
            } else {
                adapter.startAll();
            }
        }
        if (isAdded() && !hidden && !doNotDisturb) {
            startReverseCallTimer();
        } else {
            cancelReverseCall();
        }

    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (adapter != null) {
            if (hidden) {
                adapter.pauseAll();
            } else {
                adapter.startAll();
            }
        }
    }

    // Emits once after countDownSeconds; completion triggers the reverse call request.
    public void startReverseCallTimer() {
        // Cancelling first keeps at most one countdown alive. With countDownSeconds 5, tick 0 is
        // logged at 5 s and completion follows at once on the main thread.
        cancelReverseCall();
        reverseCallDisposable = Observable
                .interval(countDownSeconds, 1, TimeUnit.SECONDS)
                .take(1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(integer -> onTimerTick(integer), throwable -> onTimerError(throwable), () -> onTimerFinish());
    }

    private void onTimerTick(Long i) throws Exception {
        Logger2.debug(tag, "i = " + i);
    }

    private void onTimerError(Throwable t) throws Exception {
        Logger2.debug(tag, "t = " + t.getMessage());
    }

    private void onTimerFinish() throws Exception {
        Logger2.debug(tag, "反向密聊");
        requestReverseCall();
    }

    private void cancelReverseCall() {
        // A null or already disposed timer is left as it is, so repeated calls do nothing extra.
        if (reverseCallDisposable != null && !reverseCallDisposable.isDisposed()) {
            Log.i(tag, "取消反向密聊");
            reverseCallDisposable.dispose();
        }
    }

    public void requestReverseCall() {
        // Reuse a stored incoming call while its countdown has not yet run out.
        SoloReverseCallEntity entity = PreferenceStore.getInstance(activity).getObject("key_param_solo_reverse_call", SoloReverseCallEntity.class);
        if (entity != null && entity.getMlInfo() != null) {
            // Elapsed whole seconds since the call was stored. Example: countdown 30 received 12 s
            // ago gives delta 12, so the call is shown with 18 left; countdown 10 falls through to
            // a new request.
            int delta = (int) ((System.currentTimeMillis() - entity.getReceiveCallTime()) / 1000);
            if (entity.getCountDown() > delta) {
                entity.setCountDown(entity.getCountDown() - delta);
                showReverseCallComeIn(entity);
                return;
            }
        }
        // Cancels any pending OkGo request tagged with this class object before a new request is
        // issued.
        OkGo.getInstance().cancelTag(SoloReverseCallEntity.class);
        ApiHelper.getSoloReverse(SoloReverseCallEntity.class, new LotusCallback<SoloReverseCallEntity>() {
            @Override
            public void onSuccess(Response<SoloReverseCallEntity> response) {
                SoloReverseCallEntity entity = response.body();
                if (entity == null) {
                    return;
                }
                try {
                    // A fetched call is shown only if it has mlInfo, a positive countdown and a
                    // non-empty key_mi_liao_control preference.
                    if (entity.getMlInfo() != null && entity.getCountDown() > 0 && !TextUtils.isEmpty(PreferenceStore.getInstance().getString("key_mi_liao_control", ""))) {
                        showReverseCallComeIn(entity);
                        // The receive time is stamped and the entity stored, so a later
                        // requestReverseCall within its countdown reuses it instead of fetching
                        // again.
                        entity.setReceiveCallTime(System.currentTimeMillis());
                        PreferenceStore.getInstance(activity).putObject("key_param_solo_reverse_call", entity);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void showReverseCallComeIn(SoloReverseCallEntity entity) {
        PrivateChatCallComeInActivity.launch(getActivity(), entity);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCurrentFragment(RefreshMainPageFragmentEvent refreshMainPageFragmentEvent) {
        // Only the visible page reloads, and loadData(false) replaces the list rather than
        // appending.
        if (userVisible && refreshMainPageFragmentEvent != null) {
            loadData(false);
        }
    }
}
