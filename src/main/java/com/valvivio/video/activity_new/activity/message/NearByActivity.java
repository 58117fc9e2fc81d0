/*
 * Lists users near the device, paged by distance rather than by offset. Each request sends
 * latitude, longitude, a session id, a page size of 20 and the distance of the last user already
 * shown as mindistance. Setting up the list also sends a one-off presence report and, when
 * location is off, prompts the user to open the location settings. Coordinates come from the
 * current location when one is available and are cached in PreferenceStore, so later requests
 * without a fix reuse the last cached position or send 0,0. Responses are merged into nearbyUsers,
 * de-duplicated by user name and shown through a UserRvAdapter.
 */
package com.valvivio.video.activity_new.activity.message;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.location.Location;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.activity_new.item.UserRvAdapter;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.user.UserEntityArray;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.DialogUtils;
import com.valvivio.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class NearByActivity extends BaseRefreshListActivity {

    private List<UserEntity> nearbyUsers;
    private UserRvAdapter nearbyAdapter;
    private Dialog gpsDialog;
    /**
     * Paging cursor: the distance of the last user in the merged list, sent as mindistance so the
     * next request continues beyond it; reset to 0 when a load starts over.
     */
    private int distance;

    @Override
    protected void initStatusBar() {
        super.initStatusBar();
        // The title depends on the boolean extra extra_is_from_anchor_tab and defaults to the
        // nearby-users title when the extra is absent.
        setTitle3(getIntent().getBooleanExtra("extra_is_from_anchor_tab", false) ? R.string.discover_anchor_city : R.string.title_nearby_users);
    }

    @Override
    protected void loadData(final boolean refresh, int start) {
        // The start offset from the base class is not used; position is carried by distance
        // instead.
        loadUsers(refresh);
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        nearbyUsers = new ArrayList<>();
        nearbyAdapter = new UserRvAdapter(this, 3);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(nearbyAdapter);

        // Both calls run once when the list is set up, before any data is loaded.
        reportPresence();
        showGpsPrompt();
    }

    private void loadUsers(final boolean refresh) {
        if (!refresh) {
            // A refresh-false load starts from the nearest users again, matching the list being
            // cleared in onSuccess.
            distance = 0;
        }

        // Location parameters go in first, then session, cursor and page size are added to the
        // same map.
        Map<String, String> params = buildLocationParams();

        params.put("sessionid", PreferenceStore.getInstance().getSessionId());
        params.put("mindistance", "" + distance);
        params.put("count", "20");

        ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(ApiUrls.NEARBY_USERS)
                .tag(this))
                .params(params))
                .retryCount(1))
                .execute(new JsonCallback<UserEntityArray>() {
                    @Override
                    public void onSuccess(Response<UserEntityArray> response) {
                        UserEntityArray data = response.body();
                        // An empty page keeps the cursor but still updates the list and paging;
                        // onFinish still runs.
                        if (!isFinishing() && data != null) {
                            if (!refresh) {
                                nearbyUsers.clear();
                            }

                            if (data.getUsers().size() > 0) {
                                nearbyUsers.addAll(data.getUsers());
                                // De-duplication runs on the whole merged list, so a user repeated
                                // across pages appears once. The cursor is read only after that,
                                // from the last remaining entry. Example: a last row at distance
                                // 850 sends mindistance 850 on the next request.
                                removeDuplicateData(nearbyUsers);
                                distance = nearbyUsers.get(nearbyUsers.size() - 1).getDistance();
                            }
                            nearbyAdapter.setList(nearbyUsers);
                            onDataLoaded(refresh, data.getNext(), data.getCount());
                        }
                    }

                    @Override
                    public void onError(Response<UserEntityArray> response) {
                        super.onError(response);
                        markLoading(refresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onLoadFinished(refresh);
                    }
                });
    }

    /**
     * Sends a GET to the nearby report endpoint, tagged with this activity. The response body is
     * ignored, and errors fall to the callback's default handling.
     */
    private void reportPresence() {
        ((GetRequest) ((GetRequest) OkGo.get(ApiUrls.NEARBY_REPORT)
                .tag(this))
                .retryCount(1))
                .execute(new JsonCallback<String>() {
                    @Override
                    public void onSuccess(Response<String> response) {

                    }
                });

    }

    private void showGpsPrompt() {
        // Returns at once when location is enabled, so the dialog appears only while it is off.
        boolean openGPS = ShareUtils.isLocationEnabled(this.getApplicationContext());

        if (openGPS) {
            return;
        }

        // The dialog is built once and reused, so repeated calls show the same instance.
        if (gpsDialog == null) {
            gpsDialog = DialogUtils.createConfirmDialog(this, R.string.title_nearby_enable_gps, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    // Opens the system location settings with request code 0.
                    startActivityForResult(intent, 0);
                }
            });
        }

        gpsDialog.show();
    }

    @Override
    protected void removeDuplicateData(List data) {
        // Keeps the first occurrence of each item and removes later ones. Scanning j from the end
        // means removals do not shift positions still to be checked. Videos compare by vid and
        // users by name, and the type checked is that of the later item. Example: users named a,
        // b, a become a, b when i is 0 and j is 2.
        for (int i = 0; i < data.size() - 1; i++) {
            for (int j = data.size() - 1; j > i; j--) {
                if (data.get(j) instanceof VideoEntity) {
                    VideoEntity video2 = (VideoEntity) data.get(j);
                    VideoEntity video1 = (VideoEntity) data.get(i);
                    if (video2.getVid().equals(video1.getVid())) {
                        data.remove(j);
                    }
                } else if (data.get(j) instanceof UserEntity) {
                    UserEntity user2 = (UserEntity) data.get(j);
                    UserEntity user1 = (UserEntity) data.get(i);
                    if (user2.getName().equals(user1.getName())) {
                        data.remove(j);
                    }
                }
            }
        }
    }

    /**
     * Builds the coordinate parameters. A fresh fix is also written to cache_location as
     * "lat,lng", the format the fallback branch splits apart.
     */
    private Map<String, String> buildLocationParams() {
        Map<String, String> params = new HashMap<>();
        Location location = ShareUtils.getLocation(this);

        if (location != null) {
            params.put("gps_latitude", "" + location.getLatitude());
            params.put("gps_longitude", "" + location.getLongitude());
            PreferenceStore.getInstance().putString("cache_location", location.getLatitude() + "," + location.getLongitude());
            ShareUtils.refreshLocation(this);
        } else {
            String latlng = PreferenceStore.getInstance().getString("cache_location");

            // With no fix and nothing cached, the request sends 0 for both coordinates.
            if (TextUtils.isEmpty(latlng)) {
                params.put("gps_latitude", "0");
                params.put("gps_longitude", "0");
            } else {
                String[] parts = latlng.split(",");
                params.put("gps_latitude", parts[0]);
                params.put("gps_longitude", parts[1]);
            }
        }
        return params;
    }
}
