/*
 * Sets up a screen with a title bar and a back icon, and starts one GET request to
 * ApiUrls.DEMO_URL when its data is initialised. The title and icon fields are filled by
 * DemoActivity_ViewBinding, which also sends back-icon clicks to onViewClick. The request sends
 * the headers and params built in initData. It is tagged with the activity, does not retry, and
 * does not use the cache. Its callbacks run asynchronously, so they check isFinishing before
 * acting on the activity. The activity also receives EventBusMessage posts on the main thread.
 */
package com.valvivio.video.activity_new.demo;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.model.HttpHeaders;
import com.lzy.okgo.model.HttpParams;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ToastUtils;

import java.io.File;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DemoActivity extends BaseInjectActivity {
    /**
     * Filled by DemoActivity_ViewBinding from the layout and set back to null when it unbinds, so
     * these fields are only valid between binding and unbinding.
     */
    @BindView(R.id.tv_common_title)
    TextView mTvCommonTitle;
    @BindView(R.id.tv_title_fun)
    TextView mTvTitleFunc;
    @BindView(R.id.iv_title_fun)
    ImageView mIvTitleFunc;

    @Override
    protected int getLayoutId() {
        // Each bound id must exist in this layout, because the binding's required-view lookup
        // throws if an id is missing or has another view type.
        return R.layout.activity_demo;
    }

    @Override
    protected void initViews() {
    }

    @Override
    protected void initData() {
        // The headers and params are built before the request so they can be attached in one
        // chain. Values put under the same key are resolved by OkGo's HttpParams rules.
        HttpHeaders headers = new HttpHeaders();
        headers.put("key", "string");
        HttpParams params = new HttpParams();
        params.put("key", new File("file"));
        params.put("key", "string");
        params.put("key", 0);
        params.put("key", true);

        // Tagging with this activity lets every request it started be cancelled together through
        // that tag.
        OkGo.<String>get(ApiUrls.DEMO_URL)
                .tag(this)
                .headers(headers)
                .params(params)
                .params("key", "String, int, boolean, double")
                .retryCount(0)
                .cachePolicy(null)
                .cacheMode(CacheMode.NO_CACHE)
                .cacheTime(0)
                .execute(new JsonCallback<String>() {

                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String data = response.body();
                        // The response can arrive after the user has left the screen, so a null
                        // body or a finishing activity skips any work with the data.
                        if (data != null && !isFinishing()) {

                        }
                    }

                    @Override
                    public void onErrorInfo(String errorCode, String errorMessage) {
                        super.onErrorInfo(errorCode, errorMessage);
                        // The error text is shown as a toast on mActivity, which comes from the
                        // base class.
                        ToastUtils.showToast(mActivity, errorMessage);
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                    }

                    @Override
                    public void onCacheSuccess(Response<String> response) {
                        super.onCacheSuccess(response);
                    }
                });
    }

    @OnClick(R.id.iv_common_back)
    @Override
    public void onViewClick(View view) {
        // Only the back icon is wired to this method, through a debounced listener in the binding,
        // so a click here closes the screen.
        if (view.getId() == R.id.iv_common_back) {
            finish();
        }
    }

    @Override
    protected void handleIntent(Intent intent) {
        super.handleIntent(intent);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventBusMessage(EventBusMessage message) {
        // The message is ignored when it is null or when the activity is already finishing.
        if (!isFinishing() && message != null) {
            message.getWhat();
        }
    }
}
