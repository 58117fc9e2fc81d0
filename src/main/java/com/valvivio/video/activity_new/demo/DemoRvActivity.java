/*
 * Sets up a refreshable list screen on top of BaseRefreshListActivity. initRecyclerView gives the
 * list a vertical linear layout and a DemoRvAdapter. loadData issues a GET request tagged with the
 * activity and reports its outcome back to the base class: onDataLoaded on success, markLoading on
 * error, and onLoadFinished when the request finishes.
 */
package com.valvivio.video.activity_new.demo;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.chat_new.base.BaseArrayEntity;

public class DemoRvActivity extends BaseRefreshListActivity {
    /**
     * Created in initRecyclerView, so it is null until the base class calls that method.
     */
    private DemoRvAdapter adapter;

    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        adapter = new DemoRvAdapter(mActivity);
        // The linear layout manager defaults to a vertical list.
        mRecyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        mRecyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData(final boolean refresh, int pageNum) {
        OkGo.<BaseArrayEntity>get("target url")
                .tag(this)
                .params("key", "val")
                .execute(new JsonCallback<BaseArrayEntity>() {
                    @Override
                    public void onSuccess(Response<BaseArrayEntity> response) {
                        BaseArrayEntity body = response.body();
                        // A body that arrives after the screen starts finishing, or a null body,
                        // is dropped. onFinish still runs afterwards.
                        if (isFinishing() || body == null) return;

                        // Passes the refresh flag and the body's next and count values to the base
                        // class.
                        onDataLoaded(refresh, body.getNext(), body.getCount());
                    }

                    @Override
                    public void onError(Response<BaseArrayEntity> response) {
                        super.onError(response);
                        // On failure the base class is told about it through markLoading with the
                        // same refresh flag.
                        markLoading(refresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // OkGo calls onFinish after either success or error, so onLoadFinished
                        // runs once per request.
                        onLoadFinished(refresh);
                    }
                });
    }
}
