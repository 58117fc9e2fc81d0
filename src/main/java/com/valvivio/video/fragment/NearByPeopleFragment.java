/*
 * Lists nearby users in a single column, fetched in pages of 20 from the nearby user endpoint
 * around the current location. loadData sends the distance and GPS position, merges the response
 * into users and drops repeated names. It reports the outcome through onDataLoaded, markLoading
 * and onLoadFinished; initRecyclerView starts the first load through refreshData.
 */
package com.valvivio.video.fragment;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter_new.NearByPeopleRvAdapter;
import com.valvivio.video.bean.NearByUsersEntity;
import com.valvivio.video.bean.UsersArrayEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 附近的人
 */
public class NearByPeopleFragment extends BaseRefreshListFragment {
    private NearByPeopleRvAdapter adapter;
    /**
     * Holds every user on screen; the adapter receives this same list after each successful load.
     */
    private List<NearByUsersEntity> users = new ArrayList<>();
    private LocationHelper.LocationInfo location;

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        adapter = new NearByPeopleRvAdapter(activity);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setAdapter(adapter);

        refreshData();
    }

    @Override
    protected void loadData(final boolean refresh, int distance) {
        // Location is read again for every request, so each page uses the current position.
        location = LocationHelper.getLocation();
        // Unlike the live list, no live flag is sent; the request is tagged with the activity so
        // OkGo can cancel it by that tag.
        OkGo.<UsersArrayEntity>get(ApiUrls.NEARBY_USER_LIST)
                .tag(activity)
                .params("mindistance", distance)
                .params("gps_longitude", location.longitude)
                .params("gps_latitude", location.latitude)
                .params("count", "20")
                .execute(new JsonCallback<UsersArrayEntity>() {
                    @Override
                    public void onSuccess(Response<UsersArrayEntity> response) {
                        UsersArrayEntity usersArrayEntity = response.body();
                        List<Integer> list = new ArrayList<>();
                        int sizeBefore = 0, sizeAfter = 0;
                        if (usersArrayEntity != null && isAdded()) {
                            if (usersArrayEntity.getUsers() != null) {
                                // A false refresh flag clears the held users so the response
                                // replaces them; true appends.
                                if (!refresh) {
                                    users.clear();
                                }
                                // Comparing the size before appending with the size after
                                // deduplication shows whether any new user survived; if none did,
                                // onDataLoaded gets 0, 0.
                                sizeBefore = users.size();
                                users.addAll(usersArrayEntity.getUsers());
                            }
                            removeDuplicates(users);
                            sizeAfter = users.size();
                            if (users != null && !users.isEmpty()) {
                                adapter.setList(users);
                                for (int i = 0; i < users.size(); i++) {
                                    list.add(users.get(i).getDistance());
                                }
                            }
                        }
                        if (!list.isEmpty() && sizeBefore != sizeAfter) {
                            // The largest distance among all held users goes to onDataLoaded along
                            // with the count from the response.
                            onDataLoaded(refresh, Collections.max(list), usersArrayEntity.getCount());
                        } else {
                            onDataLoaded(refresh, 0, 0);
                        }
                    }

                    @Override
                    public void onError(Response<UsersArrayEntity> response) {
                        super.onError(response);
                        markLoading(refresh);
                    }

                    @Override
                    public void onErrorInfo(String errorInfo, String url) {
                        super.onErrorInfo(errorInfo, url);
                        markLoading(refresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // Runs once the request ends, whatever its outcome.
                        onLoadFinished(refresh);
                    }
                });
    }

    @Override
    protected void removeDuplicates(List list) {
        // Removes later entries whose name equals an earlier one, walking j from the end so
        // removals don't disturb indices not yet checked; e.g. names X, Y, X become X, Y. Empty
        // and single-entry lists are left untouched.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                NearByUsersEntity nextIndex = (NearByUsersEntity) list.get(j);
                NearByUsersEntity preIndex = (NearByUsersEntity) list.get(i);
                if (nextIndex.getName().equals(preIndex.getName())) {
                    list.remove(j);
                }
            }
        }
    }

}
