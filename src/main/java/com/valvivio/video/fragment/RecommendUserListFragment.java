/*
 * Lists recommended users in a single-column grid, using UserRcvAdapter in its TYPE_BLOCK style.
 * onCreateView builds the list and calls loadData(false) directly. The callback replaces or
 * extends users, notifies the adapter and reports the count through the base's onLoadResult.
 */
package com.valvivio.video.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.recycler.UserRcvAdapter;
import com.valvivio.video.base.BaseRvcFragment;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.user.UserEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

public class RecommendUserListFragment extends BaseRvcFragment {
    private UserRcvAdapter adapter;
    /**
     * Never assigned in this class, so it keeps its default of 0 and every getUserListByType
     * request is sent with that offset.
     */
    private long offset;
    private List<UserEntity> users;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_commen_recycler, container, false);
        users = new ArrayList<>();
        pullLoadView = (PullToLoadView) view.findViewById(R.id.pull_load_view);
        GridLayoutManager layoutManager = new GridLayoutManager(getActivity(), 1);
        layoutManager.setOrientation(RecyclerView.VERTICAL);

        adapter = new UserRcvAdapter(users, UserRcvAdapter.TYPE_BLOCK);
        pullLoadView.getRecyclerView().setLayoutManager(layoutManager);
        pullLoadView.getRecyclerView().setAdapter(adapter);
        loadData(false);
        return view;
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        ApiHelper.getInstance(getContext()).getUserListByType(offset, new RequestCallback() {
            @Override
            public void onSuccess(Object obj) {
                UserEntityArray entityArray = (UserEntityArray) obj;
                handleResult(entityArray);
            }


            private void handleResult(UserEntityArray entityArray) {
                // A result that arrives after the activity is gone or finishing is dropped, as is
                // a null result; the list is left untouched and onLoadResult is not called.
                if (getActivity() == null || getActivity().isFinishing() || entityArray == null) {
                    return;
                }
                // With refresh false the list is replaced; with refresh true this batch is
                // appended after the current users.
                if (!refresh) {
                    users.clear();
                }
                users.addAll(entityArray.getUsers());
                adapter.notifyDataSetChanged();
                onLoadResult(entityArray.getCount());
                // Stops the pull-to-refresh spinner after the count has been reported.
                pullLoadView.setRefreshing(false);
            }

            @Override
            public void onError(String roomIdString) {
                super.onError(roomIdString);
                // A server-side error is reported as zero results, while a network failure goes to
                // the base's onError3 instead.
                onLoadResult(0);
            }

            @Override
            public void onFailure(String result) {
                onError3(result);
            }
        });

    }
}
