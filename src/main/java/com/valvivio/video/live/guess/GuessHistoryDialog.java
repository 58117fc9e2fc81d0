/*
 * Shows a paged list of guess history records in a refreshable dialog. Opening the dialog calls
 * reload() on the base class, which drives loadData(). Each request asks the server for 20 records
 * from a given offset, passes the paging cursor and count back through onDataLoaded, and then
 * replaces or extends the adapter's rows. bindRecyclerView() creates the adapter, so it must run
 * before any response arrives.
 */
package com.valvivio.video.live.guess;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.video.adapter.GuessHisAdapter;
import com.valvivio.video.base.BaseRefreshDialog;
import com.valvivio.video.bean.guess.GuessHisArrayEntity;
import com.valvivio.video.bean.guess.GuessHisEntity;
import com.valvivio.video.net.ApiUrls;

import java.util.List;

public class GuessHistoryDialog extends BaseRefreshDialog {

    private GuessHisAdapter adapter;

    public GuessHistoryDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void show() {
        super.show();

        // Loading starts only after super.show(), so each opening triggers a fresh load through
        // reload().
        reload();
    }

    @Override
    protected void loadData(final boolean loadMore, final int start) {
        GetRequest request = (GetRequest) OkGo.get(ApiUrls.GUESS_HISTORY).tag(this);
        // Page size is fixed at 20, and start is supplied by the base class.
        request.params("start", String.valueOf(start), new boolean[0])
                .params("count", String.valueOf(20), new boolean[0])
                .execute(new JsonCallback<GuessHisArrayEntity>() {
                    @Override
                    public void onSuccess(Response<GuessHisArrayEntity> response) {
                        GuessHisArrayEntity body = response.body();
                        if (body != null) {
                            // Paging state is updated before the adapter, even when the list is
                            // null or empty. An empty page leaves the existing rows untouched,
                            // including on a refresh.
                            onDataLoaded(loadMore, body.getNext(), body.getCount());
                            List<GuessHisEntity> list = body.getList();
                            if (list != null && !list.isEmpty()) {
                                if (!loadMore) {
                                    adapter.setList(list);
                                } else {
                                    adapter.addList(list);
                                }
                            }
                        } else {
                            // With no body, the cursor stays at the requested start and the count
                            // is reported as 0.
                            onDataLoaded(loadMore, start, 0);
                        }
                    }

                    @Override
                    public void onError(Response<GuessHisArrayEntity> response) {
                        super.onError(response);
                        onLoadFailed(loadMore);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish follows both success and error, so the refresh indicator is
                        // cleared once per request.
                        finishRefresh(loadMore);
                    }
                });
    }

    @Override
    protected void bindRecyclerView(RecyclerView recyclerView) {
        mTvTitle.setText(context.getString(R.string.guess_record));

        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new GuessHisAdapter(context);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void showEmptyState() {
        mEmptyLayout.show(R.drawable.ic_guess_no_data, context.getString(R.string.empty_title));
    }

    @Override
    protected void showNetworkError() {
        // A network failure shows the same image and text as the empty state.
        mEmptyLayout.show(R.drawable.ic_guess_no_data, context.getString(R.string.empty_title));
    }

}
