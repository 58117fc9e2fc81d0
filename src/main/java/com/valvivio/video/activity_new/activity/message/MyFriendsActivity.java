/*
 * Shows a paged list of users fetched through ApiHelper.getNewUsers, 20 per request, starting at
 * the offset the base list activity passes in. Each response entry is copied field by field into a
 * UserEntity, collected in friendList and pushed to a UserRvAdapter. Paging, error and finish
 * handling go back to the base class through onDataLoaded, markLoading and onLoadFinished.
 * initRecyclerView must run before any load because the callbacks use the list and adapter it
 * creates.
 */
package com.valvivio.video.activity_new.activity.message;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.activity_new.item.UserRvAdapter;
import com.valvivio.video.bean.NewUserEntity;
import com.valvivio.video.bean.NewUserEntityArray;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.net.ApiHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的好友页面
 *
 */
public class MyFriendsActivity extends BaseRefreshListActivity {

    /**
     * Accumulates the rows shown; the same list instance is handed to the adapter after every
     * page.
     */
    private List<UserEntity> friendList;
    private UserRvAdapter friendAdapter;

    @Override
    protected void initViews() {
        super.initViews();
        setEmptyImageRes(R.drawable.ic_no_firends);
        setTitle3(R.string.friends);
    }


    @Override
    protected void loadData(final boolean refresh, int start) {

        // Page size is fixed at 20, while start comes from the base class.
        ApiHelper.getNewUsers(this, start, 20, new LotusCallback<NewUserEntityArray>() {
            @Override
            public void onSuccess(Response<NewUserEntityArray> response) {
                NewUserEntityArray data = response.body();
                if (data!= null){
                    // With refresh false the old rows are dropped before the new ones are added;
                    // with refresh true the page is appended. Example: 20 rows shown plus a
                    // refresh-true page of 20 gives 40 rows, while a refresh-false page gives 20.
                    if (!refresh) {
                        friendList.clear();
                    }

                    List<UserEntity> lvChatList = new ArrayList<>();
                    // A null or empty list still reaches onDataLoaded, so the base class updates
                    // paging even when no rows arrive.
                    if (data.getList() != null && data.getList().size()>0){
                        for (int i = 0;i< data.getList().size();i++){
                            UserEntity user = new UserEntity();
                            // Each entry is cast to NewUserEntity, and only name, nickname,
                            // gender, signature, logo URL and certification are copied.
                            user.setName(((NewUserEntity) data.getList().get(i)).getName());
                            user.setNickname(((NewUserEntity) data.getList().get(i)).getNickname());
                            user.setGender(((NewUserEntity) data.getList().get(i)).getGender());
                            user.setSignature(((NewUserEntity) data.getList().get(i)).getSignature());
                            user.setLogourl(((NewUserEntity) data.getList().get(i)).getLogoUrl());
                            user.setCertification(((NewUserEntity) data.getList().get(i)).getCertification());
                            lvChatList.add(user);
                        }
                    }

                    friendList.addAll(lvChatList);
                    friendAdapter.setList(friendList);
                    onDataLoaded(refresh, data.getNext(), data.getCount());
                }
            }

            @Override
            public void onLotusError(int code, String errorMsg) {
                super.onLotusError(code, errorMsg);
                // Reports the failed load to the base class with the same refresh flag the request
                // was made with.
                markLoading(refresh);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                // Hands the end of the request to the base class with the same refresh flag.
                onLoadFinished(refresh);
            }
        });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        friendList = new ArrayList<>();
        // The second argument is passed unchanged to UserRvAdapter; list and adapter are created
        // here, so loadData depends on this having run.
        friendAdapter = new UserRvAdapter(this, 1);
        this.recyclerView.setLayoutManager(new LinearLayoutManager(this));
        this.recyclerView.setAdapter(friendAdapter);
    }
}
