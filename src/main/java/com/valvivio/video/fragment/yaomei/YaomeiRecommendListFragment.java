/*
 * Builds a single-page recommendation list from two requests made one after the other: attentions
 * first, then live videos, each up to one hundred items from offset zero. Results are kept in two
 * lists and handed to the adapter. The adapter also gets a section list holding a user tag, a
 * video tag, both or neither, depending on which lists are non-empty. The refresh layout is
 * finished, and the empty view or the content is shown, only after the second request ends.
 */
package com.valvivio.video.fragment.yaomei;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.JsonCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListFragment;
import com.valvivio.video.adapter_new.YaomeiRecommedRvAdapter;
import com.valvivio.video.bean.AttentionEntity;
import com.valvivio.video.bean.AttentionEntityArray;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.bean.video.VideoLiveArrayEntity;
import com.valvivio.video.net.ApiUrls;

import java.util.ArrayList;
import java.util.List;

public class YaomeiRecommendListFragment extends BaseRefreshListFragment {

    private YaomeiRecommedRvAdapter adapter;

    private List<AttentionEntity> attentionList;

    private List<VideoEntity> liveList;

    private List<Object> sectionList;

    @Override
    protected void loadData(boolean refresh, int page) {
        // Ignores refresh and page: every load fetches the same first hundred attentions and
        // videos, so there is never a further page.
        requestAttentions();
    }

    @Override
    protected void initRecyclerView(RecyclerView recyclerView) {
        // The lists are created here, before refreshData, because the request callbacks clear and
        // fill them.
        sectionList = new ArrayList<>();
        attentionList = new ArrayList<>();
        liveList = new ArrayList<>();
        adapter = new YaomeiRecommedRvAdapter(activity);
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        refreshData();
    }

    @Override
    protected void showEmptyView() {
        super.showEmptyView();
    }

    // Attentions are loaded first; the live videos request follows once it finishes.
    private void requestAttentions(){
        OkGo.<AttentionEntityArray>get(ApiUrls.ATTENTION_LIST)
                .tag(this)
                .params("start","0")
                .params("count","100")
                .execute(new JsonCallback<AttentionEntityArray>() {
                    @Override
                    public void onSuccess(Response<AttentionEntityArray> response) {
                        AttentionEntityArray body = response.body();
                        // Cleared only on success, so after a failed request the previous
                        // attentions stay and are shown again.
                        attentionList.clear();
                        if(body != null && body.getList() != null){
                            attentionList.addAll(body.getList());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        // The videos request starts from onFinish, so it runs whether the
                        // attention request succeeded or failed, unless the fragment is no longer
                        // added.
                        if(isAdded()){
                            requestVideos();
                        }
                    }
                });
    }

    private void requestVideos(){
        OkGo.<VideoLiveArrayEntity>get(ApiUrls.VIDEO_LIVE_LIST)
                .tag(this)
                .params("start","0")
                .params("count","100")
                .execute(new JsonCallback<VideoLiveArrayEntity>() {
                    @Override
                    public void onSuccess(Response<VideoLiveArrayEntity> response) {
                        VideoLiveArrayEntity body = response.body();
                        // As with attentions, a failed videos request keeps the previous live
                        // list.
                        liveList.clear();
                        if(body != null && body.getVideos() != null){
                            liveList.addAll(body.getVideos());
                        }
                    }

                    @Override
                    public void onFinish() {
                        super.onFinish();
                        if(isAdded()){
                            // Sections are rebuilt from scratch each time, so a repeated refresh
                            // does not add duplicate tags.
                            sectionList.clear();
                            adapter.setUsers(attentionList);
                            adapter.setVideos(liveList);
                            // Example: three attentions and no videos give a section list with
                            // only the user tag; if both lists are empty, the section list is
                            // empty and the empty view is shown.
                            if(!attentionList.isEmpty()){
                                sectionList.add(YaomeiRecommedRvAdapter.USER_TAG);
                            }

                            if(!liveList.isEmpty()){
                                sectionList.add(YaomeiRecommedRvAdapter.VIDEO_TAG);
                            }

                            adapter.setList(sectionList);
                            // Runs from onFinish of the second request, so the refresh indicator
                            // stops after success or failure alike.
                            mRefreshLayout.finishRefresh();
                            if(sectionList.isEmpty()){
                                showEmptyView();
                            }else{
                                showContent();
                            }
                        }
                    }
                });
    }

}
