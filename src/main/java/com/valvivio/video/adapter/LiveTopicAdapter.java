/*
 * Lists live topic strings as "#topic# " labels. The topic matching the last topic title stored in
 * preferences is marked selected and given the pressed text color. The stored title is read from
 * PreferenceStore on every bind.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.prefs.PreferenceStore;

public class LiveTopicAdapter extends BaseAdapter {

    private String[] topics;
    private Context context;

    public LiveTopicAdapter(Context context, String[] topics) {
        this.topics = topics;
        this.context = context;
    }

    @Override
    public int getCount() {
        // A null array gives an empty list.
        return topics == null ? 0 : topics.length;
    }

    @Override
    public Object getItem(int position) {
        return topics[position];
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        TopicViewHolder holder;
        View view;
        if (convertView == null) {
            holder = new TopicViewHolder();
            view = LayoutInflater.from(context).inflate(R.layout.item_live_pre_topic, parent, false);
            view.setTag(holder);
        } else {
            view = convertView;
            holder = (TopicViewHolder) convertView.getTag();
        }
        String topic = topics[position];
        // The text view is looked up on every bind rather than at inflation, so the holder only
        // carries it between binds.
        holder.titleTv = (TextView) view.findViewById(R.id.topic_title_tv);
        holder.titleTv.setText("#" + topic + "# ");
        // The stored title is compared by exact string equality with the raw topic, not with the
        // decorated label.
        String lastTopicTitle = PreferenceStore.getInstance(context).getString("key_live_pre_last_setting_topic_title");
        // Both branches set selection and color, so a recycled row drops any earlier highlight.
        if (lastTopicTitle.equals(topic)){
            holder.titleTv.setSelected(true);
            holder.titleTv.setTextColor(context.getResources().getColor(R.color.live_topic_item_pressed_text_color));
        } else{
            holder.titleTv.setSelected(false);
            holder.titleTv.setTextColor(context.getResources().getColor(R.color.live_topic_item_text_color));
        }
        return view;
    }

    public static class TopicViewHolder{
        TextView titleTv;
    }
}
