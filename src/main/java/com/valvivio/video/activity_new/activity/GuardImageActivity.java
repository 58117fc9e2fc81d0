/*
 * Guard image management for one anchor: lists images in a three-column grid and lets the user
 * pick one as the default, or send "0" with a button. loadData posts the anchor name to the guard
 * image list endpoint, sets the button's text and background from isHideImage, and gives the
 * images to the adapter. Load-more is off, so this single request fills the list. Picking an image
 * in the adapter or tapping the button calls setDefaultImage. It shows a loading dialog, posts the
 * image id with the anchor name, and on success calls initData and posts an EventBusMessage with
 * code 43.
 */
package com.valvivio.video.activity_new.activity;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.OrientationHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.activity_new.item.GuardImageRvAdapter;
import com.valvivio.video.activity_new.view.FullyGridLayoutManager;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.guard.GuardImageInfo;
import com.valvivio.video.callback2.StringCallback;
import com.valvivio.video.net.ApiUrls;

import org.greenrobot.eventbus.EventBus;

/**
 * 守护形象管理
 **/
public class GuardImageActivity extends BaseRefreshListActivity {
    private GuardImageRvAdapter adapter;

    /**
     * Read from the "anchor_name" extra and sent with both requests.
     */
    private String anchorName;
    private TextView setDefaultButton;

    @Override
    protected void initViews() {
        super.initViews();

        setTitle3(R.string.guard_image_manager);

        anchorName = getIntent().getStringExtra("anchor_name");

        setDefaultButton = findViewById(R.id.tv_set_default);
        setDefaultButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button label doubles as state: when it already reads the already_set text, a
                // tap does nothing; otherwise "0" is sent as the image id.
                if (!getResources().getString(R.string.already_set).equals(setDefaultButton.getText().toString())) {
                    setDefaultImage("0");
                }
            }
        });
    }

    @Override
    protected void loadData(final boolean refresh, int page) {
        // The page argument is not sent; the whole list comes back in one response.
        OkGo.<GuardImageInfo>post(ApiUrls.GUARD_IMAGE_LIST)
                .tag(this)
                .params("anchorName", anchorName)
                .executeLotus(new LotusCallback<GuardImageInfo>() {

                    @Override
                    public void onSuccess(Response<GuardImageInfo> response) {
                        // The response may arrive after the activity has started closing; in that
                        // case the views are left untouched.
                        if (isFinishing()) {
                            return;
                        }
                        // onLoadFinished is also called in onFinish, so a successful load reaches
                        // it from both callbacks.
                        onLoadFinished(refresh);
                        GuardImageInfo info = response.body();
                        if (info != null) {
                            // isHideImage true shows the already_set label on its own background;
                            // false shows set_default on the red background.
                            if (info.isHideImage()) {
                                setDefaultButton.setText(R.string.already_set);
                                setDefaultButton.setBackgroundResource(R.drawable.shape_guard_already_set_bg);
                            } else {
                                setDefaultButton.setText(R.string.set_default);
                                setDefaultButton.setBackgroundResource(R.drawable.shape_task_red_bg);

                            }
                            // Replaces the adapter's content with the returned images.
                            adapter.setList(info.getImages());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onLoadFinished(refresh);
                    }

                    @Override
                    public void onError(Response<GuardImageInfo> response) {
                        super.onError(response);
                        // markLoading runs here with the refresh flag; in OkGo, onFinish follows,
                        // which also calls onLoadFinished.
                        markLoading(refresh);
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }
                });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        // The adapter reports a string for the chosen item, and it is passed on unchanged as
        // imgId.
        adapter = new GuardImageRvAdapter(this, new StringCallback() {
            @Override
            public void onResult(String url) {
                setDefaultImage(url);
            }
        });
        // Three columns, laid out vertically.
        FullyGridLayoutManager manager = new FullyGridLayoutManager(this, 3);
        manager.setOrientation(OrientationHelper.VERTICAL);

        // The grid scrolls with its parent instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);
        // Load-more is off to match loadData, which requests the full list regardless of page.
        refreshLayout.setEnableLoadMore(false);
    }

    private void setDefaultImage(String imgId) {
        OkGo.<String>post(ApiUrls.SET_GUARD_IMAGE)
                .params("imgId", imgId)
                .params("anchorName", anchorName)
                .tag(this)
                .executeLotus(new LotusCallback<String>() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        showLoadingDialog("", true, true);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        // initData is the base class's data start. The posted message carries code
                        // 43 for any EventBus subscriber.
                        initData();
                        EventBus.getDefault().post(new EventBusMessage(43));
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onLotusError(int errorCode, String errorMsg) {
                        super.onLotusError(errorCode, errorMsg);
                        // The dialog is closed on a server-reported error; onFinish closes it too
                        // unless the activity is finishing.
                        dismissLoadingDialog();
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Skipped while the activity is finishing, so the dialog is not touched on
                        // a closing screen.
                        if (!isFinishing()) {
                            dismissLoadingDialog();
                        }
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }
                });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_guard_image_layout;
    }
}
