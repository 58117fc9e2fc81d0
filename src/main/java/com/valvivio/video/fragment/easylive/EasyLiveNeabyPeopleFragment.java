/*
 * Shows nearby users in a two-column grid, fetched by the device location 20 at a time, with a
 * minimum distance acting as the paging cursor. loadData checks the fine location permission,
 * reads the location, requests users beyond the given distance, merges them into the users list,
 * and removes entries with the same name. It then passes the largest distance held to onDataLoaded
 * as the next cursor. Tapping a user opens UserCenterActivity with the user's name as the user id.
 * Without the permission no request is made and a location-specific empty view is shown.
 */
package com.valvivio.video.fragment.easylive;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter.easylive.EasyLiveNearbyPeopleRvAdapter;
import com.valvivio.video.bean.NearByUsersEntity;
import com.valvivio.video.bean.UsersArrayEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 直播间--附近的人
 */

public class EasyLiveNeabyPeopleFragment extends BaseRefreshListFragment {
    /**
     * The list builds up across calls: it is cleared when refresh is false and added to when
     * refresh is true, and the adapter is handed this same list object.
     */
    private List<NearByUsersEntity> users = new ArrayList<>();
    private LocationHelper.LocationInfo location;
    private EasyLiveNearbyPeopleRvAdapter adapter;

    @Override
    protected void loadData(final boolean refresh, int distance) {
        // Without the permission, loading ends at once and the empty view replaces the grid.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            onLoadFinished(false);
            showEmptyView();
        } else {
            // The location is read again on each call, so each page uses the current position.
            location = LocationHelper.getLocation();
            GetRequest<UsersArrayEntity> request = OkGo.<UsersArrayEntity>get(ApiUrls.NEARBY_USERS).tag(activity)
                    .params("mindistance", distance)
                    .params("gps_longitude", location.longitude)
                    .params("gps_latitude", location.latitude)
                    .params("count", "20");
            request.execute(new JsonCallback<UsersArrayEntity>() {
                @Override
                public void onSuccess(Response<UsersArrayEntity> response) {
                    try {
                        UsersArrayEntity entity = response.body();
                        int lists = 0;
                        // The count before the merge is compared with the count after removing
                        // duplicates; if they are equal, nothing new arrived and the cursor is
                        // reported as 0.
                        int useres = 0;
                        List<Integer> distanceList = new ArrayList<>();
                        if (entity != null && isAdded()) {
                            if (entity.getUsers() != null) {
                                if (!refresh) users.clear();
                                useres = users.size();
                                users.addAll(entity.getUsers());
                            }
                            // Duplicates are removed over the whole held list, not just the new
                            // batch.
                            removeDuplicates(users);
                            lists = users.size();

                            if (users != null && !users.isEmpty()) {
                                adapter.setList(users);
                                for (int i = 0; i < users.size(); i++) {
                                    distanceList.add(users.get(i).getDistance());
                                }
                            }
                        }
                        // distanceList is also empty when the body is null or the fragment is
                        // detached, so entity.getCount() below is reached only with a non-null
                        // entity.
                        if (distanceList.isEmpty() || useres == lists) {
                            onDataLoaded(refresh, 0, 0);
                        } else {
                            // Example: 20 users held, 20 returned, 5 of them with names already
                            // held: before is 20, after is 35, and the cursor is the largest
                            // distance among all 35.
                            onDataLoaded(refresh, Collections.max(distanceList), entity.getCount());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Response<UsersArrayEntity> response) {
                    super.onError(response);
                    // Both error paths mark the loading state, and onFinish then ends loading in
                    // every case.
                    markLoading(refresh);
                }

                @Override
                public void onErrorInfo(String code, String msg) {
                    super.onErrorInfo(code, msg);
                    markLoading(refresh);
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    onLoadFinished(refresh);
                }
            });
        }
    }

    @Override
    protected void removeDuplicates(List list) {
        // For each index i, the inner loop scans from the end down to i+1 and removes later
        // entries whose name matches, so the first occurrence and the order are kept. Going
        // downward keeps the indices still to be checked valid after a removal. Example: names
        // [a,b,a,c,b] become [a,b,c,b] at i=0 and [a,b,c] at i=1.
        for (int i = 0; i < list.size() - 1; i++) {
            for (int j = list.size() - 1; j > i; j--) {
                NearByUsersEntity user = (NearByUsersEntity) list.get(j);
                NearByUsersEntity userEntity = (NearByUsersEntity) list.get(i);
                if (user.getName().equals(userEntity.getName())) {
                    list.remove(j);
                }
            }
        }
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new EasyLiveNearbyPeopleRvAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<NearByUsersEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, NearByUsersEntity data, int position) {
                // Users with an empty name are not opened, because the name is what gets passed as
                // the user id.
                if (!TextUtils.isEmpty(data.getName())) {
                    Intent intent = new Intent(activity, UserCenterActivity.class);
                    intent.putExtra("extra_user_id", data.getName());
                    startActivity(intent);
                }
            }
        });
        refreshData();
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        // The base empty view is replaced with the location icon and message; this is also what
        // appears when the permission is missing.
        mEmptyLayout.show(R.drawable.icon_empty_location, getString(R.string.empty_location));
    }
}
