/*
 * Bottom-anchored dialog that lists the guard images for one anchor and lets the user make one the
 * default. showForAnchor stores the anchor name, posts to GUARD_IMAGE_LIST_URL and then shows the
 * dialog. The response fills the adapter and restyles the set-default label, and onFinish hands
 * over to finishLoading, which stops the refresh spinner and chooses between the list, the empty
 * view and the network-error view. Picking an image in the adapter, or tapping the label, posts to
 * GUARD_IMAGE_SET_URL; on success the list reloads and an EventBus message goes out.
 */
package com.valvivio.video.activity_new.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.request.PostRequest;
import com.scwang.smartrefresh.layout.old.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.old.api.RefreshLayout;
import com.scwang.smartrefresh.layout.old.listener.OnRefreshListener;
import com.valvivio.video.activity_new.item.GuardImageRvAdapter;
import com.valvivio.video.activity_new.view.FullyGridLayoutManager;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.guard.GuardImageInfo;
import com.valvivio.video.callback2.StringCallback;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.view_new.EmptyLayout;

import org.greenrobot.eventbus.EventBus;

public class GuardImageDialog extends Dialog implements OnRefreshListener {

    ImageView backButton;
    protected SmartRefreshLayout refreshLayout;
    protected RecyclerView recyclerView;
    protected EmptyLayout emptyLayout;
    private GuardImageRvAdapter adapter;
    private TextView setDefaultView;
    private String anchorName;
    private Context context;

    /**
     * Image and text that showEmptyView puts in the empty layout when a successful load leaves the
     * list with no items.
     */
    private int emptyImageRes = R.drawable.personal_empty;
    private int emptyTextRes = R.string.empty_no_data_title;
    /**
     * Records that the current list request failed. onLoadError sets it, and finishLoading reads
     * it and then clears it, so it covers only one request.
     */
    protected boolean loadFailed;

    public GuardImageDialog(Context cxt) {
        super(cxt, R.style.NoTitle_Dialog);
        setContentView(R.layout.dialog_guard_image_layout);
        context = cxt;
        initViews();
    }

    private void initViews() {
        Window window = getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = context.getResources().getDisplayMetrics().heightPixels;
            window.setGravity(Gravity.BOTTOM | Gravity.END);
            window.setAttributes(lp);
        }

        setDefaultView = (TextView) findViewById(R.id.tv_set_default);
        setDefaultView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The label's text also serves as its state: onSuccess sets it to already_set when
                // the server reports the image as hidden. While it shows that text a tap does
                // nothing; otherwise the tap sends "0" as the image id.
                if (!context.getString(R.string.already_set).equals(setDefaultView.getText().toString())) {
                    setDefaultImage("0");
                }
            }
        });

        // The adapter reports the chosen image id through this callback, which forwards it to
        // setDefaultImage.
        adapter = new GuardImageRvAdapter(context, new StringCallback() {
            @Override
            public void onResult(String str) {
                setDefaultImage(str);
            }
        });
        // A three-column vertical grid for the image thumbnails.
        FullyGridLayoutManager fullyGridLayoutManager = new FullyGridLayoutManager(context, 3);
        fullyGridLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        backButton = (ImageView) findViewById(R.id.iv_common_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        refreshLayout = (SmartRefreshLayout) findViewById(com.magic.channel.R.id.smart_refresh_layout);
        recyclerView = (RecyclerView) findViewById(com.magic.channel.R.id.recycler_view);
        emptyLayout = (EmptyLayout) findViewById(R.id.empty_layout);

        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(fullyGridLayoutManager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(true);

        recyclerView.setAdapter(adapter);
        // Load-more is switched off, so requestImages is only ever called with false and only the
        // refresh spinner is ever stopped.
        refreshLayout.setEnableLoadMore(false);

        refreshLayout.setOnRefreshListener(this);
    }

    /**
     * anchorName must be assigned before refreshImages, because the request reads it as a
     * parameter. The request starts before show, and the isShowing checks in the callbacks discard
     * any result that arrives after the dialog has closed.
     */
    public void showForAnchor(String anchorName) {
        this.anchorName = anchorName;
        refreshImages();
        super.show();
    }

    private void refreshImages() {
        requestImages(false);
    }

    /**
     * IsLoadMore only decides which spinner finishLoading stops. The request is tagged with this
     * dialog.
     */
    private void requestImages(final boolean IsLoadMore) {
        ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.GUARD_IMAGE_LIST_URL).tag(this))
                .params("anchorName", anchorName, new boolean[0])).executeLotus(new com.lzy.okgo.callback.LotusCallback<GuardImageInfo>() {
            @Override
            public void onSuccess(com.lzy.okgo.model.Response<GuardImageInfo> response) {
                // A response that arrives after the dialog has been dismissed is dropped without
                // touching the views.
                if (!isShowing()) {
                    return;
                }
                GuardImageInfo guardImageInfo = response.body();
                if (guardImageInfo != null) {
                    if (guardImageInfo.isHideImage()) {
                        setDefaultView.setText(R.string.already_set);
                        setDefaultView.setBackgroundResource(R.drawable.shape_guard_already_set_bg);
                    } else {
                        setDefaultView.setText(R.string.set_default);
                        setDefaultView.setBackgroundResource(R.drawable.shape_task_red_bg);
                    }
                    // The list is replaced only when the body is non-null. A null body leaves the
                    // previous items in place, and finishLoading then judges the empty state from
                    // that old count.
                    adapter.setList(guardImageInfo.getImages());
                }
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish follows either success or error. It relies on onError having already
                // run, so that loadFailed is set by the time finishLoading reads it.
                finishLoading(IsLoadMore);
            }

            @Override
            public void onError(com.lzy.okgo.model.Response<GuardImageInfo> response) {
                super.onError(response);
                onLoadError();
            }
        });
    }

    protected void onLoadError() {
        loadFailed = true;
    }

    /**
     * If the dialog is already closed, this only resets the flag. Otherwise it stops the spinner
     * and, for a refresh, picks what to display from the adapter's item count and loadFailed.
     */
    protected void finishLoading(boolean loadMore) {
        if (!isShowing()) {
            loadFailed = false;
            return;
        }
        if (!loadMore) {
            refreshLayout.finishRefresh();
        } else {
            refreshLayout.finishLoadMore();
        }
        // For example, a failed request with 0 items shows the network error, a successful one
        // with 0 items shows the empty view, and a failed request that leaves earlier items in the
        // adapter keeps the list visible.
        if (!loadMore) {
            if (getListCount() > 0) {
                refreshLayout.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                emptyLayout.hide();
            } else {
                if (loadFailed) {
                    showNetworkError();
                } else {
                    showEmptyView();
                }
            }
        }
        // The flag is cleared so that the outcome of the next request is judged on its own.
        loadFailed = false;
    }

    protected void showEmptyView() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(emptyImageRes, context.getString(emptyTextRes));
    }

    /**
     * Counts through the RecyclerView's adapter and returns 0 if either the view or the adapter is
     * missing.
     */
    protected int getListCount() {
        if (recyclerView != null && recyclerView.getAdapter() != null) {
            return recyclerView.getAdapter().getItemCount();
        }
        return 0;
    }

    protected void showNetworkError() {
        recyclerView.setVisibility(View.GONE);
        emptyLayout.show(R.drawable.personal_empty, context.getString(R.string.Network_error));
    }

    /**
     * imgId is an image id from the adapter, or "0" from the label's click handler.
     */
    private void setDefaultImage(String imgId) {
        ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.GUARD_IMAGE_SET_URL)
                .params("imgId", imgId, new boolean[0])).params("anchorName", anchorName, new boolean[0])).tag(this))
                .executeLotus(new com.lzy.okgo.callback.LotusCallback<String>() {
            protected boolean enableErrorToast() {
                return true;
            }

            public void onStart(com.lzy.okgo.request.base.Request<String, ? extends com.lzy.okgo.request.base.Request> request) {
                super.onStart(request);
            }

            // A successful change reloads the list, which also updates the label's text and style,
            // and then posts EventBusMessage(43) to the default bus.
            public void onSuccess(com.lzy.okgo.model.Response<String> response) {
                refreshImages();
                EventBus.getDefault().post(new EventBusMessage(43));
            }

            public void onError(com.lzy.okgo.model.Response<String> response) {
                super.onError(response);
            }

            public void onFinish() {
                super.onFinish();
            }
        });
    }

    @Override
    public void onRefresh(RefreshLayout refreshLayout) {
        // Pull-to-refresh repeats the same list request, and finishLoading stops the spinner when
        // that request finishes.
        refreshImages();
    }
}
