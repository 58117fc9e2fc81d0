/*
 * Shows the live notice list. loadData asks getLiveList for pages of 20. On a load with
 * refreshMode false it clears the list, puts a pinned placeholder entry on top, then appends the
 * server items. onFinish switches between the list and an empty view whose button opens the
 * publish screen. Bus events keep the list current: 34 removes a notice by id, 35 and 36 refresh,
 * and a RefreshMainPageFragmentEvent reloads only while the page is visible. Deleting goes through
 * a confirm dialog, and the entry is dropped from the list only after the server call succeeds.
 */
package com.valvivio.video.fragment.version_new;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.activity_new.activity.PublishActivity;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.LiveNoticeItem;
import com.valvivio.video.adapter.recycler.NoticeRcvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.eventbus.RefreshMainPageFragmentEvent;
import com.valvivio.video.bean.video.LiveInfoEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import jp.wasabeef.recyclerview.adapters.ScaleInAnimationAdapter;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * <pre>
 *     desc   : 直播预告列表
 * </pre>
 */

public class MainNoticeFragment extends BaseRefreshListFragment {
    private NoticeRcvAdapter noticeAdapter;
    /**
     * Created in initRecyclerView and shared by the adapter and every handler here; each change is
     * followed by a notify call on the adapter.
     */
    private List<LiveNoticeEntity> noticeList;
    /**
     * Set by setUserVisibleHint so that the page-refresh event reloads only the page the user is
     * looking at.
     */
    private boolean visibleToUser;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage event) {
        if (event == null || !isAdded()) {
            return;
        }
        if (34 == event.getWhat()) {
            String noticeId = event.getBundle().getString("extra_live_notice_id");
            if (!TextUtils.isEmpty(noticeId)) {
                // The loop removes at most one entry and breaks right away, so the iterator is
                // never advanced after the list changes.
                for (LiveNoticeEntity notice : noticeList) {
                    if (noticeId != null) {
                        if (noticeId.equals(notice.getNid())) {
                            noticeList.remove(notice);
                            noticeAdapter.notifyDataSetChanged();
                            break;
                        }
                    }
                }
            }
        }
        // Events 35 and 36 reload through the base class's refresh path rather than changing the
        // list directly.
        if (35 == event.getWhat() || 36 == event.getWhat()) {
            refreshData();
        }

    }

    @Override
    protected void initViews() {
        super.initViews();
        // Registers here, before the first refresh, so events that arrive while the first load
        // runs are still handled.
        EventBus.getDefault().register(this);
        refreshData();
        mEmptyLayout.getmBtnEmpty().setText(R.string.discover_notice_publish);
        mEmptyLayout.getmBtnEmpty().setVisibility(View.VISIBLE);
        mEmptyLayout.getmBtnEmpty().setBackgroundResource(R.drawable.shape_bg_header_notice);
        // The empty-view button is fixed at 182 by 38 dp.
        mEmptyLayout.getmBtnEmpty().setLayoutParams(new LinearLayout.LayoutParams(ShareUtils.dpToPx(activity, 182.0F), ShareUtils.dpToPx(activity, 38.0F)));
        mEmptyLayout.getmBtnEmpty().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.logEvent("live_notice_add");
                Intent intent = new Intent(activity, PublishActivity.class);
                // Starts the publish screen as a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                activity.startActivity(intent);
            }
        });
    }

    @Override
    protected void loadData(final boolean refreshMode, int next) {
        // `next` is the server's paging cursor from the previous response, and 20 is the page
        // size.
        ApiHelper.getInstance(activity).getLiveList(activity, next, 20, new LotusCallback<LiveInfoEntityArray>() {
            @Override
            public void onSuccess(Response<LiveInfoEntityArray> response) {
                try {
                    LiveInfoEntityArray infoEntityArray = response.body();
                    // If the fragment is detached or the body is null, the list is left as it was.
                    if (!isAdded() || infoEntityArray == null) {
                        return;
                    }
                    if (!refreshMode) {
                        noticeList.clear();
                        //增加置顶类型
                        LiveNoticeEntity noticeEntity = new LiveNoticeEntity();
                        // The placeholder has only its pinned value set, and it always sits at
                        // index 0 after a load with refreshMode false.
                        noticeEntity.setPinned(110);
                        noticeList.add(noticeEntity);

                    }
                    if (infoEntityArray.getList() != null) {
                        noticeList.addAll(infoEntityArray.getList());
                    }
                    noticeAdapter.notifyDataSetChanged();
                    // The cursor and total come straight from the server, unlike the
                    // distance-based cursor of the nearby list.
                    onDataLoaded(refreshMode, infoEntityArray.getNext(), infoEntityArray.getCount());
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLotusError(int code, String errMsg) {
                super.onLotusError(code, errMsg);
                // Both error callbacks call markLoading with the same mode; onFinish then ends the
                // loading state and updates the empty view.
                markLoading(refreshMode);
            }

            @Override
            public void onError(Response<LiveInfoEntityArray> response) {
                super.onError(response);
                markLoading(refreshMode);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished(refreshMode);
                //设置数据为空的提示
                if (!isAdded() || mRecyclerView == null || mEmptyLayout == null) {
                    return;
                }
                // After a successful load with refreshMode false, the pinned entry keeps the list
                // non-empty, so this branch is reached only when no such load has filled it.
                if (noticeList.isEmpty()) {
                    mRecyclerView.setVisibility(View.GONE);
                    mEmptyLayout.show(R.drawable.icon_empty_notice, getString(R.string.empty_no_data_title));
                } else {
                    if (mRefreshLayout != null) {
                        mRefreshLayout.setVisibility(View.VISIBLE);
                    }
                    if (mRecyclerView != null) {
                        mRecyclerView.setVisibility(View.VISIBLE);
                    }
                    if (mEmptyLayout != null) {
                        mEmptyLayout.hide();
                    }
                }

            }
        });

    }


    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        // The list must exist before the adapter is built and before any load or event handler
        // touches it.
        noticeList = new ArrayList<>();
        final GridLayoutManager manager = new GridLayoutManager(getActivity(), 1);
        manager.setOrientation(GridLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);
        noticeAdapter = new NoticeRcvAdapter(getActivity(), noticeList, 2);
        ScaleInAnimationAdapter scaleInAnimationAdapter = new ScaleInAnimationAdapter(noticeAdapter);
        scaleInAnimationAdapter.setDuration(1000);
        // With first-only turned off, items animate each time they are bound, not just the first
        // time they appear, and each animation takes 1000 ms.
        scaleInAnimationAdapter.setFirstOnly(false);
        recyclerView.setAdapter(scaleInAnimationAdapter);
        noticeAdapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int pos) {
                // pos indexes noticeList directly, so the pinned entry counts as position 0;
                // entries with no video id do nothing when clicked.
                String vid = noticeList.get(pos).getVid();
                if (TextUtils.isEmpty(vid))
                    return;

                // Watching is blocked while the application is in solo mode.
                if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                    ToastUtils.showToast(activity, R.string.is_waiting_cant_watching);
                    return;
                }

                ShareUtils.watchVideo(getContext(), vid);

            }
        });
        noticeAdapter.setNoticeListener(new LiveNoticeItem.OnNoticeActionListener() {
            @Override
            public void onNoticeAction(View view, LiveNoticeEntity notice) {
                confirmDeleteLiveNotice(notice);
            }

            @Override
            public void onSubscribeChanged() {
                noticeAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Asks for confirmation, then calls subscribeNotice with the notice id. Only on success is the
     * entry removed from the list.
     */
    private void confirmDeleteLiveNotice(final LiveNoticeEntity notice) {
        DialogUtils.createConfirmDialog(getActivity(), R.string.dialog_title_confirm_delete_live_notice, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                ApiHelper.getInstance(activity).subscribeNotice(notice.getNid(), activity, new LotusCallback<String>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        // The loading dialog opened here is closed in onFinish; both it and the
                        // success handler first check that the activity is still alive.
                        showLoadingDialog(R.string.loading_data, false, false);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        if (!activity.isDestroyed()) {
                            noticeList.remove(notice);
                            noticeAdapter.notifyDataSetChanged();
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if (!activity.isDestroyed()) {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }
                });
            }
        }).show();
    }

    /**
     * Keeps a copy of the visibility hint for refreshCurrentFragment.
     */
    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        visibleToUser = isVisibleToUser;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshCurrentFragment(RefreshMainPageFragmentEvent evt) {
        if (visibleToUser && evt != null) {
            // Reloads from cursor 0 with refreshMode false, which rebuilds the list starting from
            // the pinned entry.
            loadData(false, 0);
        }
    }
}
