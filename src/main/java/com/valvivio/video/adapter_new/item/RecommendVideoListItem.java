/*
 * Adapter item that shows a titled, two-column grid of recommended videos inside a host list.
 * onBindView builds the inner RecyclerView and adapter and wires clicks to playback. onBindData
 * fills that adapter from the list given to the constructor, so onBindView must run before
 * onBindData. Tapping the tv_other view shuffles the same list in place and rebinds it.
 */
package com.valvivio.video.adapter_new.item;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.adapter_new.YaomeiRecommendVideoRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

/**
 * @description: 推荐视频列表View
 */
public class RecommendVideoListItem implements View.OnClickListener, AdapterItem<Object> {
    private RecyclerView recyclerView;
    /**
     * Held by reference, so the shuffle in onClick also reorders the caller's list.
     */
    private List<VideoEntity> videos;
    private YaomeiRecommendVideoRvAdapter adapter;

    public RecommendVideoListItem(List<VideoEntity> videos) {
        this.videos = videos;
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_yaomei_recommend_list;
    }

    @Override
    public void onBindView(CommonBaseRVHolder<Object> holder) {
        recyclerView = (RecyclerView) holder.getView(R.id.data_list);
        recyclerView.setLayoutManager(new GridLayoutManager(holder.getContext(), 2));
        // A new adapter replaces this field on every onBindView call, and onBindData and onClick
        // use whichever one was set last.
        adapter = new YaomeiRecommendVideoRvAdapter(holder.getContext());
        recyclerView.setHasFixedSize(true);
        recyclerView.setAdapter(adapter);

        adapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, Object item, int position) {
                onVideoClick(holder, (VideoEntity) item, position);
            }

            public void onVideoClick(CommonBaseRVHolder holder, VideoEntity entity, int position) {
                // While solo mode is on, playback is refused with a toast. The null check covers
                // calls made before the application instance exists.
                if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                    ToastUtils.showToast(holder.getContext(), R.string.solo_waiting_cant_watching);
                    return;
                }
                // Entries with an empty vid are ignored; for the rest, the result of
                // getVideoEntity2 is passed to ShareUtils.watchVideo.
                if (!TextUtils.isEmpty(entity.getVid())) {
                    ShareUtils.watchVideo(holder.getContext(), entity.getVideoEntity2());
                }
            }
        });
    }

    @Override
    public void onBindData(CommonBaseRVHolder<Object> holder, Object item, int position) {
        // With a null list nothing is bound, so both the title and the tv_other click listener
        // stay unset.
        if (videos == null) {
            return;
        }
        holder.setText(R.id.tv_title, holder.getContext().getString(R.string.discover_recommend_live));
        holder.setOnClickListener(R.id.tv_other, this);
        adapter.setList(videos);
    }

    @Override
    public void onClick(View v) {
        if (videos != null) {
            Collections.shuffle(videos);
            adapter.setList(videos);
        }
    }

}
