/*
 * Shows a weekly, monthly or overall gift ranking, for either gifts sent or gifts received,
 * depending on the type argument. newInstance stores the type in the arguments. initViews reads
 * it, picks the weekly rankType and starts a refresh, and loadData then replaces rankList with the
 * matching list from the assets rank endpoint. Avatar clicks in the top item switch rankType
 * between its week, month and plain forms and reload. rankIndex records the chosen ranking and is
 * written into the first three entries.
 */
package com.valvivio.video.sister;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.TopRankItem;
import com.valvivio.video.adapter.recycler.AssetsRankListAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.AssetsRankEntityArray;
import com.valvivio.video.bean.user.RankUserEntity;
import com.valvivio.video.net.ApiHelper;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.UserDisplayUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 姐妹转播版
 * <p>
 * 排行榜 发出礼物/接收礼物
 *
 */
public class RankFragment extends BaseRefreshListFragment {

    private AssetsRankListAdapter adapter;
    private List<RankUserEntity> rankList;
    /**
     * 0 means gifts sent; any other value means gifts received.
     */
    private int type;
    /**
     * Server ranking key: weeksend, monthsend or send for type 0, otherwise weekreceive,
     * monthreceive or receive.
     */
    private String rankType;
    private int rankIndex = 0;
    /**
     * Ensures that only the first entry of each response gets the pinned flag.
     */
    private boolean topInitialized;

    /**
     * Instances should come from here, because initViews reads the type from the arguments bundle.
     */
    public static RankFragment newInstance(int type) {
        RankFragment rankFragment = new RankFragment();
        Bundle args = new Bundle();
        args.putInt("extra_type", type);
        rankFragment.setArguments(args);
        return rankFragment;
    }

    @Override
    protected void initViews() {
        super.initViews();
        type = getArguments().getInt("extra_type");
        if (type == 0) {
            rankType = "weeksend";
        } else {
            rankType = "weekreceive";
        }
        refreshData();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_sister_rank_layout;
    }

    @Override
    protected void loadData(boolean isRefresh, int idx) {
        // Always asks for offset 0 and 20 entries and ignores idx, so every load returns the same
        // first page for the current rankType.
        ApiHelper.getAssetsRankList(this, rankType, 0, 20, new JsonCallback<AssetsRankEntityArray>() {
            @Override
            public void onSuccess(Response<AssetsRankEntityArray> response) {
                AssetsRankEntityArray listEntityResponse = response.body();
                // A response that arrives after the fragment is detached, or one with no body, is
                // dropped without touching the list.
                if (!isAdded() || listEntityResponse == null) {
                    return;
                }
                // Each response replaces the whole list, whatever the value of isRefresh.
                rankList.clear();
                topInitialized = false;

                // Type 0 reads the send list and other types read the receive list. An empty or
                // missing list becomes one default entry.
                if (type == 0) {
                    if (listEntityResponse.getSend_rank_list() != null && listEntityResponse.getSend_rank_list().size() > 0) {
                        rankList.addAll(listEntityResponse.getSend_rank_list());
                    } else {
                        RankUserEntity entity = new RankUserEntity();
                        entity.setDefautData(true);
                        rankList.add(entity);
                    }
                } else {
                    if (listEntityResponse.getReceive_rank_list() != null && listEntityResponse.getReceive_rank_list().size() > 0) {
                        rankList.addAll(listEntityResponse.getReceive_rank_list());
                    } else {
                        RankUserEntity entity = new RankUserEntity();
                        entity.setDefautData(true);
                        rankList.add(entity);
                    }
                }
                if (rankList != null && rankList.size() > 0) {
                    // Example with four users and rankType "monthsend": entry 0 is pinned 7,
                    // entries 0 to 2 take rankIndex, and all four get type "monthsend" and ranks 1
                    // to 4.
                    for (int i = 0; i < rankList.size(); i++) {
                        if (i < 3) {
                            if (!topInitialized) {
                                rankList.get(i).setPinned(1 + 2 + 4);
                            }
                            rankList.get(i).setIndex(rankIndex);
                            topInitialized = true;
                        }
                        rankList.get(i).setType(rankType);
                        rankList.get(i).setRank(i + 1);
                    }
                }
                adapter.notifyDataSetChanged();
                // Reports next 0 and count 0 to the base class after every successful response.
                onDataLoaded(isRefresh, 0, 0);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                onLoadFinished(isRefresh);
            }

            @Override
            public void onError(Response<AssetsRankEntityArray> response) {
                super.onError(response);
                // Failures leave rankList unchanged and only reset the loading marker.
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
        adapter = new AssetsRankListAdapter(activity, rankList);
        mRecyclerView.setLayoutManager(new LinearLayoutManager(activity));
        // Placeholder so the adapter has a pinned default entry before the first response.
        RankUserEntity item = new RankUserEntity();
        item.setPinned(1 + 2 + 4);
        item.setIndex(rankIndex);
        item.setDefautData(true);
        rankList.add(item);
        mRecyclerView.setAdapter(adapter);
        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View itemView, int position) {
                // Position 0 is ignored, and position p reads rankList index p + 2, e.g. position
                // 2 reads entry 4. If the shifted index is past the end, the click does nothing.
                if (rankList != null && position > 0) {
                    if (position + 2 < rankList.size()) {
                        RankUserEntity item = rankList.get(position + 2);
                        if (item != null && YZBApplication.getInstance() != null) {
                            // Unnamed entries are skipped. An entry with a vid opens that video;
                            // otherwise the user's center is opened.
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
        // First avatar selects the weekly key with rankIndex 0, second the monthly key with
        // rankIndex 1, third the plain send or receive key with rankIndex 2; each reloads through
        // refreshData.
        adapter.setItemListener(new TopRankItem.OnTopAvatarClickListener() {
            @Override
            public void onFirstAvatarClick() {
                if (type == 0) {
                    rankType = "weeksend";
                } else {
                    rankType = "weekreceive";
                }
                rankIndex = 0;
                refreshData();
            }

            @Override
            public void onSecondAvatarClick() {
                if (type == 0) {
                    rankType = "monthsend";
                } else {
                    rankType = "monthreceive";
                }
                refreshData();
                rankIndex = 1;
            }

            @Override
            public void onThirdAvatarClick() {
                if (type == 0) {
                    rankType = "send";
                } else {
                    rankType = "receive";
                }
                refreshData();
                rankIndex = 2;
            }
        });
    }

}
