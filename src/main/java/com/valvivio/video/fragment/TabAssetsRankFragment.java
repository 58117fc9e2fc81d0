/*
 * Shows an asset ranking list whose side (income or consume) and period (week, month, year or
 * total) are encoded together in rankType and sent as the request type. The header buttons change
 * isIncomeMode and rankType, then restart loading through pullLoadView.initLoad. loadData posts
 * count, start and type with OkGo, reads the income or consume section of the response and fills
 * items. After a load, items begins with two placeholder rows marked pinned 5 and 6 ahead of the
 * ranked users, and the click handlers count on that layout when they turn a tap into an index for
 * openItem.
 */
package com.valvivio.video.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.PostRequest;
import com.valvivio.video.activity.list.AssetsRankListActivity;
import com.valvivio.video.adapter.NewAssetsRankListAdapter;
import com.valvivio.video.adapter.base.recycler.CommonRcvAdapter;
import com.valvivio.video.adapter.item.AssetsRankHeader;
import com.valvivio.video.adapter.item.TopThreeRankItem;
import com.valvivio.video.base.BaseRvcFragment;
import com.valvivio.video.bean.NewAssetsRankUserEntity;
import com.valvivio.video.bean.NewRankListUserEntityArray;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.net.RequestUtil;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;
import com.valvivio.video.utils.UserDisplayUtils;
import com.valvivio.video.view.recycler.PullToLoadView;

import java.util.ArrayList;
import java.util.List;

public class TabAssetsRankFragment extends BaseRvcFragment {


    /**
     * True for the income side and false for consume. It decides which response section is read,
     * what the adapter's header flag gets and whether openItem may open a user center.
     */
    private boolean isIncomeMode = true;
    private NewAssetsRankListAdapter adapter;
    private List<NewAssetsRankUserEntity> items;
    /**
     * Holds one of the eight literal values assigned below, starting with the weekly income list.
     */
    private String rankType;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_commen_recycler, container, false);
        items = new ArrayList<>();
        rankType = "weekincome";
        initViews(rootView);
        return rootView;
    }

    private void initViews(View rootView) {
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        pullLoadView = (PullToLoadView) rootView.findViewById(R.id.pull_load_view);
        pullLoadView.getRecyclerView().setLayoutManager(layoutManager);
        adapter = new NewAssetsRankListAdapter(getActivity(),items);
        pullLoadView.getRecyclerView().setAdapter(adapter);

        adapter.setRankListener(new TopThreeRankItem.TopThreeListener() {
            @Override
            public void onFirstClick() {
                // Indexes 0 and 1 hold the pinned 5 and 6 rows, so the top three ranked users sit
                // at 2, 3 and 4.
                openItem(2);
            }

            @Override
            public void onSecondClick() {
                openItem(3);
            }

            @Override
            public void onThirdClick() {
                openItem(4);
            }
        });

        adapter.setOnItemClickListener(new CommonRcvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                NewAssetsRankUserEntity user = items.get(position);
                if(user == null){
                    return;
                }
                // The two placeholder rows do nothing on tap.
                if(user.getPinned()==5 || user.getPinned()==6){
                    return;
                }
                // A pinned 2 row opens the full ranking screen for that row's type.
                if(user.getPinned()==2){
                    Intent intent = new Intent(getActivity(), AssetsRankListActivity.class);
                    intent.putExtra("extra_key_assets_rank_type",user.getType());
                    startActivity(intent);
                }else{
                    // Other rows open the entry three places further on; for example, position 4
                    // calls openItem(7). A target past the end is ignored.
                    int index = position + 3;
                    if(index >= items.size()){
                        return;
                    }
                    openItem(index);
                }
            }
        });

        adapter.setHeaderListener(new AssetsRankHeader.RankActionListener() {
            @Override
            public void onSend() {
                // Switches to the consume side while keeping the period, so weekincome becomes
                // weekconsume. The == checks match because rankType is only ever assigned string
                // literals, which Java interns; a value built at runtime would match none of them.
                isIncomeMode = false;
                if(rankType=="weekincome"){
                    rankType = "weekconsume";
                } else if(rankType=="monthincome"){
                    rankType = "monthconsume";
                }else if(rankType=="yearincome"){
                    rankType = "yearconsume";
                }else if(rankType=="income"){
                    rankType = "consume";
                }
                pullLoadView.initLoad();
            }

            @Override
            public void onReceive() {
                // Mirror of onSend: keeps the period and switches to the income side, so
                // monthconsume becomes monthincome.
                isIncomeMode = true;
                if(rankType=="weekconsume"){
                    rankType = "weekincome";
                } else if(rankType=="monthconsume"){
                    rankType = "monthincome";
                }else if(rankType=="yearconsume"){
                    rankType = "yearincome";
                }else if(rankType=="consume"){
                    rankType = "income";
                }
                pullLoadView.initLoad();
            }

            @Override
            public void onWeek() {
                // The period buttons keep the current side and set the period; for example, the
                // consume side plus onWeek gives weekconsume.
                if(isIncomeMode){
                    rankType = "weekincome";
                }else{
                    rankType = "weekconsume";
                }
                pullLoadView.initLoad();
            }

            @Override
            public void onYear() {
                if(isIncomeMode){
                    rankType = "yearincome";
                }else{
                    rankType = "yearconsume";
                }
                pullLoadView.initLoad();
            }

            @Override
            public void onMonth() {
                if(isIncomeMode){
                    rankType = "monthincome";
                }else{
                    rankType = "monthconsume";
                }
                pullLoadView.initLoad();
            }

            @Override
            public void onTotal() {
                if(isIncomeMode){
                    rankType = "income";
                }else{
                    rankType = "consume";
                }
                pullLoadView.initLoad();
            }
        });

        pullLoadView.initLoad();
        loadData(false);
    }


    @Override
    protected void loadData(final boolean refresh) {
        super.loadData(refresh);
        if (!refresh) {
            page = 0; // the base keeps the page once a load-more ran; a new list (another side or period) starts at its top
        }
        // Posts count 20, start page and type rankType, tagged with the activity. Each cast turns
        // the previous call's result back into a PostRequest so the next params call can chain.
        PostRequest request = (PostRequest) ((PostRequest) ((PostRequest) ((PostRequest) OkGo.post(ApiUrls.ASSETS_RANK_LIST).tag(getActivity()))
                .params("count",20))
                .params("start",page))
                .params("type",rankType);
        request.executeLotus(new LotusCallback<NewRankListUserEntityArray>() {
            @Override
            public void onSuccess(Response<NewRankListUserEntityArray> response) {
                NewRankListUserEntityArray bean =  response.body();
                // A null body returns before the list is cleared, so the previous entries stay.
                if(bean==null){
                    return;
                }
                try {
                    if(!refresh){
                        items.clear();
                    }
                    // Only the section for the current side is read. A missing section sets page
                    // to -1 and reports 0 items, and a missing list adds nothing after the clear.
                    if(isIncomeMode){
                        if(bean.getIncome() != null && bean.getIncome().getList() != null){
                            appendItems(bean.getIncome().getList());
                        }
                        page = bean.getIncome() == null ? -1 : bean.getIncome().getNext();
                        int count = bean.getIncome() == null ? 0 : bean.getIncome().getCount();
                        onLoadResult(count);
                    }else{

                        if(bean.getConsume() != null && bean.getConsume().getList() != null){
                            appendItems(bean.getConsume().getList());
                        }
                        page = bean.getConsume() == null ? -1 : bean.getConsume().getNext();
                        int count = bean.getConsume() == null ? 0 : bean.getConsume().getCount();
                        onLoadResult(count);
                    }

                    // setShowHeader receives isIncomeMode, so the consume side gets false.
                    adapter.setShowHeader(isIncomeMode);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Response<NewRankListUserEntityArray> response) {
                super.onError(response);
                try {
                    RequestUtil.showNetworkErrorToast("");
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                ToastUtils.showToast(getActivity(),msg);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                try {
                    pullLoadView.setRefreshing(false);
                    pullLoadView.setComplete();
                    // When nothing was loaded, the two placeholder rows are added so the list is
                    // not empty, and 1 is reported as the count.
                    if (items.size() < 1) {
                        NewAssetsRankUserEntity topRoom = new NewAssetsRankUserEntity();
                        topRoom.setPinned(5);
                        topRoom.setType(rankType);
                        items.add(topRoom);

                        NewAssetsRankUserEntity bottomRoom = new NewAssetsRankUserEntity();
                        bottomRoom.setPinned(6);
                        bottomRoom.setType(rankType);
                        items.add(bottomRoom);
                        adapter.notifyDataSetChanged();
                        int count = 1;
                        onLoadResult(count);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Every call adds the pinned 5 and 6 placeholder rows before the users, so a refresh-mode
     * append puts a new pair after the existing rows. Each ranked user gets the current rankType,
     * its value as riceCoin and its index as rank.
     */
    private void appendItems(List<NewRankListUserEntityArray.NewAssetsRankListUserEntity> users) {

        NewAssetsRankUserEntity topRoom = new NewAssetsRankUserEntity();
        topRoom.setPinned(5);
        topRoom.setType(rankType);
        items.add(topRoom);

        NewAssetsRankUserEntity bottomRoom = new NewAssetsRankUserEntity();
        bottomRoom.setPinned(6);
        bottomRoom.setType(rankType);
        items.add(bottomRoom);

        for(int i = 0;i<users.size();i++){
            NewAssetsRankUserEntity user = users.get(i).getUser();
            user.setType(rankType);
            user.setRiceCoin(users.get(i).getValue());
            user.setRank(users.get(i).getIndex());
            items.add(user);
        }

    }

    public void openItem(int position) {
        // Out-of-range positions are ignored, and so are rows without a name.
        if (position < 0 || position >= items.size()) {
            return;
        }
        NewAssetsRankUserEntity item = items.get(position);
        if (!TextUtils.isEmpty(item.getName())) {
            // A row with a live entry that has a vid and a perm of 0 or 7 opens that video. Any
            // other named row opens the user center, but only on the income side.
            if (item.getLive() != null && !TextUtils.isEmpty(item.getLive().getVid())
                    && (item.getLive().getPerm() == 0 || item.getLive().getPerm() == 7)) {
                ShareUtils.watchVideo(getActivity(), item.getLive().getVid(), item.getLive().getPerm());
            } else {
                if (isIncomeMode) {
                    UserDisplayUtils.openUserCenter(getActivity(), item.getName());
                }
            }
        }
    }
}
