/*
 * Shows a recommended-user list in which every fetched user starts selected, and on the complete
 * action follows the selected users and opens the home tab screen. onStart triggers loadData while
 * the first list is empty; the request chosen by requestMode fills firstUsers or secondUsers, and
 * the follow-all checkbox and followSelectedUsers both read those two lists. A mode 2 success
 * switches requestMode back to 1 and loads again, so the second list is fetched before the first.
 * Creating the activity broadcasts "action_finish_userinfosecond".
 */
package com.valvivio.video.activity.list;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;

import com.ccvideo.R;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.flavor.activity.HomeTabActivity;
import com.valvivio.video.adapter.UserListAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.base.BaseListActivity;
import com.valvivio.video.bean.DataEntity;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.bean.user.UserEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.Logger2;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class FirstRecommendUserListActivity extends BaseListActivity {
    private static final String TAG = FirstRecommendUserListActivity.class.getSimpleName();
    private UserListAdapter userAdapter;
    private List<UserEntity> allUsers;
    private AsyncTask loadTask;
    private MessageHandler handler;
    /**
     * Picks the request in loadData: 1 asks getUsersByType for type -1 and fills firstUsers, 2
     * asks for type 0 and fills secondUsers.
     */
    private int requestMode = 1;
    /**
     * Both lists hold the selection state: the follow-all checkbox writes it and
     * followSelectedUsers reads it.
     */
    private List<UserEntity> firstUsers;
    private List<UserEntity> secondUsers;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before the base onCreate runs, so that call already sees the value.
        mIsCancelRequestAfterDestroy = false;
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_first_recommend_user);
        setTitle(R.string.title_recommend_user);
        handler = new MessageHandler(this);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        CheckBox followAllCb = (CheckBox) findViewById(R.id.tip_first_follow_all_cb);
        // Applies the checked state to every user in both lists, then redraws the adapter so each
        // row shows it.
        followAllCb.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean b) {
                for (UserEntity entity : firstUsers) {
                    entity.setSelected(b);
                }
                for (UserEntity entity : secondUsers) {
                    entity.setSelected(b);
                }
                userAdapter.notifyDataSetChanged();
            }
        });
        firstUsers = new ArrayList<>();
        secondUsers = new ArrayList<>();
        allUsers = new ArrayList<>();
        userAdapter = new UserListAdapter(this, 1);
        // The adapter starts on secondUsers; a mode 1 success points it at the fetched list
        // instead.
        userAdapter.setUsers(secondUsers);
        refreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
        ((ListView) refreshListView.getRefreshableView()).setAdapter(userAdapter);

        Intent intent = new Intent();
        intent.setAction("action_finish_userinfosecond");
        sendBroadcast(intent);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.complete, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The follow request is issued before the home tab screen starts and this activity
        // finishes.
        if (item.getItemId() == R.id.menu_complete) {
            AnalyticsUtils.logEvent("recommendation_finish");
            followSelectedUsers();
            Intent intent = new Intent(this, HomeTabActivity.class);
            startActivity(intent);
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The first list is fetched only while it is still empty, so a return to the screen keeps
        // the current selection.
        if (firstUsers.isEmpty()) {
            requestMode = 1;
            loadData(false);
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void loadData(final boolean isLoadMore) {
        super.loadData(isLoadMore);
        // Offset for the request: 0 on a fresh load, and page only when loading more with page
        // above 0, e.g. page 20 with isLoadMore gives start 20.
        int start = 0;
        if (isLoadMore) {
            if (page > 0) {
                start = page;
            }
        }
        if (requestMode == 1) {
            ApiHelper.getInstance(this).getUsersByType(-1, start, 20, new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleSuccess((UserEntityArray) result);
                }

                public void handleSuccess(UserEntityArray result) {
                    if (result != null) {
                        // firstUsers is replaced, not appended to, and each fetched user is then
                        // marked selected, so all start selected.
                        firstUsers.clear();
                        removeDuplicateData(result.getUsers());
                        firstUsers.addAll(result.getUsers());
                        for (UserEntity entity : firstUsers) {
                            entity.setSelected(true);
                        }
                        // allUsers is never cleared here, so every successful load appends to it.
                        allUsers.addAll(firstUsers);
                        userAdapter.setUsers(result.getUsers());
                        userAdapter.notifyDataSetChanged();
                        dismissLoadingDialog();
                    }
                    // A null result is reported to the base class as a count of 0.
                    onLoadResult(result == null ? 0 : result.getCount());
                }

                @Override
                public void onError(String lCode) {
                    super.onError(lCode);

                    dismissLoadingDialog();
                    onLoadResult(0);
                }

                @Override
                public void onFailure(String message) {
                    RequestUtil.showNetworkErrorToast(message);
                    Logger2.warn(TAG, "getTopRecommendUserList failed: " + message);
                    dismissLoadingDialog();
                    onError2(message);
                }
            });
        } else if (requestMode == 2) {
            ApiHelper.getInstance(this).getUsersByType(0, start, 20, new RequestCallback() {
                @Override
                public void onSuccess(Object result) {
                    handleSuccess((UserEntityArray) result);
                }

                // On success secondUsers is replaced, then requestMode goes back to 1 and loadData
                // runs again, chaining into the first-list request.
                public void handleSuccess(UserEntityArray result) {
                    if (result != null) {
                        secondUsers.clear();
                        secondUsers.addAll(result.getUsers());
                        allUsers.addAll(secondUsers);
                        userAdapter.notifyDataSetChanged();
                        requestMode = 1;
                        loadData(false);
                    }
                }

                @Override
                public void onError(String lCode) {
                    super.onError(lCode);
                    dismissLoadingDialog();
                }

                @Override
                public void onFailure(String message) {
                    RequestUtil.showNetworkErrorToast(message);
                    Logger2.warn(TAG, "getUserRecommendList failed: " + message);
                    dismissLoadingDialog();
                }
            });
        }
        // Runs each time loadData is called, after the request has been issued; the callbacks
        // dismiss the dialog again.
        dismissLoadingDialog();
    }

    private void followSelectedUsers() {
        // Names of selected users from both lists, first list before second.
        List<String> names = new ArrayList<>();
        for (UserEntity entity : firstUsers) {
            if (entity.isSelected()) {
                names.add(entity.getName());
            }
        }
        for (UserEntity entity : secondUsers) {
            if (entity.isSelected()) {
                names.add(entity.getName());
            }
        }
        if (names.size() > 0) {
            StringBuilder sb = new StringBuilder();
            int count = names.size();
            // Puts a comma only between names, e.g. [a, b, c] gives "a,b,c"; no request is sent
            // when nothing is selected.
            for (int i = 0; i < count; i++) {
                if (i < count - 1) {
                    sb.append(names.get(i));
                    sb.append(",");
                } else {
                    sb.append(names.get(i));
                }
            }
            ApiHelper.getDataByNames(this, sb.toString(), new LotusCallback<DataEntity>() {
                @Override
                public void onSuccess(Response<DataEntity> response) {
                    DataEntity data = response.body();
                    // Only when the server reports true does the local follow count rise by the
                    // number of names sent, e.g. 10 plus 3 selected gives 13.
                    if (data != null && data.getData()) {
                        YZBApplication.getCurrentUser().setFollow_count(YZBApplication.getCurrentUser().getFollow_count() + names.size());
                    }
                }

                @Override
                public void onLotusError(int lCode, String message) {
                    super.onLotusError(lCode, message);
                    RequestUtil.showNetworkErrorToast(message);
                }
            });
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Handles message 100 by cancelling the activity's load task if it is running and starting a
     * fresh load.
     */
    protected static class MessageHandler extends Handler {
        private SoftReference<FirstRecommendUserListActivity> activityRef;

        public MessageHandler(FirstRecommendUserListActivity a) {
            // A soft reference lets the activity be reclaimed; handleMessage then finds null and
            // does nothing.
            activityRef = new SoftReference<FirstRecommendUserListActivity>(a);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            FirstRecommendUserListActivity activity = activityRef.get();
            if (activity == null) {
                return;
            }

            if (msg.what == 100) {
                if (activity.loadTask != null && activity.loadTask.getStatus() == AsyncTask.Status.RUNNING) {
                    activity.loadTask.cancel(true);
                    activity.loadData(false);
                }
            }
        }
    }
}
