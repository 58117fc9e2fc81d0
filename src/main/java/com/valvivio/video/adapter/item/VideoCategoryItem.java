/*
 * Puts a horizontal strip of topics into a list row and opens a topic's video list when one is
 * tapped. The topic list and live flag are fixed at construction. A single VideoCategoryAdapter is
 * built there and reused for every bind. onBindViews attaches that adapter to the row's
 * RecyclerView and sets the click handler.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ccvideo.R;
import com.valvivio.video.activity.version_new.CategoryVideoListActivity;
import com.valvivio.video.adapter.VideoCategoryAdapter;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.adapter.base_adapter.CommonBaseRVHolder;
import com.valvivio.video.adapter.base_adapter.CommonBaseRvAdapter;
import com.valvivio.video.bean.TopicEntity;

import java.util.List;

/**
 * Item showing a horizontal list of topics.
 */
public class VideoCategoryItem implements AdapterItem {

    private Context context;
    private RecyclerView recyclerView;
    private List<TopicEntity> topics;
    private VideoCategoryAdapter adapter;
    private int isLive;

    public VideoCategoryItem(Context context, List<TopicEntity> topics, int isLive) {
        // Keeps the application context, so the activity started on a tap needs
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
        this.topics = topics;
        this.isLive = isLive;
        adapter = new VideoCategoryAdapter(this.context, 10, -10000L);
        adapter.setList(topics);
    }

    @Override
    public void onBindViews(View view) {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView = view.findViewById(R.id.lv_video_category);
        recyclerView.setLayoutManager(linearLayoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.setNestedScrollingEnabled(false);

        adapter.setOnItemClickListener(new CommonBaseRvAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(CommonBaseRVHolder holder, Object data, int position) {
                openCategory(holder, (TopicEntity) data, position);
            }

            public void openCategory(CommonBaseRVHolder holder, TopicEntity data, int position) {
                Intent intent = new Intent(context, CategoryVideoListActivity.class);
                intent.putExtra("extra_topic_id", data.getId());
                // The live flag given at construction goes with every topic opened from this row.
                intent.putExtra("extra_topic_live", isLive);
                // Required because the context is the application context rather than an Activity,
                // and starting an activity from such a context needs a new task.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.putExtra("extra_topic_title", data.getTitle());
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onUpdateViews(Object model, int position) {
        adapter.setList(topics);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public int getLayoutResId() {
        return R.layout.layout_video_category;
    }

}
