package com.valvivio.video.activity_new.activity.message;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.activity_new.item.UserRvAdapter;
import com.valvivio.video.bean.NewUserEntity;
import com.valvivio.video.bean.user.FansEntityArray;
import com.valvivio.video.bean.user.UserEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.prefs.PreferenceStore;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 关注
 */

public class AttentionActivity extends BaseRefreshListActivity {
    /**
     * Id of the user whose follow list is shown. It comes from the "extra_user_id" intent extra,
     * or from the stored login name when the extra is missing.
     */
    private String userId;
    private List<UserEntity> users;
    private UserRvAdapter adapter;
    PreferenceStore userManager;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle3(R.string.follow);
        userId = getIntent().getStringExtra("extra_user_id");
        userManager = PreferenceStore.getInstance(this);
        emptyLayout.getmBtnEmpty().setText(R.string.live_start);
        // With no user id in the intent, the list falls back to the logged-in user's own follows.
        if(TextUtils.isEmpty(userId)){
            userId = PreferenceStore.getInstance(this).getName2();
        }
    }

    /**
     * Requests one page of the follow list. The offset comes from the inherited startIndex rather
     * than from the page argument, and the page size is fixed at 20.
     */
    @Override
    protected void loadData(boolean isRefresh, int page) {
        Map<String,String> map = new HashMap<>();
        String sessionId = userManager.getSessionId();
        // A non-empty stored session is sent as is. Otherwise the literal "guestSessionid" is
        // sent, so the sessionid parameter is always present.
        if(!"".equals(sessionId)){
            map.put("sessionid",sessionId);
        } else {
            map.put("sessionid", "guestSessionid");
        }
        map.put("name",userId);
        map.put("start",""+page);
        map.put("count","20");
        if(!userId.equalsIgnoreCase("")){
            map.put("name",userId);
        }
                OkGo.<FansEntityArray>post(ApiUrls.USER_FOLLOW_LIST)
                .tag(this)
                .params(map)
                .executeLotus(new LotusCallback<FansEntityArray>() {
                    @Override
                    public void onSuccess(Response<FansEntityArray> response) {
                        FansEntityArray fansEntityArray = response.body();
                        if (!isFinishing() && fansEntityArray != null) {
                            // When isRefresh is false the list is emptied before this response is
                            // added. When it is true, items are appended to what is already there.
                            if(!isRefresh){
                                users.clear();
                            }
                            if(fansEntityArray.getList() != null && fansEntityArray.getList().size() > 0) {
                                for(int i = 0; i < fansEntityArray.getList().size(); i++) {
                                    NewUserEntity newUserEntity = fansEntityArray.getList().get(i);
                                    UserEntity userEntity = new UserEntity();
                                    // The boolean flags from NewUserEntity are stored as 1/0 ints,
                                    // because UserEntity keeps them that way.
                                    userEntity.setFaned(newUserEntity.isFaned() ? 1 : 0);
                                    userEntity.setLogourl(newUserEntity.getLogoUrl());
                                    userEntity.setName(newUserEntity.getName());
                                    userEntity.setNickname(newUserEntity.getNickname());
                                    userEntity.setGender(newUserEntity.getGender());
                                    userEntity.setFollowed(newUserEntity.isFollowed() ? 1: 0);
                                    users.add(userEntity);
                                }
                            }
                                adapter.setList(users);
                                // Passes the server's next offset and total count to the base
                                // class, which decides about further paging.
                                onDataLoaded(isRefresh, fansEntityArray.getNext(), fansEntityArray.getCount());
                        }
                    }

                    @Override
                    public void onError(Response<FansEntityArray> response) {
                        super.onError(response);
                        // On a network error only the loading state is reset. The current list
                        // stays as it was.
                        markLoading(isRefresh);
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // onFinish runs after both success and error, so the refresh/load-more
                        // indicator is always stopped.
                        onLoadFinished(isRefresh);
                    }

                    @Override
                    protected boolean enableErrorToast() {
                        return true;
                    }
                });
    }

    @Override
    protected void initRecyclerView(RecyclerView mRecyclerView) {
        // users must exist before the first loadData callback, because onSuccess adds to it
        // without a null check.
        users = new ArrayList<>();
        // The adapter is created with mode 5. FansActivity uses 2 for the same adapter.
        adapter = new UserRvAdapter(this, 5);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
