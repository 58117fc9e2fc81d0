/*
 * Shows the user entries found in one message group, read from the MESSAGE_ITEMS endpoint 20 at a
 * time. The group id comes from an intent extra, and a negative or missing id closes the screen
 * with an error toast. Opening the screen also posts an EventBus message with code 47. Items are
 * reversed for every group except id 1; then each item of content type 2 becomes a UserEntity with
 * faned set to 1 and the item's follow flag, shown through a UserRvAdapter. Paging, error and
 * finish handling go to the base list activity.
 */
package com.valvivio.video.activity_new.activity.message;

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
import com.valvivio.video.bean.NewMessageItemEntityArray;
import com.valvivio.video.bean.eventbus.EventBusMessage;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * 新的朋友页
 *
 */
public class NewFriendsActivity extends BaseRefreshListActivity {

    PreferenceStore messageManager;
    private long groupId;
    private List<UserEntity> friendList;
    private UserRvAdapter adapter;
    /**
     * Taken from the extra_user_id extra, or from PreferenceStore's getName2 when that extra is
     * empty.
     */
    private String groupUserId;


    @Override
    protected void initViews() {
        super.initViews();
        groupUserId = getIntent().getStringExtra("extra_user_id");
        messageManager = PreferenceStore.getInstance(this);
        String title = getIntent().getStringExtra("extra_message_group_name");
        setEmptyImageRes(R.drawable.ic_no_firends);
        if (!TextUtils.isEmpty(title)) {
            // Without a title extra the default title is left unchanged.
            setTitle2(title);
        }
        EventBus.getDefault().post(new EventBusMessage(47));
        // A missing extra yields -1, which takes the error branch; finish only schedules the
        // close, so the rest of this method still runs.
        groupId = getIntent().getLongExtra("extra_message_group_id", -1);
        if (groupId < 0) {
            ToastUtils.showToast(this, R.string.msg_error);
            finish();
        }

        if (TextUtils.isEmpty(groupUserId)) {
            groupUserId = PreferenceStore.getInstance(this).getName2();
        }
    }


    @Override
    protected void loadData(final boolean refresh, int start) {

        // The request sends groupid, the inherited page value as start and a count of 20; the
        // start argument of this method is not used.
        Map<String, String> params = new HashMap<>();


        ((GetRequest) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get(ApiUrls.MESSAGE_ITEMS)
                .tag(this))
                .params("groupid", groupId))
                .params("start", page))
                .params("count", 20))
                .execute(new JsonCallback<NewMessageItemEntityArray>() {

                    @Override
                    public void onSuccess(Response<NewMessageItemEntityArray> response) {
                        NewMessageItemEntityArray data = response.body();
                        if (!isFinishing()) {
                            if (data != null) {
                                List<NewMessageItemEntityArray.ItemsEntity> items = data.getItems();
                                // Every group other than id 1 has its items reversed before
                                // conversion, so row order follows the flipped server order.
                                if (groupId != 1L) {
                                    Collections.reverse(items);
                                }
                                // With refresh false earlier rows are cleared; with refresh true
                                // new rows are appended.
                                if (!refresh) {
                                    friendList.clear();
                                }
                                for (int i = 0; i < items.size(); i++) {
                                    NewMessageItemEntityArray.ItemsEntity entity = items.get(i);
                                    // Only content type 2 adds a row; its user fields come from
                                    // the item's data and the follow flag from the item itself.
                                    if (entity.getContent().getType() == 2) {
                                        final NewMessageItemEntityArray.ItemsEntity.ContentEntity.DataEntity dataEntity = items.get(i).getContent().getData();
                                        UserEntity userEntity = new UserEntity();
                                        userEntity.setNickname(dataEntity.getNickname());
                                        userEntity.setName(dataEntity.getName());
                                        userEntity.setLogourl(dataEntity.getLogourl());
                                        userEntity.setFollowed(entity.getIsfollow());
                                        userEntity.setSignature(dataEntity.getSignature());
                                        userEntity.setGender(dataEntity.getGender());
                                        userEntity.setFaned(1);
                                        friendList.add(userEntity);
                                    } else if (entity.getContent().getType() == 0) {
                                        final NewMessageItemEntityArray.ItemsEntity.ContentEntity.DataEntity dataEntity = items.get(i).getContent().getData();
                                        UserEntity userEntity = new UserEntity();
                                        userEntity.setContent(dataEntity.getText());
                                    }
                                }
                                // The adapter gets the whole accumulated list, and onDataLoaded
                                // then receives the server's next cursor and total count.
                                adapter.setList(friendList);
                                onDataLoaded(refresh, data.getNext(), data.getCount());
                            }
                        }

                    }

                    @Override
                    public void onError(Response<NewMessageItemEntityArray> response) {
                        super.onError(response);
                        markLoading(refresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        onLoadFinished(refresh);
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        // Turns on the callback's error toast for this request.
                        return true;
                    }
                });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        friendList = new ArrayList<>();
        // The second argument is passed unchanged to UserRvAdapter.
        adapter = new UserRvAdapter(this, 6);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(adapter);
    }

}
