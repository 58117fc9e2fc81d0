/*
 * Lists users of a single interest type in a vertical list that can be refreshed but not paged.
 * newInstance stores the type both in a field and in the fragment arguments. initRecyclerView
 * reads it back from the arguments, builds the backing list and adapter, and starts the first load
 * itself. Each response clears or extends the shared users list and hands that whole list to the
 * adapter. The onDataLoaded override here only clears the loading flag and records the next offset
 * in page.
 */
package com.valvivio.video.activity_new.fragment;

import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.activity_new.item.UserRvAdapter;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.user.UserEntityArray;
import com.valvivio.video.net.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class InterestFragment extends BaseRefreshListFragment {

    private long userType;
    private UserRvAdapter userAdapter;
    private List<UserEntity> users;

    public static InterestFragment newInstance(long type) {
        InterestFragment interestFragment = new InterestFragment();
        // The type is kept in this field and the arguments, and sent as "type" on every request.
        interestFragment.userType = type;
        Bundle args = new Bundle();
        args.putLong("type", type);
        interestFragment.setArguments(args);
        return interestFragment;
    }

    @Override
    protected void loadData(final boolean loadMore, int start) {
        // The request sends only the type. The start argument is not used, so every call asks for
        // the same list.
        OkGo.<UserEntityArray>get(ApiUrls.USER_INTEREST_LIST)
                .tag(this)
                .params("type", userType)
                .execute(new JsonCallback<UserEntityArray>() {

                    @Override
                    public void onSuccess(Response<UserEntityArray> response) {
                        UserEntityArray data = response.body();
                        // A fragment no longer attached, or an empty body, makes the response a
                        // no-op. onFinish still reports the load as finished.
                        if (!isAdded() || data == null) {
                            return;
                        }
                        // A refresh throws away the accumulated users; with loadMore true, new
                        // users would be appended after the old ones.
                        if (!loadMore) {
                            users.clear();
                        }
                        if (data.getUsers() != null) {
                            users.addAll(data.getUsers());
                        }
                        // The same users list object is handed to the adapter each time, after it
                        // has been updated.
                        userAdapter.setList(users);
                        onDataLoaded(loadMore, data.getNext(), data.getCount());
                    }

                    @Override
                    public void onError(Response<UserEntityArray> response) {
                        super.onError(response);
                        markLoading(loadMore);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onLoadFinished(loadMore);
                    }
                });
    }

    @Override
    protected void onDataLoaded(boolean loadMore, int next, int count) {
        loading = false;
        if (next >= 0) {
            this.page = next;
        }
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        // A value in the arguments wins over the field, and the field acts as the default when the
        // key is absent.
        if (getArguments() != null) {
            userType = getArguments().getLong("type", userType);
        }
        users = new ArrayList<>();
        userAdapter = new UserRvAdapter(getActivity(), 4);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        mRecyclerView.setAdapter(userAdapter);
        // Load-more is switched off, so only pull-to-refresh and this first call ever trigger
        // loadData.
        mRefreshLayout.setEnableLoadMore(false);
        // The first load starts here rather than from a separate lifecycle callback, right after
        // the list and adapter exist.
        loadData(false, 0);
    }

}
