/*
 * Lists the members of the fan group that belongs to the user whose id arrives in the intent,
 * fetching 20 per page through BaseRefreshListActivity. initRecyclerView creates memberList and
 * its adapter, which loadData then fills. loadData reports paging state back to the base class
 * through onDataLoaded and onLoadFinished.
 */
package com.valvivio.video.activity_new;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.adapter_new.FansGroupRvAdapter;
import com.valvivio.video.bean.FansMemberEntity;
import com.valvivio.video.bean.MineFansGroupEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 粉丝团成员页面
 * 显示指定用户粉丝团的每个成员
 */
public class RegimentMemberActivity extends BaseRefreshListActivity {
    /**
     * This id is sent as anchorName, so it must not be empty.
     */
    private String userId;
    private List<MineFansGroupEntity> memberList;
    private FansGroupRvAdapter adapter;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle3(R.string.fans_member);
        setEmptyImageRes(R.drawable.icon_empty_fans);
        setEmptyTitleRes(R.string.mine_empty_fans);

        userId = getIntent().getStringExtra("extra_user_id");
        // With no user id there is nothing to query, so the page closes.
        if (TextUtils.isEmpty(userId)) {
            finish();
        }
    }

    /**
     * refresh true appends the page at start; false clears memberList first. Both cases request 20
     * rows.
     */
    @Override
    protected void loadData(final boolean refresh, int start) {
        Map<String, String> map = new HashMap<>();
        map.put("anchorName", userId);
        map.put("count", "20");
        map.put("start", start + "");
        ApiHelper.getFansMember(this, map, new LotusCallback<FansMemberEntity>() {

            @Override
            public void onSuccess(Response<FansMemberEntity> response) {
                FansMemberEntity entity = response.body();
                if (entity == null || isFinishing()) {
                    return;
                }
                if (!refresh) {
                    memberList.clear();
                }
                // A response without a member list leaves the rows unchanged and does not call
                // onDataLoaded.
                if (entity.getMemberList() != null && entity.getMemberList().getList() != null) {
                    memberList.addAll(entity.getMemberList().getList());
                    // Group name and level from this response are stamped on every row held,
                    // including rows from earlier pages.
                    for (MineFansGroupEntity groupEntity : memberList) {
                        groupEntity.setGroupName(entity.getGroupName());
                        groupEntity.setLevel(entity.getLevel());
                    }
                    adapter.notifyDataSetChanged();
                    // Passes the server's next offset and count to the base class, which drives
                    // the following page request.
                    onDataLoaded(false, entity.getMemberList().getNext(), entity.getMemberList().getCount());
                }
            }

            @Override
            public void onLotusError(int lotusCode, String s) {
                super.onLotusError(lotusCode, s);
                markLoading(refresh);
                ToastUtils.showToast(mActivity, s);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished(refresh);
                // After any request, success or failure, the empty layout appears whenever no
                // member is held.
                if (memberList.size() == 0) {
                    emptyLayout.show();
                }
            }
        });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        // memberList is created here, and loadData relies on it already existing.
        memberList = new ArrayList<>();
        adapter = new FansGroupRvAdapter(this, memberList);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }
}
