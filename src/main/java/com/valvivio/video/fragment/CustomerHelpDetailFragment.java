/*
 * Shows a paged list of boost records for one wish, with pull-to-refresh and load-more.
 * loadWishDetails asks MainApi2.getWishBoost for 10 records starting at start. The response's next
 * value becomes the new start. page chooses whether the results replace or extend the list and
 * which refresh indicator is finished. Load-more is turned off once next is not positive. An
 * optional height argument fixes the root view's height. The back button pops the parent
 * fragment's child back stack, so this fragment must be shown as a child fragment.
 */
package com.valvivio.video.fragment;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.ccvideo.R;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.PageBean;
import com.valvivio.video.bean.wish.WishBoostBean;
import com.valvivio.video.mvp.net.MainApi2;
import com.valvivio.video.mvp.net.exception.ErrorToastObserver;

import java.util.HashMap;
import java.util.Map;

public class CustomerHelpDetailFragment extends Fragment {

    /**
     * page is a mode flag, not a page number: 1 replaces the list and 2 appends to it. start is
     * the server offset sent with the next request.
     */
    private int page, start;

    public CustomerHelpDetailFragment() {
        page = 1;
        start = 0;
    }

    /**
     * Both values are read from the arguments later. A viewHeight of 0 or less leaves the layout's
     * own height.
     */
    public static Fragment newInstance(int wishId, int viewHeight) {
        CustomerHelpDetailFragment fragment = new CustomerHelpDetailFragment();
        Bundle args = new Bundle();
        args.putInt("key_wish_id", wishId);
        args.putInt("key_view_height", viewHeight);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_view_wish_detail, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle arguments = getArguments();
        if (arguments != null) {
            int height = arguments.getInt("key_view_height");
            // A missing key reads as 0, so the view keeps the size its layout gives it.
            if (height > 0) {
                ViewGroup.LayoutParams params = view.getLayoutParams();
                // Layout params can still be null at this point, so a full-width one with the
                // requested height is created.
                if (params == null) {
                    params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
                } else {
                    params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    params.height = height;
                }
                view.setLayoutParams(params);
            }
        }
        view.findViewById(R.id.iv_common_back).setOnClickListener(this::onBackClick);
        initList(view);
    }

    private void onBackClick(View view) {
        // Needs a parent fragment. Without one, getParentFragment() returns null and this call
        // throws.
        getParentFragment().getChildFragmentManager().popBackStack();
    }

    private void initList(View view) {
        RecyclerView recyclerView = view.findViewById(R.id.recyclerView);
        Context context = view.getContext();
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        WishBoostAdapter adapter = new WishBoostAdapter(context);
        recyclerView.setAdapter(adapter);
        RefreshLayout refreshLayout = view.findViewById(R.id.refresh_layout);
        refreshLayout.setEnableRefresh(true);
        refreshLayout.setEnableLoadMore(true);
        // Load-more fires as the list nears its end, without an explicit pull.
        refreshLayout.setEnableAutoLoadMore(true);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Append mode. start still holds the next value from the previous response.
                page = 2;
                loadWishDetails(adapter, refreshLayout);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Back to offset 0 and replace mode, so the list starts over.
                start = 0;
                page = 1;
                loadWishDetails(adapter, refreshLayout);
            }
        });
        // The first load uses the constructor defaults, page 1 and start 0, and fills the list
        // from the top.
        loadWishDetails(adapter, refreshLayout);
    }

    private void loadWishDetails(WishBoostAdapter adapter, RefreshLayout refreshLayout) {
        Map<String, String> map = new HashMap<>();
        // Requires the arguments set by newInstance.
        map.put("wishId", String.valueOf(getArguments().getInt("key_wish_id")));
        map.put("start", String.valueOf(start));
        map.put("count", String.valueOf(10));
        MainApi2.INSTANCE.getWishBoost(map).subscribe(new ErrorToastObserver() {
            @Override
            public void onNext(Object o) {
                // The cast is unchecked. The observer passes an Object that is expected to be a
                // page of WishBoostBean.
                PageBean<WishBoostBean> boostPage = (PageBean<WishBoostBean>) o;
                super.onNext(boostPage);
                Log.i("Alex=====", start+"==========");
                // Example: after a request with start 0 that returns next 10, the following
                // load-more sends start=10.
                start = boostPage.getNext();
                if (page == 1) {
                    refreshLayout.finishRefresh();
                    adapter.setList(boostPage.getList());
                } else if (page == 2) {
                    refreshLayout.finishLoadMore();
                    adapter.addList(boostPage.getList());
                }
                // A next value of 0 or less means no further pages, so load-more is switched off
                // until a refresh brings back a positive value.
                refreshLayout.setEnableLoadMore(start > 0);
            }
        });
    }

    private class WishBoostAdapter extends CommonBaseRvAdapter<WishBoostBean> {

        public WishBoostAdapter(Context context) {
            super(context);
        }

        @Override
        protected AdapterItem<WishBoostBean> getAdaperItem(int viewType) {
            return new AdapterItem<WishBoostBean>() {
                @Override
                public int getLayoutRes() {
                    return R.layout.view_wish_detail_item;
                }

                @Override
                public void onBindView(CommonBaseRVHolder holder) {

                }

                @Override
                public void onBindData(CommonBaseRVHolder holder, WishBoostBean model, int pos) {
                    // The rank column shows a 1-based position, such as 1 for the first row.
                    holder.setText(R.id.item_num, String.valueOf(pos + 1));
                    holder.setText(R.id.item_nick_name, model.getNickname());
                    holder.setText(R.id.item_sex, "ID:" + model.getName());
                    // The contribution is shown as a multiplier, for example "× 5" for a cost of
                    // 5.
                    holder.setText(R.id.item_contribution, "× " + model.getCost());
                    Glide.with(CustomerHelpDetailFragment.this.getContext())
                            .load(model.getLogoUrl())
                            .centerCrop()
                            .into(((ImageView) holder.getView(R.id.item_avatar)));
                }
            };
        }
    }
}
