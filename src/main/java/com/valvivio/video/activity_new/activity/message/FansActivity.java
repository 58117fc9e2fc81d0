package com.valvivio.video.activity_new.activity.message;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity.LivePrepareActivity;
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
 * 粉丝界面
 */

public class FansActivity extends BaseRefreshListActivity {

    private List<UserEntity> fans;
    private UserRvAdapter adapter;
    /**
     * Logged-in user's name. It is compared with targetUserId to decide whether the start-live
     * button is offered.
     */
    private String currentUserId;
    private String targetUserId;
    PreferenceStore userManager;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle3(R.string.fans);
        setEmptyImageRes(R.drawable.personal_follow_empty);
        setEmptyTitleRes(R.string.no_fans_tips);
        currentUserId = PreferenceStore.getInstance(this).getName2();
        targetUserId = getIntent().getStringExtra("extra_user_id");
        userManager = PreferenceStore.getInstance(this);
        emptyLayout.getmBtnEmpty().setText(R.string.live_start);
        // The empty-state button opens the live preparation screen. It is only made visible for
        // the user's own empty fan list.
        emptyLayout.getmBtnEmpty().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(getApplicationContext(), LivePrepareActivity.class));
            }
        });
        // Without a target user id the screen finishes. The return only ends initViews.
        if(TextUtils.isEmpty(targetUserId)){
            finish();
            return;
        }
    }

    /**
     * Loads one page of targetUserId's fans, 20 per request, starting from the inherited
     * startIndex. No session id is sent here, unlike AttentionActivity.
     */
    @Override
    protected void loadData(final boolean isRefresh, int page) {
        Map<String,String> map = new HashMap<>();
        map.put("name",targetUserId);
        map.put("start",""+page);
        map.put("count","20");
                OkGo.<FansEntityArray>post(ApiUrls.USER_FANS_LIST)
                .tag(this)
                .params(map)
                .executeLotus(new LotusCallback<FansEntityArray>() {
            @Override
            public void onSuccess(Response<FansEntityArray> response) {
                FansEntityArray fansEntityArray = response.body();
                if (!isFinishing() && fansEntityArray != null) {
                    // When isRefresh is false the list is cleared first. When it is true, new fans
                    // are appended.
                    if(!isRefresh){
                        fans.clear();
                    }
                    if(fansEntityArray.getList() != null && fansEntityArray.getList().size() > 0) {
                        for(int i = 0; i < fansEntityArray.getList().size(); i++) {
                            NewUserEntity newUserEntity = fansEntityArray.getList().get(i);
                            UserEntity userEntity = new UserEntity();
                            userEntity.setFaned(newUserEntity.isFaned() ? 1 : 0);
                            userEntity.setLogourl(newUserEntity.getLogoUrl());
                            userEntity.setName(newUserEntity.getName());
                            userEntity.setNickname(newUserEntity.getNickname());
                            userEntity.setGender(newUserEntity.getGender());
                            userEntity.setFollowed(newUserEntity.isFollowed() ? 1: 0);
                            fans.add(userEntity);
                        }
                    }
                    adapter.setList(fans);
                    onDataLoaded(isRefresh, fansEntityArray.getNext(), fansEntityArray.getCount());

                    // The start-live button appears only when the list is empty and the viewed
                    // user is the logged-in user. Nothing here hides it again.
                    if(fans.size() == 0){
                        if(currentUserId.equals(targetUserId)){
                            emptyLayout.getmBtnEmpty().setVisibility(View.VISIBLE);
                        }
                    }
                }
            }

            @Override
            public void onError(Response<FansEntityArray> response) {
                super.onError(response);
                // On error only the loading state is reset, and the list keeps its current items.
                markLoading(isRefresh);
            }

            @Override
            public void onFinish() {
                super.onFinish();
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
        fans = new ArrayList<>();
        // Mode 2 of UserRvAdapter. AttentionActivity uses 5.
        adapter = new UserRvAdapter(this, 2);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

}
