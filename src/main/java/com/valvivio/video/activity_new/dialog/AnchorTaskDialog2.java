/*
 * Bottom-sheet dialog that takes a name, posts it to the anchor task list endpoint and fills a
 * vertical list with the returned tasks, sorted by status. The constructor builds the window and
 * the list once. showTasks shows the dialog and then starts the request, which lets the callbacks
 * check isShowing. The shared tasks list and the taskLoadFailed flag carry state from the success
 * and error callbacks to onFinish, which chooses between the list, a no-data message and a done
 * message.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.util.DensityUtil;
import com.valvivio.video.adapter_new.DialogUserTaskRvAdapter;
import com.valvivio.video.bean.AnchorTaskEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class AnchorTaskDialog2 extends Dialog {

    private Context context;
    private RecyclerView recyclerView;
    private AppCompatTextView emptyText;
    private SmartRefreshLayout refreshLayout;
    /**
     * Starts empty. Each successful response replaces it rather than refilling it, and onFinish
     * reads its size to decide what to show.
     */
    private List<AnchorTaskEntity.TaskList> tasks = new ArrayList<>();

    private DialogUserTaskRvAdapter taskAdapter;
    /**
     * Reset to false at the start of every request and set by either error callback. When no tasks
     * are held, it selects the no-data text over the done text.
     */
    protected boolean taskLoadFailed;

    public AnchorTaskDialog2(Context context) {
        super(context, R.style.NoTitle_Dialog);
        this.context = context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.dialog_user_anchor_task_layout);
        Window window = getWindow();
        if (window != null) {
            window.setWindowAnimations(R.style.Dialog_Anim_Slide);
            WindowManager.LayoutParams layoutParams = window.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
            layoutParams.gravity = Gravity.BOTTOM;
            window.setAttributes(layoutParams);
        }
        setCanceledOnTouchOutside(true);
        setCancelable(true);
        // The refresh and list views come from another package's R class, while the empty text
        // comes from this app's R. All three must exist in the inflated layout, or findViewById
        // returns null and the setup calls below throw.
        refreshLayout = findViewById(com.magic.channel.R.id.smart_refresh_layout);
        recyclerView = findViewById(com.magic.channel.R.id.recycler_view);

        emptyText = findViewById(R.id.empty_text);
        // Pull to refresh and load-more are both turned off, so the layout only wraps the list.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableAutoLoadMore(false);
        refreshLayout.setEnableRefresh(false);
        taskAdapter = new DialogUserTaskRvAdapter(context, tasks);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Adds 5 dp below every row, converted to pixels for the current density; at
                // density 3.0 that is 15 px.
                outRect.bottom = DensityUtil.dp2px(5.0F);

            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        recyclerView.setAdapter(taskAdapter);
    }


    public void showTasks(String name) {
        // Showing first matters because onSuccess drops a response that arrives while the dialog
        // is not showing.
        super.show();
        requestTasks(name);

    }

    private void requestTasks(String name) {
        // Cleared here so that a failure from an earlier call does not select the no-data text for
        // this one.
        taskLoadFailed = false;
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.ANCHOR_TASK_LIST)
                .tag(context))
                .params("name", name))
                .executeLotus(new com.lzy.okgo.callback.LotusCallback<List<AnchorTaskEntity.TaskList>>() {
                    // A null body leaves the previous tasks in place, and a response that arrives
                    // after dismissal is dropped too.
                    @Override
                    public void onSuccess(Response<List<AnchorTaskEntity.TaskList>> response) {
                        List<AnchorTaskEntity.TaskList> taskList = response.body();
                        if (taskList != null && isShowing()) {
                            tasks.clear();
                            // The field now points at the response's own list, so the sort below
                            // reorders that list and the adapter is handed the same object.
                            tasks = taskList;
                            Collections.sort(tasks, new Comparator<AnchorTaskEntity.TaskList>() {
                                @Override
                                public int compare(AnchorTaskEntity.TaskList lhs, AnchorTaskEntity.TaskList rhs) {
                                    // Sorts ascending by subtracting statuses, so statuses 2, 0, 1
                                    // end as 0, 1, 2. Equal statuses keep their order because
                                    // Collections.sort is stable.
                                    return lhs.getStatus() - rhs.getStatus();
                                }
                            });
                            taskAdapter.setTasks(tasks);
                        }
                    }

                    @Override
                    public void onError(Response<List<AnchorTaskEntity.TaskList>> response) {
                        super.onError(response);
                        // Any transport or parse error marks the load as failed for onFinish.
                        taskLoadFailed = true;
                    }
                    @Override
                    public void onLotusError(int statusCode, String message) {
                        // Server-reported failures also show the server's message as a toast.
                        super.onLotusError(statusCode, message);
                        taskLoadFailed = true;
                        ToastUtils.showToast(context, message);
                    }

                    // Runs after success or error. With tasks present the list is shown. With
                    // none, the empty text is shown, and its wording depends on taskLoadFailed: a
                    // failure gives the no-data title, while a successful empty list gives the
                    // done tip.
                    @Override
                    public void onFinish() {
                        super.onFinish();
                        refreshLayout.finishRefresh();
                        // Tasks kept from an earlier successful call still count here, so a later
                        // failed request keeps showing the old list.
                        if (tasks.size() > 0) {
                            refreshLayout.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.VISIBLE);
                            emptyText.setVisibility(View.GONE);
                        } else {
                            emptyText.setVisibility(View.VISIBLE);
                            if (taskLoadFailed) {
                                showEmptyState();
                            } else {
                                showDoneState();
                            }
                        }
                    }
                });
    }

    private void showEmptyState() {
        recyclerView.setVisibility(View.GONE);
        emptyText.setText(context.getString(R.string.empty_no_data_title));
    }

    private void showDoneState() {
        recyclerView.setVisibility(View.GONE);
        emptyText.setText(context.getString(R.string.task_done_tips));
    }
}
