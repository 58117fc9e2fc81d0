/*
 * Shows a paged ranking of users for the rank type the caller passes, titled by whether that type
 * is a sending or a receiving ranking. Each response is read from the send or the receive list
 * matching the type. Each user is tagged with the type and a running rank number before being
 * appended. Tapping a row opens that user's page by name.
 */
package com.valvivio.video.activity.list;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.recycler.AssetsRankListAdapter;
import com.valvivio.video.base.BaseRvcActivity;
import com.valvivio.video.bean.AssetsRankEntityArray;
import com.valvivio.video.bean.user.RankUserEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.net.RequestCallback;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class AssetsRankListActivity extends BaseRvcActivity {
    private String rankType;
    private AssetsRankListAdapter adapter;
    private List<RankUserEntity> users;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        rankType = getIntent().getStringExtra("extra_key_assets_rank_type");
        // Types outside these eight leave the default title, and appendRankUsers then adds no
        // users for them either.
        if ("send".equals(rankType) || "monthsend".equals(rankType) || "weeksend".equals(rankType) || "yearsend".equals(rankType)) {
            setTitle(R.string.rich_man);
        } else if ("receive".equals(rankType) || "monthreceive".equals(rankType) || "weekreceive".equals(rankType) || "yearreceive".equals(rankType)) {
            setTitle(R.string.rising_star);
        }
        setContentView(R.layout.activity_common_recycler);

        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        pullLoadView.getRecyclerView().setLayoutManager(layoutManager);
        users = new ArrayList<>();
        adapter = new AssetsRankListAdapter(this, users);
        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                RankUserEntity entity = users.get(position);
                // Rows with no entity or no name are ignored.
                if (entity != null && !TextUtils.isEmpty(entity.getName())) {
                    UserDisplayUtils.openUserCenter(AssetsRankListActivity.this, entity.getName());
                }
            }
        });
        pullLoadView.getRecyclerView().setAdapter(adapter);
        pullLoadView.initLoad();
    }

    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        ApiHelper req = ApiHelper.getInstance(this);
        // Requests 20 users at the stored page, which each successful response replaces with its
        // next value.
        req.getAssetsRank(rankType, page, 20, new RequestCallback() {
            @Override
            public void onSuccess(Object o) {
                handleRankList((AssetsRankEntityArray) o);
            }

            public void handleRankList(AssetsRankEntityArray responseEntity) {
                if (responseEntity != null) {
                    // A non-refresh load starts the list over, so rank numbers restart at 1.
                    if (!refresh) {
                        users.clear();
                    }
                    appendRankUsers(responseEntity);
                    adapter.notifyDataSetChanged();
                    page = responseEntity.getNext();
                }
                // A null response reports zero items and leaves both the list and the page
                // unchanged.
                onLoadResult(responseEntity == null ? 0 : responseEntity.getCount());
            }

            @Override
            public void onFailure(String msg) {
                RequestUtil.showNetworkErrorToast(msg);
                onError2(msg);
            }

            @Override
            public void onError(String msg) {
                super.onError(msg);
                onLoadResult(0);
            }
        });
    }

    private void appendRankUsers(AssetsRankEntityArray responseEntity) {
        // Ranks continue from the users already shown: with 20 loaded, the first new user gets
        // rank 21, and after a clear the first gets rank 1.
        int baseRank = users.size();
        List<RankUserEntity> rankUsers = null;
        if ("send".equals(rankType) || "monthsend".equals(rankType) || "weeksend".equals(rankType) || "yearsend".equals(rankType)) {
            rankUsers = responseEntity.getSend_rank_list();
        } else if ("receive".equals(rankType) || "monthreceive".equals(rankType) || "weekreceive".equals(rankType) || "yearreceive".equals(rankType)) {
            rankUsers = responseEntity.getReceive_rank_list();
        }
        // A null or empty list for the type adds nothing.
        if (rankUsers != null && rankUsers.size() > 0) {
            int size = rankUsers.size();
            RankUserEntity user;
            for (int i = 0; i < size; i++) {
                user = rankUsers.get(i);
                user.setType(rankType);
                user.setRank(baseRank + i + 1);
                users.add(user);
            }
        }
    }
}
