/*
 * Shows a paged vertical list of nearby users, fetched from the API when location is enabled and
 * otherwise taken from a cached JSON copy of an earlier response. loadData runs on create and
 * again after every return from the location settings screen. users is the one list the adapter
 * shows. With refresh false, a successful load replaces the list and stores a non-empty response
 * as the cache; with refresh true it appends. Afterward the page cursor moves to the last user's
 * distance. With location off, a dialog offers the settings when a cache exists, and the empty
 * view does when none does.
 */
package com.valvivio.video.activity.list;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.OrientationHelper;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.UserRcvAdapter;
import com.valvivio.video.base.BaseRvcActivity;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.user.UserEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.AppDataSync;
import com.valvivio.video.net.JsonParser;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.JsonUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class NearbyUsersListActivity extends BaseRvcActivity {

    /**
     * Backing list handed to the adapter; it is changed in place so the adapter always shows its
     * current contents.
     */
    private List<UserEntity> users = new ArrayList<>();
    private UserRcvAdapter adapter;
    /**
     * Created on first need and shown again on later loads.
     */
    private Dialog gpsDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        boolean fromAnchorTab = getIntent().getBooleanExtra("extra_is_from_anchor_tab", false);
        setTitle(fromAnchorTab ? R.string.discover_anchor_city : R.string.title_nearby_users);
        setContentView(R.layout.activity_common_recycler);
        emptyView.setTitle(this.getString(R.string.title_nearby_no_user));
        emptyView.getTitleTextView().setTextColor(this.getResources().getColor(R.color.text_common));
        emptyView.getSubTitleTextView().setText(this.getResources().getText(R.string.title_nearby_enable_no_user));
        emptyView.getSubTitleTextView().setTextColor(this.getResources().getColor(R.color.text_subtitle));
        LinearLayout subTitleLl = (LinearLayout) emptyView.findViewById(R.id.empty_icon_title_ll);
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) subTitleLl.getLayoutParams();
        // Removing CENTER_IN_PARENT and setting a fixed pixel top margin places the empty-state
        // title block at a set offset instead of centring it.
        params.addRule(RelativeLayout.CENTER_IN_PARENT, 0);
        params.topMargin = 369;
        subTitleLl.setLayoutParams(params);
        emptyView.setButtonClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsUtils.logEvent("nearby_users_list_set_gps");
                Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                // Request code 0; onActivityResult reloads whatever the code or result, so
                // returning from settings retries with the new location state.
                startActivityForResult(intent, 0);
            }
        });

        // A one-column grid lays the users out as a plain vertical list.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 1);
        layoutManager.setOrientation(OrientationHelper.VERTICAL);
        pullLoadView.getRecyclerView().setLayoutManager(layoutManager);
        adapter = new UserRcvAdapter(users, UserRcvAdapter.TYPE_ONLINE);
        pullLoadView.getRecyclerView().setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View v, int position) {
                // Opens the profile of the tapped user by name.
                UserDisplayUtils.openUserCenter(getApplicationContext(), users.get(position).getName());
            }
        });

        AppDataSync.loadStringConfig(this);
        loadData(false);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        loadData(false);
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);

        // 定位不可用时显示缓存数据
        if (!ShareUtils.isLocationEnabled(getApplicationContext())) {
            // This cache exists only if an earlier non-refresh load received at least one user.
            String localNearbyUsers = PreferenceStore.getInstance(getApplicationContext()).getString("cache_nearby_users_json");
            if (!TextUtils.isEmpty(localNearbyUsers)) {
                showGpsDialog();
                JsonParser<UserEntityArray> parser = new JsonParser<UserEntityArray>();
                UserEntityArray userResult = parser.parse(localNearbyUsers, UserEntityArray.class);
                // Fills from the cache only while the list is empty, so repeated loads with
                // location off do not add the cached users again.
                if (users.size() == 0) {
                    users.addAll(userResult.getUsers());
                    adapter.notifyDataSetChanged();
                }
            } else {
                emptyView.showEmpty();
            }
            // No network request is made while location is off.
            return;
        }
        // page is the cursor sent with a page size of 20; after a load with users it holds the
        // last user's distance.
        ApiHelper.getInstance(getApplicationContext()).getNearbyUsers(page, 20, new RequestCallback() {
            @Override
            public void onSuccess(Object object) {
                handleResult((UserEntityArray) object);
            }

            public void handleResult(UserEntityArray result) {
                // Drops results that arrive once the activity has started finishing.
                if (isFinishing()) {
                    return;
                }

                // With refresh false the list is cleared and a non-empty result overwrites the
                // cache; with refresh true the new users are appended to the existing ones.
                if (!refresh) {
                    int count = result == null ? 0 : result.getCount();
                    if (count > 0) {
                        PreferenceStore.getInstance(getApplicationContext()).putString("cache_nearby_users_json", JsonUtils.toJson(result));
                    }
                    users.clear();
                }
                if (result != null && result.getUsers().size() > 0) {
                    users.addAll(result.getUsers());
                    // Duplicates are removed after appending, so users repeated across pages
                    // collapse before the cursor is read.
                    removeDuplicateData(users);
                    page = users.get(users.size() - 1).getDistance();
                }

                adapter.notifyDataSetChanged();
                // Reports the returned count to onLoadResult, 0 when the result is null.
                onLoadResult(result == null ? 0 : result.getCount());
            }

            @Override
            public void onFailure(String error) {
                RequestUtil.showNetworkErrorToast(error);
                // The error view appears only when no cache exists; otherwise the current list
                // stays visible.
                if (TextUtils.isEmpty(PreferenceStore.getInstance(getApplicationContext()).getString("cache_nearby_users_json"))) {
                    emptyView.showError();
                    emptyView.getSubTitleTextView().setVisibility(View.GONE);
                }
                onError2(error);
            }

            @Override
            public void onError(String error) {
                // -1 tells onLoadResult that the request ended in an error.
                onLoadResult(-1);
                if (TextUtils.isEmpty(PreferenceStore.getInstance(getApplicationContext()).getString("cache_nearby_users_json"))) {
                    emptyView.showError();
                    emptyView.getSubTitleTextView().setVisibility(View.GONE);
                }
            }
        });
    }

    private void showGpsDialog() {
        if (gpsDialog == null) {
            gpsDialog = DialogUtils.createConfirmDialog(this, R.string.title_nearby_enable_gps, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent locationIntent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivityForResult(locationIntent, 0);
                }
            });
        }
        gpsDialog.show();
    }
}
