/*
 * Shows the text messages of one message group as a chat-like list, read from MESSAGE_ITEMS 20 at
 * a time with load-more turned off. The group id, title, icon and user id come from intent extras,
 * and opening the screen posts EventBus code 47. Only items of content type 0 are kept, each
 * stored as a UserEntity with its text, time and the group icon. For every group except id 1,
 * items are reversed and each load ends by scrolling to the last row: at once on the first load
 * and after one second on later loads. Paging is kept in this class through nextStart and the
 * overridden onDataLoaded.
 */
package com.valvivio.video.activity_new.activity.message;

import android.os.Message;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.activity_new.item.SecretaryRvAdapter;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.bean.NewMessageItemEntityArray;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 小秘书页
 */
public class SecretaryActivity extends BaseRefreshListActivity {

    PreferenceStore messageManager;
    private long groupId;
    private List<UserEntity> messages;
    private SecretaryRvAdapter adapter;
    private String userId;
    /**
     * Handler that delays scrollRunnable; onDestroy removes any pending run.
     */
    BaseActivity.WeakHandler handler;
    private Runnable scrollRunnable;
    /**
     * True until the first load for a group other than 1 finishes; it decides whether the scroll
     * happens at once or after a delay.
     */
    private boolean firstLoad = true;
    private String groupIcon;
    /**
     * Value sent as start on the next refresh-true load, taken from the last response's next
     * field.
     */
    protected int nextStart;


    @Override
    protected void handleMessage(Message msg) {
        super.handleMessage(msg);
    }

    @Override
    protected void initViews() {
        super.initViews();
        // Both the refresh layout and the list get the same background color.
        refreshLayout.setBackgroundResource(R.color.color_f7);
        recyclerView.setBackgroundResource(R.color.color_f7);
        handler = new BaseActivity.WeakHandler<>(this);
        userId = getIntent().getStringExtra("extra_user_id");
        messageManager = PreferenceStore.getInstance(this);
        String title = getIntent().getStringExtra("extra_message_group_name");
        setEmptyImageRes(R.drawable.ic_no_firends);
        if (!TextUtils.isEmpty(title)) {
            setTitle2(title);
        }
        EventBus.getDefault().post(new EventBusMessage(47));
        groupId = getIntent().getLongExtra("extra_message_group_id", -1);
        groupIcon = getIntent().getStringExtra("extra_message_group_icon");
        if (groupId < 0) {
            ToastUtils.showToast(this, R.string.msg_error);
            // A missing group id arrives as -1 and closes the screen; finish does not return, so
            // setup continues below.
            finish();
        }

        if (TextUtils.isEmpty(userId)) {
            userId = PreferenceStore.getInstance(this).getName2();
        }

        // Kept as one instance so onDestroy can cancel the delayed scroll posted in onFinish.
        scrollRunnable = new Runnable() {
            @Override
            public void run() {
                scrollToBottom();
            }
        };
    }

    private void scrollToBottom() {
        // 如果 Activity 已销毁，则不执行
        if (isFinishing()) {
            return;
        }
        // 滚动到底部
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                // The target is the last adapter position, for example 14 when 15 rows are shown.
                recyclerView.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }


    @Override
    protected void loadData(final boolean refresh, int curPage) {

        Map<String, String> params = new HashMap<>();

        int start = 0;
        // A refresh-true load continues from the cursor of the previous response; otherwise it
        // starts at 0. Example: with nextStart 40, start is 40 when refresh is true and 0 when it
        // is false.
        if (refresh && nextStart > 0) {
            start = nextStart;
        }
        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(ApiUrls.MESSAGE_ITEMS)
                .tag(this))
                .params("groupid", groupId))
                .params("start", start))
                .params("count", 20))
                .execute(new JsonCallback<NewMessageItemEntityArray>() {

                    @Override
                    public void onSuccess(Response<NewMessageItemEntityArray> response) {
                        NewMessageItemEntityArray data = response.body();
                        if (!isFinishing()) {
                            if (data != null) {
                                List<NewMessageItemEntityArray.ItemsEntity> items = data.getItems();
                                if (groupId != 1L) {
                                    Collections.reverse(items);
                                }

                                // With refresh false the shown messages are replaced; with refresh
                                // true the new ones are appended.
                                if (!refresh) {
                                    messages.clear();
                                }
                                // Saved before the rows are built so the next refresh-true load
                                // starts from it.
                                nextStart = data.getNext();
                                for (int i = 0; i < items.size(); i++) {
                                    NewMessageItemEntityArray.ItemsEntity entity = items.get(i);

                                    // Only type 0 items become rows, and the avatar is the group
                                    // icon from the intent rather than per-message data.
                                    if (entity.getContent().getType() == 0) {
                                        final NewMessageItemEntityArray.ItemsEntity.ContentEntity.DataEntity dataEntity = items.get(i).getContent().getData();
                                        UserEntity userEntity = new UserEntity();
                                        userEntity.setContent(dataEntity.getText());
                                        userEntity.setTime(entity.getTime());
                                        userEntity.setLogourl(groupIcon);
                                        messages.add(userEntity);
                                    }
                                }

                                adapter.setList(messages);
                                onDataLoaded(refresh, data.getNext(), data.getCount());
                            }
                        }

                    }

                    @Override
                    public void onError(Response<NewMessageItemEntityArray> response) {
                        super.onError(response);
                        markLoading(refresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();

                        // Skips list updates and scrolling while the screen is closing.
                        if (isFinishing()) {
                            return;
                        }
                        onLoadFinished(refresh);
                        // Group 1, the one group not reversed, is never scrolled automatically.
                        if (groupId != 1) {
                            if (messages.size() > 0) {
                                if (firstLoad) {
                                    firstLoad = false;
                                    scrollToBottom();
                                } else {
                                    // Later loads scroll after 1000 ms through the handler, so
                                    // onDestroy can still cancel the scroll.
                                    handler.postDelayed(scrollRunnable, 1000);
                                }
                            } else {
                                // An empty first load still clears firstLoad, so the next
                                // non-empty load uses the delayed scroll.
                                firstLoad = false;
                            }
                        }
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }
                });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        messages = new ArrayList<>();
        adapter = new SecretaryRvAdapter(this, false);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        // Load-more is disabled on the refresh layout.
        refreshLayout.setEnableLoadMore(false);
        this.recyclerView.setAdapter(adapter);
    }


    @Override
    protected void onDataLoaded(boolean refresh, int next, int count) {
        loading = false;
        if (next >= 0) {
            this.page = next;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes a delayed scroll still pending, so it cannot run after the screen is destroyed.
        handler.removeCallbacks(scrollRunnable);
    }
}
