/*
 * Shows the topic titles passed in "extra_key_classify_titles" in a grid; tapping one stores its
 * title in preferences as the last chosen topic, returns its index as the result and closes the
 * screen.
 */
package com.valvivio.video.activity.list;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.ccvideo.R;
import com.valvivio.video.adapter.LiveTopicAdapter;
import com.valvivio.video.base.BaseActivity;
import com.valvivio.video.prefs.PreferenceStore;

/**
 * 直播--话题界面
 */
public class LiveTopicSetActivity extends BaseActivity {
    private GridView topicGrid;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getResources().getString(R.string.live_topic));
        setContentView(R.layout.activity_live_topic_set);
        topicGrid = (GridView) findViewById(R.id.live_topic_gv);
        String[] topics = getIntent().getStringArrayExtra("extra_key_classify_titles");
        setupTopics(topics);
    }

    private void setupTopics(final String[] topics) {
        // The adapter and the click handler share the same array, so a grid position indexes the
        // tapped title.
        LiveTopicAdapter adapter = new LiveTopicAdapter(this, topics);
        topicGrid.setAdapter(adapter);
        topicGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String topic = topics[position];
                // Saved as the last chosen topic title before the index is returned.
                PreferenceStore.getInstance(LiveTopicSetActivity.this).putString("key_live_pre_last_setting_topic_title", topic);
                Intent intent = new Intent();
                intent.putExtra("extra_key_selected_topic_index", position);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
