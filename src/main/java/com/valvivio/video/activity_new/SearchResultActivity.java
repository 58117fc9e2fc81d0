/*
 * Shows a paged list of search results for one keyword, limited to users, lives or videos
 * according to a type code passed in the launching intent. handleIntent reads the keyword and
 * type, initViews picks the title from the type, and initRecyclerView builds the adapter and a
 * two-column grid. loadData posts the search request and feeds the part of the response that
 * matches the type into the adapter. The paging and loading-state helpers, along with titleView
 * and emptyLayout, are inherited from BaseRefreshListActivity.
 */
package com.valvivio.video.activity_new;

import android.content.Intent;
import android.text.TextUtils;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.LotusCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.activity_new.base.BaseRefreshListActivity;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.SearchRvAdapter;
import com.valvivio.video.bean.SearchInfoEntity;
import com.valvivio.video.bean.search.SearchVideoEntity;
import com.valvivio.video.net.ApiUrls;
import com.valvivio.video.utils.ShareUtils;

import java.util.ArrayList;
import java.util.List;

public class SearchResultActivity extends BaseRefreshListActivity {
  private SearchRvAdapter searchAdapter;
  /**
   * Both are set once in handleIntent; the valid videoType values are "1" for users, "2" for lives
   * and "3" for videos.
   */
  private String keyword,videoType;

  @Override
  protected void handleIntent(Intent intent) {
    super.handleIntent(intent);
    keyword = intent.getStringExtra("extra_contact_name");
    videoType = intent.getStringExtra("extra_video_type");

    // The screen closes unless there is a non-empty keyword and one of the three type codes. For
    // example, keyword "abc" with type "4" finishes, and so does any type with a null or empty
    // keyword.
    if (TextUtils.isEmpty(keyword) || (!"1".equals(videoType) && !"2".equals(videoType) && !"3".equals(videoType)))
      finish();
  }

  @Override
  protected void initViews() {
    super.initViews();
    // The final else branch is reached only when the type is not one of the three codes, which
    // handleIntent has already sent to finish.
    if("1".equals(videoType)){
      titleView.setText(R.string.user);
    }else if("2".equals(videoType)){
      titleView.setText(R.string.live);
    }else if("3".equals(videoType)){
      titleView.setText(R.string.video);

    }else{
      titleView.setText(R.string.search);

    }
    // Sets the icon and text that emptyLayout shows when no results are loaded.
    emptyLayout.setEmptyData(R.drawable.ic_no_author, getString(R.string.empty_title));

  }

  @Override
  protected void loadData(final boolean refresh, int start) {
    // start is the offset supplied by the base class, and count is fixed at 20 per page. tag(this)
    // attaches the activity as the request tag, which OkGo can use to cancel requests by tag.
    OkGo.<SearchInfoEntity>post(ApiUrls.SEARCH_INFO)
            .tag(this)
            .params("type", videoType)
            .params("keyWord", keyword)
            .params("start", String.valueOf(start))
            .params("count", String.valueOf(20))
            .executeLotus(new LotusCallback<SearchInfoEntity>() {
              @Override
              public void onSuccess(Response<SearchInfoEntity> response) {
                SearchInfoEntity searchInfoEntity = response.body();
                // The response can arrive after the activity has started finishing; in that case
                // the adapter and paging state are not touched.
                if(!isFinishing()){
                  if(searchInfoEntity != null){
                    if (!refresh) {
                      searchAdapter.removeAll();
                    }
                    // Only the list for the chosen type is copied in. If that list is null, an
                    // empty list is still added and onDataLoaded still runs, so the paging state
                    // is updated even for an empty page.
                    List<Object> dataList = new ArrayList<>();
                    if ("1".equals(videoType)) {
                      if (searchInfoEntity.getUsers() != null) {
                        dataList.addAll(searchInfoEntity.getUsers());
                      }
                      searchAdapter.addList(dataList);
                      // The next-page marker and total passed to onDataLoaded come from the
                      // getters for the same type as the list, for example getUserNext and
                      // getUserCount for type "1".
                      onDataLoaded(refresh, searchInfoEntity.getUserNext(), searchInfoEntity.getUserCount());
                    } else  if ("2".equals(videoType)){
                      if (searchInfoEntity.getLives() != null) {
                        dataList.addAll(searchInfoEntity.getLives());
                      }
                      searchAdapter.addList(dataList);
                      onDataLoaded(refresh, searchInfoEntity.getLiveNext(), searchInfoEntity.getLiveCount());
                    }else  if ("3".equals(videoType)){
                      if (searchInfoEntity.getVideos() != null) {
                        dataList.addAll(searchInfoEntity.getVideos());
                      }
                      searchAdapter.addList(dataList);
                      onDataLoaded(refresh, searchInfoEntity.getVideoNext(), searchInfoEntity.getVideoCount());
                    }
                  }
                }


              }

              @Override
              public void onLotusError(int code, String msg) {
                super.onLotusError(code, msg);
                // Both error paths call markLoading(refresh), so a server-side error and a
                // transport error end up in the same state.
                markLoading(refresh);
              }

              @Override
              public void onError(Response<SearchInfoEntity> response) {
                super.onError(response);
                markLoading(refresh);
              }

              @Override
              public void onFinish() {
                super.onFinish();
                // onLoadFinished runs here rather than in each outcome callback, so it fires
                // however the request ended.
                onLoadFinished(refresh);
              }

              @Override
              protected boolean enableErrorToast() {
                // Turns on the error toast for this request's failures.
                return true;
              }
            });
  }

  @Override
  protected void initRecyclerView(RecyclerView recyclerView) {
    // loadData writes into searchAdapter, so this method must run before the first load.
    searchAdapter = new SearchRvAdapter(mActivity, true);
    GridLayoutManager manager = new GridLayoutManager(mActivity, 2);
    // The grid has two spans: a video item takes one, and every other item takes the whole row.
    // For example, the list user, video, video, video lays out as a user row, a row of two videos,
    // and a row with a single video.
    manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
      @Override
      public int getSpanSize(int position) {
        // videos take one column, everything else the full row
        if (searchAdapter.getList().get(position) instanceof SearchVideoEntity) {
          return 1;
        }
        return 2;
      }
    });
    recyclerView.setLayoutManager(manager);
    recyclerView.setAdapter(searchAdapter);
    searchAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<Object>() {
      @Override
      public void onItemClick(CommonBaseRVHolder holder, Object data, int position) {
        // Only video items react to a tap, and only when their vid is non-empty; other item types
        // ignore clicks here.
        if (data instanceof SearchVideoEntity) {
          SearchVideoEntity SearchVideoEntity = (SearchVideoEntity) data;
          if (!TextUtils.isEmpty(SearchVideoEntity.getVid())) {
            ShareUtils.watchVideo(mActivity, SearchVideoEntity.getVid());
          }
        }
      }
    });
  }

}
