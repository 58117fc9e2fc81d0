/*
 * Shows the notifications of one message group in a paged list with pull-to-refresh and
 * swipe-to-delete. The group id comes from the launching intent. initViews wires the refresh
 * layout, the auto load-more and the swipe menu, and initData starts the first loadData(false).
 * loadData fetches 20 entries from offset start; a full page moves start to the server's next
 * value, and a reload resets it to 0 and replaces the list. Deleting one row removes it locally on
 * success, while clearing the whole group from the dialog reloads from the start, as does an
 * EventBus message whose what is 54.
 */
package com.valvivio.video.activity_new.activity;

import android.graphics.Color;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.yanzhenjie.recyclerview.OnItemMenuClickListener;
import com.yanzhenjie.recyclerview.SwipeMenu;
import com.yanzhenjie.recyclerview.SwipeMenuBridge;
import com.yanzhenjie.recyclerview.SwipeMenuCreator;
import com.yanzhenjie.recyclerview.SwipeMenuItem;
import com.yanzhenjie.recyclerview.SwipeRecyclerView;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.adapter_new.NotificationTrendAdapter;
import com.valvivio.video.bean.NotificationInfoEntity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.network.NotificationInfoEntityArray;
import com.valvivio.video.dialog.ClearNotificationDialog;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ScreenUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.view.EmptyView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NotificationTrendActivity extends BaseInjectActivity implements OnRefreshListener {

    @BindView(R.id.tv_common_title)
    AppCompatTextView mTitleTv;
    @BindView(R.id.empty_view)
    EmptyView emptyView;

    @BindView(com.magic.channel.R.id.smart_refresh_layout)
    SmartRefreshLayout mRefreshLayout;
    @BindView(com.magic.channel.R.id.recycler_view)
    SwipeRecyclerView recyclerView;
    private NotificationTrendAdapter adapter;
    /**
     * Shared with the adapter. loadData fills it, deleteMessage removes from it, and the swipe
     * menu, the item-menu handler and the clear button read its size.
     */
    private List<NotificationInfoEntity> notificationList;
    /**
     * Whether another page may exist. Each successful page sets it, and onFinish applies it to the
     * refresh layout's load-more switch.
     */
    private boolean hasMore = false;
    /**
     * Offset of the next page request: 0 for a reload, otherwise the next value from the last full
     * page.
     */
    private int start = 0;
    /**
     * Group whose notifications are listed, read from the intent; it is -1 when the extra is
     * absent.
     */
    private long groupId;
    /**
     * Created on the first clear tap and reused afterwards, so its confirm listener is attached
     * only once.
     */
    private ClearNotificationDialog dialog;


    @Override
    protected void initViews() {
        // Registered here so that group reload messages reach onEventMessage.
        registerEventBus();
        groupId = getIntent().getLongExtra("extra_message_group_id", -1);
        String groupName = getIntent().getStringExtra("extra_message_group_name");
        // A missing group id falls back to the default -1, which shows an error toast and finishes
        // the activity.
        if (groupId < 0) {
            ToastUtils.showToast(this, R.string.msg_error);
            finish();
        }
        if (!TextUtils.isEmpty(groupName)) {
            mTitleTv.setText(groupName);
        }
        notificationList = new ArrayList<>();
        adapter = new NotificationTrendAdapter(mActivity, notificationList);
        // The refresh layout only handles pull-to-refresh. Paging comes from SwipeRecyclerView's
        // auto load-more, whose listener calls loadData(true).
        mRefreshLayout.setEnableLoadMore(false);
        mRefreshLayout.setEnableRefresh(true);
        mRefreshLayout.setEnableLoadMoreWhenContentNotFull(true);
        mRefreshLayout.setOnRefreshListener(this);

        recyclerView.setAutoLoadMore(true);
        recyclerView.setLoadMoreListener(new SwipeRecyclerView.LoadMoreListener() {
            @Override
            public void onLoadMore() {
                loadData(true);
            }
        });

        recyclerView.setSwipeMenuCreator(new SwipeMenuCreator() {
            @Override
            public void onCreateMenu(SwipeMenu leftMenu, SwipeMenu rightMenu, int viewType) {
                if (viewType >= notificationList.size()) {
                    return;
                }
                SwipeMenuItem deleteItem = new SwipeMenuItem(mActivity);
                deleteItem.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.left_delete_color));
                deleteItem.setTextColor(Color.WHITE);
                deleteItem.setText(R.string.delete);
                deleteItem.setTextSize(12);
                // Height -1 makes the delete item as tall as the row; the width is 63 dp converted
                // to pixels.
                deleteItem.setHeight(-1);
                deleteItem.setWidth(ScreenUtils.dpToPx(mActivity, 63));
                rightMenu.addMenuItem(deleteItem);
            }
        });
        recyclerView.setOnItemMenuClickListener(new OnItemMenuClickListener() {
            @Override
            public void onItemClick(SwipeMenuBridge menuBridge, final int position) {
                menuBridge.closeMenu();
                // Ignores a position that is no longer valid because the list shrank while the
                // menu was open.
                if (position >= adapter.getItemCount()) {
                    return;
                }
                // Entries without content data are skipped, because the delete request needs their
                // msg_id.
                if (notificationList.get(position).getContent() != null && notificationList.get(position).getContent().getData() != null) {
                    deleteMessage(false, notificationList.get(position).getContent().getData().getMsg_id(), position);
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Gives every row 10 dp above and below, so neighbouring rows end up 20 dp apart.
                outRect.bottom = outRect.top = com.scwang.smartrefresh.layout.old.util.DensityUtil.dp2px(10.0F);
            }
        });
        recyclerView.setAdapter(adapter);

    }

    /**
     * isNotification true clears the group and reloads from offset 0. False deletes msgId and
     * removes the row at position locally, without a reload. Position is the index captured at
     * click time; the entry found there is looked up again when the reply arrives.
     */
    private void deleteMessage(final boolean isNotification, int msgId, final int position) {
        final NotificationInfoEntity item = isNotification ? null : notificationList.get(position);
        // isNotification and msgId are passed through as given; the group clear passes 0 for
        // msgId.
        ApiHelper.readMessages(isNotification, msgId, new LotusCallback<Object>() {
            @Override
            public void onSuccess(Response<Object> response) {
                if (isNotification) {
                    ToastUtils.showToast(mActivity, R.string.delete_notification_sucess);
                    loadData(false);
                } else {
                    ToastUtils.showToast(mActivity, R.string.delete_message_sucess);
                    // If the captured entry is no longer in the list, for example after a reload
                    // cleared it, indexOf gives -1 and nothing is removed.
                    int index = notificationList.indexOf(item);
                    if (index >= 0) {
                        notificationList.remove(index);
                        // Animates the removal of this one row instead of rebinding the whole
                        // list.
                        adapter.notifyItemRemoved(index);
                    }
                }

            }

            @Override
            public void onLotusError(int lotusCode, String lotusMsg) {
                super.onLotusError(lotusCode, lotusMsg);
                if (isNotification) {
                    ToastUtils.showToast(mActivity, R.string.delete_notification_fail);
                } else {
                    ToastUtils.showToast(mActivity, R.string.delete_message_fail);
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_notification_trends;
    }

    @Override
    protected void initData() {
        loadData(false);
    }

    private void loadData(final boolean more) {
        if (!more) {
            // A reload always restarts at offset 0. A load-more keeps the offset stored by the
            // last full page.
            start = 0;
        }
        // tag(this) files the request under this activity, so OkGo can cancel it by that tag.
        OkGo.<NotificationInfoEntityArray>get(ApiUrls.NOTIFICATION_GROUP_LIST)
                .tag(this)
                .params("groupid", groupId)
                .params("start", start)
                .params("count", 20)
                .execute(new JsonCallback<NotificationInfoEntityArray>() {
                    // Set once a successful body has been applied. onFinish checks it so it does
                    // not end the load-more state a second time.
                    private boolean pageFinished;
                    @Override
                    public void onSuccess(Response<NotificationInfoEntityArray> response) {
                        NotificationInfoEntityArray body = response.body();
                        // Replies that arrive after the activity has started finishing change
                        // nothing.
                        if (!isFinishing() && body != null) {
                            pageFinished = true;
                            if (!more) {
                                notificationList.clear();
                            }

                            if (body.getList() != null) {
                                notificationList.addAll(body.getList());
                                adapter.setNotifications(notificationList);
                                hasMore = true;
                            } else {
                                hasMore = false;
                            }
                            // The end test uses the count reported by the server, not the size of
                            // the list. Example: count 20 with next 40 stores start = 40 and keeps
                            // load-more on; count 12 ends paging with loadMoreFinish(true, false).
                            if (body.getCount() < 20) {
                                hasMore = false;
                                mRefreshLayout.setEnableLoadMore(false);
                                recyclerView.loadMoreFinish(true, false);
                            } else {
                                start = body.getNext();
                                recyclerView.loadMoreFinish(false, true);
                            }
                        }
                    }

                    @Override
                    public void onErrorInfo(String retval, String reterr) {
                        super.onErrorInfo(retval, reterr);
                        // Shows the server's error text as is.
                        ToastUtils.showToast(mActivity, reterr);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        mRefreshLayout.finishRefresh();
                        // onFinish runs after both success and error, so the spinner stops either
                        // way. After an error, hasMore keeps the value from the last successful
                        // page.
                        mRefreshLayout.setEnableLoadMore(hasMore);

                        if (!more) {
                            mRefreshLayout.finishRefresh();
                            // The empty view is checked only after a reload. A failed or empty
                            // load-more leaves the visible list as it was.
                            if (notificationList.size() <= 0) {
                                showEmptyView(true);
                            } else {
                                showEmptyView(false);
                            }
                        } else {
                            if (!pageFinished) {
                                // After a failed load-more, SwipeRecyclerView is told loading has
                                // ended, with hasMore as its more-data flag, so it can try again.
                                recyclerView.loadMoreFinish(false, hasMore);
                            }
                            mRefreshLayout.finishLoadMore();
                        }

                    }
                });
    }

    /**
     * Shows either the empty view or the list, never both.
     */
    private void showEmptyView(boolean isShow) {
        if (isShow) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    @Override
    @OnClick({R.id.iv_common_back, R.id.tv_clear_up})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            case R.id.tv_clear_up:
                // The clear dialog opens only when at least one notification is listed.
                if (notificationList.size() > 0) {
                    if (dialog == null) {
                        dialog = new ClearNotificationDialog(this);
                        dialog.setConfirmClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The group clear uses neither a message id nor a row, so it
                                // passes 0 for both.
                                deleteMessage(true, 0, 0);
                                dialog.dismiss();
                            }
                        });
                    }
                    dialog.show();
                }
                break;
        }
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        loadData(false);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMessage(EventBusMessage memberShipInfo) {
        switch (memberShipInfo.getWhat()) {
            // A message whose what is 54 reloads the list from offset 0.
            case 54:
                loadData(false);
                break;
        }
    }
}
