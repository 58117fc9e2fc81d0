/*
 * Renders one titled section row of the discovery list, and the row holds its own nested
 * RecyclerView of videos. The constructor's two lists pick the mode. A non-null grid list wins and
 * gives a two-column grid. Otherwise a non-null horizontal list gives a sideways strip with a
 * "more" link, and when both are null the whole row is hidden. Each bind builds a fresh
 * EasyLiveDiscoverAdapter and stamps every video in the chosen list with a pinned value, so that
 * adapter picks the card type. Taps in the inner list go to playback unless the app is in solo
 * mode.
 */
package com.valvivio.video.adapter.easylive;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.easylive.EasyLiveLastedActivity;
import com.valvivio.video.adapter.base_adapter.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.app.YZBApplication;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.utils.ToastUtils;

import java.util.List;

public class DiscoverSectionItem implements AdapterItem<VideoEntity> {
    private Context context;
    private List<VideoEntity> gridVideos;
    private List<VideoEntity> horizontalVideos;

    @Override
    public void onBindData(CommonBaseRVHolder holder, VideoEntity o, int position) {
        bindVideo(holder, o, position);
    }

    @Override
    public void onBindView(CommonBaseRVHolder holder) {

    }

    public DiscoverSectionItem(Context context, List<VideoEntity> gridVideos, List<VideoEntity> horizontalVideos) {
        this.context = context;
        this.gridVideos = gridVideos;
        this.horizontalVideos = horizontalVideos;
    }

    /**
     * The entity supplies only the section title. The videos come from the list given to the
     * constructor, so every bind of this item shows that same list.
     */
    public void bindVideo(CommonBaseRVHolder<VideoEntity> holder, VideoEntity entity, int position) {
        holder.setText(R.id.tv_title, entity.getTitle());
        RecyclerView recyclerView = (RecyclerView) holder.getView(R.id.rv_data_list);
        // Grid is tested before horizontal, so if both lists are non-null the row is laid out and
        // filled as a grid.
        if (gridVideos != null) {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        } else if (horizontalVideos != null) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
        } else {
            recyclerView.setLayoutManager(new GridLayoutManager(context, 2));
        }
        // A new inner adapter is made on every bind, so its click listener and list are set up
        // again each time.
        EasyLiveDiscoverAdapter innerAdapter = new EasyLiveDiscoverAdapter(context);

        innerAdapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener<VideoEntity>() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, VideoEntity o, int position) {
                handleItemClick(holder, o, position);
            }

            public void handleItemClick(CommonBaseRVHolder holder, VideoEntity entity, int position) {
                // Solo mode blocks playback with a toast. If the application instance is null, the
                // condition is false and playback goes ahead.
                if (YZBApplication.getInstance() != null && YZBApplication.getInstance().isSoloMode()) {
                    ToastUtils.showToast(context, R.string.solo_waiting_cant_watching);
                    return;
                }
                // Entities with an empty or null vid are ignored without any message.
                if (!TextUtils.isEmpty(entity.getVid())) {
                    ShareUtils.watchVideo(context, entity.getVid());
                }
            }
        });
        recyclerView.setAdapter(innerAdapter);
        if (gridVideos != null) {
            holder.setVisibility(R.id.tv_more, View.GONE);
            for (VideoEntity entity1 : gridVideos) {
                // Pinned 3 makes the inner adapter's getItemViewType return 3, which builds an
                // EasyLiveVideoItem. This changes the entities inside the caller's list itself.
                entity1.setPinned(3);
            }
            innerAdapter.setList(gridVideos);
        } else if (horizontalVideos != null) {
            // The "more" link is shown only in horizontal mode and opens EasyLiveLastedActivity.
            holder.setVisibility(R.id.tv_more, View.VISIBLE);
            holder.setOnClickListener(R.id.tv_more, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    context.startActivity(new Intent(context, EasyLiveLastedActivity.class));
                }
            });
            for (VideoEntity entity1 : horizontalVideos) {
                // Pinned 4 maps to EasyLiveRecommendItem in the inner adapter.
                entity1.setPinned(4);
            }
            innerAdapter.setList(horizontalVideos);
        } else {
            // With neither list, the row's root view is hidden, and the title and inner adapter
            // set above are never seen.
            holder.getItemView().setVisibility(View.GONE);
        }
    }

    @Override
    public int getLayoutRes() {
        return R.layout.view_title_and_list;
    }
}
