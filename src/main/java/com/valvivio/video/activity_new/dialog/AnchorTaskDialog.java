/*
 * Shows a bottom-anchored dialog that lists anchor tasks from the server, shows the coin balance,
 * and lets the user claim a reward or open a mall page. Every show() calls loadTasks(), whose
 * success callback refills the shared taskList and stores mallUrl; onFinish then shows either the
 * list or an empty text. Claiming a reward from an adapter row posts the task type, shows a
 * TaskFinishDialog on success and reloads the tasks, so the balance and task states come fresh
 * from the server. Tapping the mall row opens YuanbaoMallDialog only after a load has set a
 * non-empty mallUrl.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.valvivio.video.adapter_new.DialogTaskRvAdapter;
import com.valvivio.video.bean.AnchorAwardEntity;
import com.valvivio.video.bean.AnchorTaskEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class AnchorTaskDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private DialogTaskRvAdapter adapter;
    /**
     * The adapter gets this same list instance, which is cleared and refilled in place. Its size
     * in onFinish decides whether the list or the empty text is shown.
     */
    private List<AnchorTaskEntity.TaskList> taskList = new ArrayList<>();
    private AppCompatTextView assetsText;
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private AppCompatTextView emptyText;
    /**
     * Set by either error callback and read in onFinish to pick the empty message. It is reset to
     * false at the end of onFinish, so each request starts with no failure recorded.
     */
    protected boolean loadFailed;
    private LinearLayout mallLayout;
    /**
     * Stays null until a successful load; onClick ignores mall taps while it is empty.
     */
    private String mallUrl;
    private YuanbaoMallDialog mallNavigator;
    private String sourceTag;
    private TaskFinishDialog rewardDialog;

    public AnchorTaskDialog(Context context, String sourceTag) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        this.sourceTag = sourceTag;
        // Views are bound in the constructor, so they exist before show() triggers the first
        // request.
        initView();
    }

    private void initView() {
        setContentView(R.layout.dialog_anchor_task_layout);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams params = window.getAttributes();
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            params.height = WindowManager.LayoutParams.WRAP_CONTENT;
            // Full width, content height, pinned to the bottom of the screen, with a slide
            // animation.
            params.gravity = Gravity.BOTTOM;
            window.setAttributes(params);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        assetsText = findViewById(R.id.tv_yuanbao_assets);
        mallLayout = findViewById(R.id.yuanbao_mall_ll);
        recyclerView = findViewById(com.magic.channel.R.id.recycler_view);
        refreshLayout = findViewById(com.magic.channel.R.id.smart_refresh_layout);
        emptyText = findViewById(R.id.empty_text);
        // Pull gestures are all disabled; the layout only wraps the list, and onFinish still calls
        // finishRefresh on it.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        adapter = new DialogTaskRvAdapter(context, taskList);
        adapter.setOnTaskActionListener(new DialogTaskRvAdapter.OnTaskActionListener() {
            @Override
            public void onTaskAction(int type, int amount) {
                // The adapter reports a task type and amount. The type is posted as the "type"
                // parameter; the amount is only used in the success message.
                receiveReward(type, amount);
            }
        });
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds a 5dp gap below every item.
                outRect.bottom = com.scwang.smartrefresh.layout.old.util.DensityUtil.dp2px(5.0F);
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(adapter);

        mallLayout.setOnClickListener(this);
    }

    @Override
    public void show() {
        super.show();
        // The request starts after super.show() because onSuccess drops results unless isShowing()
        // is true. Each show reloads the list.
        loadTasks();
    }

    private void loadTasks() {
        PostRequest request = OkGo.post(ApiUrls.ANCHOR_TASK_URL)
                .tag(context);
        request.executeLotus(new com.lzy.okgo.callback.LotusCallback<AnchorTaskEntity>() {
            @Override
            public void onSuccess(Response<AnchorTaskEntity> response) {
                AnchorTaskEntity anchorTaskEntity = response.body();
                // A response that arrives after dismissal is discarded. A null task list keeps the
                // previous items, but the balance and mallUrl are still updated.
                if (anchorTaskEntity != null && AnchorTaskDialog.this.isShowing()) {
                    if (anchorTaskEntity.getTaskList() != null) {
                        taskList.clear();
                        taskList.addAll(anchorTaskEntity.getTaskList());
                    }
                    adapter.setTasks(taskList);
                    // String concatenation turns the balance into text, so setText receives a
                    // CharSequence.
                    assetsText.setText("" + anchorTaskEntity.getGcoin());
                    mallUrl = anchorTaskEntity.getAnchorMallUrl();
                }
            }

            @Override
            public void onError(Response<AnchorTaskEntity> response) {
                super.onError(response);
                loadFailed = true;
            }

            @Override
            public void onLotusError(int errno, String msg) {
                super.onLotusError(errno, msg);
                loadFailed = true;
                ToastUtils.showToast(context, msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                refreshLayout.finishRefresh();
                // Runs after success or error. For example, a failed load with no items shows the
                // no-data text, while a successful load with zero tasks shows the task-done tip. A
                // failed load that still has items from an earlier load keeps the list visible.
                if (taskList.size() > 0) {
                    refreshLayout.setVisibility(View.VISIBLE);
                    recyclerView.setVisibility(View.VISIBLE);
                    emptyText.setVisibility(View.GONE);
                } else {
                    emptyText.setVisibility(View.VISIBLE);
                    if (loadFailed) {
                        showEmptyNoData();
                    } else {
                        showTaskDone();
                    }

                }
                loadFailed = false;
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.yuanbao_mall_ll:
                // A tap before any successful load does nothing.
                if (!TextUtils.isEmpty(mallUrl)) {
                    if (mallNavigator == null) {
                        // Created on first use and reused for later taps.
                        mallNavigator = new YuanbaoMallDialog(context);
                    }
                    mallNavigator.showMall(mallUrl, sourceTag);
                }
                break;
            default:
                break;
        }
    }

    private void receiveReward(int taskId, int award) {
        PostRequest request = OkGo.post(ApiUrls.ANCHOR_TASK_AWARD_URL)
                .tag(context)
                .params("type", taskId);
        request.executeLotus(new com.lzy.okgo.callback.LotusCallback<AnchorAwardEntity>() {
            @Override
            public void onSuccess(Response<AnchorAwardEntity> response) {
                AnchorAwardEntity anchorAward = response.body();
                if (anchorAward != null && anchorAward.getData()) {
                    if (rewardDialog == null) {
                        rewardDialog = new TaskFinishDialog(context);
                    }
                    // The receive_reward string is formatted with the amount the adapter reported;
                    // an award of 50 fills its placeholder with 50.
                    rewardDialog.showTask(String.format(context.getString(R.string.receive_reward), award));
                    // Reloads only after the server confirms the claim, so task states and balance
                    // are refreshed.
                    loadTasks();
                }
            }

            @Override
            public void onLotusError(int errno, String msg) {
                super.onLotusError(errno, msg);
                ToastUtils.showToast(context, msg);
            }
        });
    }

    private void showEmptyNoData() {
        recyclerView.setVisibility(View.GONE);
        emptyText.setText(context.getString(R.string.empty_no_data_title));
    }

    private void showTaskDone() {
        recyclerView.setVisibility(View.GONE);
        emptyText.setText(context.getString(R.string.task_done_tips));
    }

    /**
     * Lets a caller overwrite the shown balance; the next successful loadTasks replaces it with
     * the server's gcoin.
     */
    public void setAssets(int assets) {
        assetsText.setText("" + assets);
    }
}
