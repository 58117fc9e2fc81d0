/*
 * Lists private chat entries fetched with OkGo from PRIVATE_CHAT_LIST in pages of 20, shown in a
 * vertical RecyclerView. The adapter's items are paused while the user drags, in onPause and in
 * onDestroy. They resume when scrolling goes idle and in onResume, and onDestroy releases them
 * after pausing. loadData sends the current page cursor, then replaces or appends the returned
 * list, stores the next cursor, sets whether more pages exist and reports the count. An item
 * decoration spaces rows using a padding of 20dp.
 */
package com.valvivio.video.activity.list;

import android.graphics.Rect;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.WholeAnswerCallback;
import com.lzy.okgo.model.Response;
import com.valvivio.video.adapter.PrivateChatWaterfallRvAdapter;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.base.BaseRvcActivity;
import com.valvivio.video.bean.solo.OneToOneEntity;
import com.valvivio.video.bean.solo.OneToOneResult;
import com.valvivio.video.net.ApiUrls;

import java.util.List;

public class PrivateChatListActivity extends BaseRvcActivity {

    private PrivateChatWaterfallRvAdapter chatAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common_recycler);
        setTitle(R.string.txt_private_chat);

        pullLoadView.getRecyclerView().setLayoutManager(new LinearLayoutManager(mActivity));

        chatAdapter = new PrivateChatWaterfallRvAdapter(mActivity, pullLoadView.getRecyclerView());
        pullLoadView.getRecyclerView().setAdapter(chatAdapter);

        pullLoadView.getRecyclerView().addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Only idle and dragging change state; during a fling (settling) items stay paused
                // from the drag until scrolling stops.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    resumeAdapter();
                } else if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    pauseAdapter();
                }
            }
        });

        pullLoadView.getRecyclerView().addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Converts 20dp to pixels with the screen's display metrics on each call; at
                // density 3.0 padding is 60px and its half is 30px.
                int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 20, mActivity.getResources().getDisplayMetrics());
                // A view that is no longer in the adapter gives -1 here and gets the middle-row
                // spacing.
                final int index = parent.getChildAdapterPosition(view);
                // The first row gets the full padding on top and half below, while the last and
                // middle rows both get half on top and the full padding below. At 60px the gap
                // between rows one and two is 30+30=60px, and later gaps are 60+30=90px.
                if (index == 0) {
                    outRect.top = padding;
                    outRect.bottom = padding / 2;
                } else if (index == chatAdapter.getItemCount() - 1) {
                    outRect.top = padding / 2;
                    outRect.bottom = padding;
                } else {
                    outRect.top = padding / 2;
                    outRect.bottom = padding;
                }
            }
        });

        chatAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<OneToOneEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, OneToOneEntity oneToOneEntity, int position) {
            }
        });


        // Requests the first page as soon as the views are built.
        loadData(false);
    }

    /**
     * The null check covers lifecycle calls made before the adapter is created in onCreate.
     */
    private void resumeAdapter() {
        if (chatAdapter != null) {
            chatAdapter.resumeItems();
        }
    }

    private void pauseAdapter() {
        if (chatAdapter != null) {
            chatAdapter.pauseItems();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        resumeAdapter();
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseAdapter();
    }

    @Override
    protected void onDestroy() {
        // Items are paused before they are released, so nothing keeps playing while resources are
        // freed.
        super.onDestroy();
        pauseAdapter();
        if (chatAdapter != null) {
            chatAdapter.releaseItems();
        }
    }

    @Override
    protected void loadData(boolean append) {
        super.loadData(append);
        // The start parameter is the page cursor as it stands; each success replaces it with the
        // response's next value.
        OkGo.<OneToOneResult>get(ApiUrls.PRIVATE_CHAT_LIST)
                .tag(this)
                .params("type", "2")
                .params("start", page)
                .params("count", 20)
                .execute(new WholeAnswerCallback<OneToOneResult>() {
                    @Override
                    public void onSuccess(Response<OneToOneResult> response) {
                        OneToOneResult one = response.body();
                        // A null body or null retinfo returns without calling onLoadResult, so no
                        // result is reported for that load.
                        if (!isFinishing() && one != null && one.getRetinfo() != null) {
                            List<OneToOneEntity> list = one.getRetinfo().getList();
                            page = one.getRetinfo().getNext();
                            if (!append) {
                                chatAdapter.setList(list);
                            } else {
                                chatAdapter.addList(list);
                            }
                            // A full page of 20 or more means another page may exist; for example,
                            // 20 keeps loading on, while 13 marks the last page.
                            if (one.getRetinfo().getCount() >= 20) {
                                pullLoadView.setHasMore(true);
                            } else {
                                pullLoadView.setHasMore(false);
                            }
                            onLoadResult(one.getRetinfo().getCount());
                        }
                    }

                    @Override
                    public void onError(Response<OneToOneResult> response) {
                        // Errors report a count of 0 unless the screen is already closing.
                        super.onError(response);
                        if (!isFinishing()) {
                            onLoadResult(0);
                        }
                    }
                });
    }
}
