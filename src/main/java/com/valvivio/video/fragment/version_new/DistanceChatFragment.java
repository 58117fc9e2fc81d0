/*
 * Loads nearby users into a two-column grid, paging by distance. loadData first checks the
 * fine-location permission; without it, loading ends at once and the location empty view is shown.
 * With it, loadData reads the current location and asks the server for up to 20 users beyond the
 * distance cursor `next`. onSuccess merges them into nearbyUsers, drops same-name duplicates and
 * passes the largest distance to onDataLoaded as the next cursor. initRecyclerView must run first,
 * because it creates the adapter that onSuccess fills, and it starts the first refresh itself.
 */
package com.valvivio.video.fragment.version_new;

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
import com.valvivio.video.activity_new.UserCenterActivity;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.DistanceChatAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.NearByUsersEntity;
import com.valvivio.video.bean.UsersArrayEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.LocationHelper;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * <pre>
 *     desc   : 获取附近的人
 * </pre>
 */

public class DistanceChatFragment extends BaseRefreshListFragment {

    private DistanceChatAdapter adapter;
    /**
     * Holds every user shown so far across pages and is handed whole to the adapter after each
     * successful response.
     */
    private List<NearByUsersEntity> nearbyUsers = new ArrayList<>();
    private LocationHelper.LocationInfo locationInfo;

    @Override
    protected void loadData(final boolean refreshMode, int next) {
        // Without the permission no request is sent, so the list stays empty until the permission
        // is granted and a reload happens.
        if (ActivityCompat.checkSelfPermission(activity, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

            onLoadFinished(false);
            showEmptyView();
        } else {
            // The location is read again on every call, so each page is measured from where the
            // device is now.
            locationInfo = LocationHelper.getLocation();
            OkGo.<UsersArrayEntity>get(ApiUrls.NEARBY_USERS)
                    .tag(activity)
                    .params("mindistance", next)
                    .params("gps_longitude", locationInfo.longitude)
                    .params("gps_latitude", locationInfo.latitude)
                    .params("count", "20")
                    .execute(new JsonCallback<UsersArrayEntity>() {

                        @Override
                        public void onSuccess(Response<UsersArrayEntity> response) {
                            try {
                                UsersArrayEntity usersArrayEntity = response.body();
                                int oldSize = 0;
                                List<Integer> nexts = new ArrayList<>();
                                int newSize = 0;
                                // If the body is null or the fragment is detached, nexts stays
                                // empty and the else branch below still reports an empty page with
                                // cursor 0.
                                if (usersArrayEntity != null) {
                                    if (isAdded() && usersArrayEntity != null) {
                                        if (usersArrayEntity.getUsers() != null) {
                                            // When refreshMode is false the list starts over, so
                                            // oldSize becomes 0; otherwise new users are appended
                                            // after the existing ones.
                                            if (!refreshMode) {
                                                nearbyUsers.clear();
                                            }
                                            oldSize = nearbyUsers.size();
                                            nearbyUsers.addAll(usersArrayEntity.getUsers());
                                        }
                                        // Runs even when the response has no users, so the size
                                        // check below compares the list after duplicates are gone.
                                        removeDuplicates(nearbyUsers);
                                        newSize = nearbyUsers.size();
                                        if (nearbyUsers != null && !nearbyUsers.isEmpty()) {
                                            adapter.setList(nearbyUsers);
                                            for (int i = 0; i < nearbyUsers.size(); i++) {
                                                nexts.add(nearbyUsers.get(i).getDistance());
                                            }
                                        }
                                    }
                                }


                                // A page counts as new only if it added users that survived
                                // de-duplication. For example, with distances 120, 340 and 560 the
                                // next cursor is 560. A page that held only known names leaves
                                // oldSize equal to newSize, so 0 and 0 are reported.
                                if (!nexts.isEmpty() && oldSize != newSize) {
                                    onDataLoaded(refreshMode, Collections.max(nexts), usersArrayEntity.getCount());
                                } else {
                                    onDataLoaded(refreshMode, 0, 0);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }


                        @Override
                        public void onError(Response<UsersArrayEntity> response) {
                            super.onError(response);
                            // Error paths pass the same mode to markLoading; onFinish then closes
                            // the loading state.
                            markLoading(refreshMode);
                        }

                        @Override
                        public void onErrorInfo(String url, String errorInfo) {
                            super.onErrorInfo(url, errorInfo);
                            markLoading(refreshMode);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            onLoadFinished(refreshMode);
                        }
                    });
        }


    }

    /**
     * 去除重复的数据
     */
    @Override
    protected void removeDuplicates(List data) {
        //两层循环判断并移除重复项
        for (int i = 0; i < data.size() - 1; i++) {
            // The inner loop walks backward from the end, so removing index j never shifts an
            // element it still has to visit. Only the earliest entry with a given name is kept.
            for (int j = data.size() - 1; j > i; j--) {
                NearByUsersEntity obj = (NearByUsersEntity) data.get(j);
                NearByUsersEntity user = (NearByUsersEntity) data.get(i);
                // Entries with a null name are never removed, even when several share it.
                if (obj.getName() != null && obj.getName().equals(user.getName())) {
                    data.remove(j);
                }
            }
        }

    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        // Two-column grid; the adapter is created here because loadData's callbacks write to it.
        recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        adapter = new DistanceChatAdapter(activity);
        recyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<NearByUsersEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, NearByUsersEntity data, int position) {
                openUserCenter(holder, data, position);
            }

            // The user's name is sent as the user id extra; items with an empty name open nothing.
            public void openUserCenter(CommonBaseRVHolder holder, NearByUsersEntity info, int position) {
                //打开用户的个人中心
                if (!TextUtils.isEmpty(info.getName())) {
                    Intent intent = new Intent(activity, UserCenterActivity.class);
                    intent.putExtra("extra_user_id", info.getName());
                    startActivity(intent);
                }


            }
        });
        // The first load starts only after the adapter exists.
        refreshData();
    }

    /**
     * Replaces the generic empty content with the location icon and text, which the
     * missing-permission branch in loadData relies on.
     */
    @Override
    protected void showEmptyView() {
        super.showEmptyView();
        mEmptyLayout.setEmptyData(R.drawable.icon_empty_location, getString(R.string.empty_location));
    }
}
