package com.valvivio.video.adapter.item;

import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.VideoTopicEntity;

/**
 * One topic row of the home topic list.
 */
public class HomeTopicItem implements AdapterItem<VideoTopicEntity> {

    private TextView titleView;

    @Override
    public int getLayoutResId() {
        return R.layout.item_live_pre_topic;
    }

    @Override
    public void onBindViews(View root) {
        titleView = root.findViewById(R.id.topic_title_tv);
    }

    @Override
    public void onSetViews() {
    }

    @Override
    public void onUpdateViews(VideoTopicEntity model, int position) {
        titleView.setVisibility(model == null ? View.GONE : View.VISIBLE);
    }
}
