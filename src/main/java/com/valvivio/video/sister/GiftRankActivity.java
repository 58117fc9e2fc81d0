/*
 * Shows a gift ranking with three selectable rankings, fetched from the rice-roll rank endpoint at
 * up to 100 users per request. initRecyclerView seeds rankList with a placeholder and wires up the
 * adapter; initViews then starts loading. loadData rewrites rankList in place and flags the first
 * three entries before redrawing. Avatar clicks in the top item change rankType and rankIndex and
 * reload, so every later request reads these two fields.
 */
package com.valvivio.video.sister;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.OnClick;

import com.ccvideo.R;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.TopRankItem;
import com.valvivio.video.adapter.recycler.AssetsRankListAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.user.RankUserEntity;
import com.valvivio.video.bean.user.RiceRollContributorEntityArray;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.ArrayList;
import java.util.List;

public class GiftRankActivity extends BaseRefreshListActivity {

    private AssetsRankListAdapter adapter;
    private List<RankUserEntity> rankList;
    /**
     * Ranking kind sent to the server. It starts as "1" and the avatar clicks switch it to "2" or
     * "0".
     */
    private String rankType = "1";
    /**
     * The selected ranking, 0 to 2, which is written into each of the first three entries.
     */
    private int rankIndex = 0;
    /**
     * Ensures that only the first entry of each response gets the pinned flag.
     */
    private boolean topInitialized;

    @Override
    protected void initViews() {
        super.initViews();
        setTitle3(R.string.gift_list);
        initData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sister_gift_layout;
    }

    @Override
    protected void loadData(boolean isRefresh, int idx) {
        // Each request asks for up to 100 users at index idx for the current rankType.
        ApiHelper.getRiceRollRank(this, rankType, idx, 100, new JsonCallback<RiceRollContributorEntityArray>() {
            @Override
            public void onSuccess(Response<RiceRollContributorEntityArray> response) {
                RiceRollContributorEntityArray listEntityResponse = response.body();
                // If the activity is finishing or the body is missing, the list is left unchanged
                // and onDataLoaded is skipped.
                if (isFinishing() || listEntityResponse == null) {
                    return;
                }
                // Reset for each response, so the pin flag goes only to the first entry of this
                // result.
                topInitialized = false;
                // With isRefresh false the old entries are dropped first; with true the new users
                // are appended after them.
                if (!isRefresh) {
                    rankList.clear();
                }

                if (listEntityResponse.getUsers() != null && listEntityResponse.getUsers().size() > 0) {
                    rankList.addAll(listEntityResponse.getUsers());
                } else {
                    RankUserEntity entity = new RankUserEntity();
                    entity.setDefautData(true);
                    rankList.add(entity);
                }
                if (rankList != null && rankList.size() > 0) {
                    // Example with five users and rankIndex 1: entry 0 is pinned 7; entries 0 to 2
                    // get index 1 and center; all five get type "receive", accumriceroll copied
                    // from riceroll, and ranks 1 to 5.
                    for (int i = 0; i < rankList.size(); i++) {
                        if (i < 3) {
                            if (!topInitialized) {
                                rankList.get(i).setPinned(1 + 2 + 4);
                            }
                            rankList.get(i).setIndex(rankIndex);
                            rankList.get(i).setCenter(true);
                            topInitialized = true;
                        }

                        rankList.get(i).setType("receive");
                        rankList.get(i).setAccumriceroll(rankList.get(i).getRiceroll());
                        rankList.get(i).setRank(i + 1);
                    }
                }
                adapter.notifyDataSetChanged();

                // Reports next 0 and count 0 whatever the response contains.
                onDataLoaded(isRefresh, 0, 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished(isRefresh);
            }

            @Override
            public void onError(Response<RiceRollContributorEntityArray> response) {
                super.onError(response);
                // On failure only the loading marker is reset, and rankList keeps its previous
                // contents.
                markLoading(isRefresh);
            }

            @Override
            public void onErrorInfo(String errorCode, String msg) {
                super.onErrorInfo(errorCode, msg);
                markLoading(isRefresh);
            }
        });
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        rankList = new ArrayList<>();
        // Placeholder shown before the first response arrives. It carries the same pinned, index
        // and center values the loader gives the first entry.
        RankUserEntity item = new RankUserEntity();
        item.setPinned(1 + 2 + 4);
        item.setIndex(rankIndex);
        item.setCenter(true);
        item.setDefautData(true);
        rankList.add(item);

        adapter = new AssetsRankListAdapter(mActivity, rankList);
        recyclerView.setLayoutManager(new LinearLayoutManager(mActivity));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setHasFixedSize(true);
        recyclerView.setFocusable(false);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position 0 is ignored. Any other position reads the entry two places further on,
                // e.g. position 1 opens entry 3, and if that shifted index is past the end the
                // click does nothing.
                if (rankList != null && position >= 1) {
                    if (position + 2 < rankList.size()) {
                        RankUserEntity item = rankList.get(position + 2);
                        if (item != null && YZBApplication.getInstance() != null) {
                            // Entries without a name are ignored. An entry with a vid opens that
                            // video; otherwise the user's center is opened.
                            if (!TextUtils.isEmpty(item.getName())) {
                                if (!TextUtils.isEmpty(item.getVid())) {
                                    ShareUtils.watchVideo(YZBApplication.getInstance(), item.getVid(), item.getPermission());
                                } else {
                                    UserDisplayUtils.openUserCenter(YZBApplication.getInstance(), item.getName());
                                }
                            }
                        }
                    }
                }
            }
        });

        // First avatar sets type "1" and index 0, second sets "2" and 1, third sets "0" and 2;
        // each then reloads through initData.
        adapter.setItemListener(new TopRankItem.OnTopAvatarClickListener() {
            @Override
            public void onFirstAvatarClick() {
                rankType = "1";
                rankIndex = 0;
                initData();
            }

            @Override
            public void onSecondAvatarClick() {
                rankType = "2";
                rankIndex = 1;
                initData();
            }

            @Override
            public void onThirdAvatarClick() {
                rankType = "0";
                rankIndex = 2;
                initData();
            }
        });
    }

    @OnClick({R.id.iv_common_back})
    @Override
    public void onClick(View view) {
        // Only the back button is handled, and it closes the activity.
        switch (view.getId()) {
            case R.id.iv_common_back:
                finish();
                break;
            default:
                break;
        }
    }
}
