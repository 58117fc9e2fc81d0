/*
 * Lets the user switch live push notices on or off and lists users fetched page by page from a
 * server list. The switch starts from the "extra_key_is_live_push" intent extra (true by default)
 * and each change updates the adapter and sets the result returned to the caller with the new
 * value. loadData posts the stored name, page and a count of 20, converts each returned entry into
 * a UserEntity and appends it to the shared users list before notifying the adapter.
 */
package com.valvivio.video.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.adapter.MessageSetAdapter;
import com.valvivio.video.base.BaseListActivity;
import com.valvivio.video.bean.FollowersFansEntityArray;
import com.valvivio.video.bean.NewUserEntity;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.List;

public class LiveMessageSetListActivity extends BaseListActivity {

    private MessageSetAdapter adapter;
    private CheckBox toggleBox;
    private List<UserEntity> users = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_push_message_setting);
        setTitle(R.string.push_message_notice_live);
        // Reassigned before setupViews, since the adapter gets this list and loaded rows are added
        // to it later.
        users = new ArrayList<>();
        final boolean isLivePush = getIntent().getBooleanExtra("extra_key_is_live_push", true);
        setupViews(isLivePush);
        loadData(false);
    }

    private void setupViews(boolean isLivePush) {
        toggleBox = (CheckBox) findViewById(R.id.location_toggle_tb);
        //开关
        toggleBox.setChecked(isLivePush);
        toggleBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
                adapter.setPushEnabled(checked);
                // The result is set on every change, so the caller receives the last state of the
                // switch.
                setResult(RESULT_OK, new Intent().putExtra("extra_key_is_live_push", toggleBox.isChecked()));
            }
        });

        //内容的listview
        adapter = new MessageSetAdapter(this);
        adapter.setData(users, toggleBox.isChecked());
        refreshListView.setAdapter(adapter);

    }

    @Override
    protected void loadData(final boolean isLoadMore) {
        super.loadData(isLoadMore);
        String name = PreferenceStore.getInstance(getApplicationContext()).getName2();
        PostRequest<FollowersFansEntityArray> request = OkGo.<FollowersFansEntityArray>post(ApiUrls.LIVE_PUSH_USER_LIST)
                .params("name", name)
                .params("start", page)
                .params("count", 20);
        request.executeLotus(new LotusCallback<FollowersFansEntityArray>() {
            @Override
            public void onSuccess(Response<FollowersFansEntityArray> response) {
                FollowersFansEntityArray array = response.body();
                // Nothing is changed once the activity is finishing; a fresh load clears earlier
                // rows, a load-more keeps them.
                if (array != null && !isFinishing()) {
                    if (!isLoadMore) {
                        users.clear();
                    }
                    if (array.getList() != null && array.getList().size() > 0) {
                        for (int i = 0; i < array.getList().size(); i++) {
                            UserEntity u = new UserEntity();
                            NewUserEntity n = (NewUserEntity) array.getList().get(i);
                            u.setName(n.getName());
                            u.setNickname(n.getNickname());
                            u.setGender(n.getGender());
                            u.setSignature(n.getSignature());
                            u.setLogourl(n.getLogoUrl());
                            u.setCertification(n.getCertification());
                            // Boolean flags become 1 or 0, e.g. a followed entry gives
                            // setFollowed(1).
                            u.setFollowed(n.isFollowed() ? 1 : 0);
                            u.setFaned(n.isFaned() ? 1 : 0);
                            u.setSubscribed(n.isSubscribed() ? 1 : 0);
                            users.add(u);
                        }
                    }
                    adapter.notifyDataSetChanged();
                    page = array.getNext();
                }
                // A null body counts as 0 results.
                onLoadResult(array == null ? 0 : array.getCount());
            }

            @Override
            public void onError(Response<FollowersFansEntityArray> response) {
                super.onError(response);
                onLoadResult(0);
            }

            @Override
            public void onLotusError(int lCode, String message) {
                super.onLotusError(lCode, message);
                RequestUtil.showNetworkErrorToast(message);
                onError2(message);
            }
        });
    }
}
