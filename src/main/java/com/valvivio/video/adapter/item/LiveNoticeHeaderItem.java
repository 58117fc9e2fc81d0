/*
 * Header for the live-notice list. Its only behaviour is a submit button that logs an analytics
 * event and opens PublishActivity. The button listener is attached once in onBindViews; updates
 * cast the model to LiveNoticeEntity and bind nothing.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.activity_new.activity.PublishActivity;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.LiveNoticeEntity;
import com.valvivio.video.utils.AnalyticsUtils;

public class LiveNoticeHeaderItem implements AdapterItem {

    private Context context;

    public LiveNoticeHeaderItem(Context context) {
        // Only the application context is kept, so the item holds no reference to the calling
        // Activity. Starting an activity from that context is why the intent carries
        // FLAG_ACTIVITY_NEW_TASK.
        this.context = context.getApplicationContext();
    }

    @Override
    public int getLayoutResId() {
        return R.layout.header_fragment_home_notice;
    }

    @Override
    public void onBindViews(View view) {
        TextView submitBtn = (TextView) view.findViewById(R.id.discover_notice_submit_btn);
        view.findViewById(R.id.discover_notice_submit_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The event is logged before the publish screen starts, once per tap.
                AnalyticsUtils.logEvent("live_notice_add");
                Intent intent = new Intent(context, PublishActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
            }
        });
    }

    @Override
    public void onSetViews() {

    }

    @Override
    public void onUpdateViews(Object model, int position) {
        bindData((LiveNoticeEntity)model, position);
    }

    public void bindData(LiveNoticeEntity entity, int position) {

    }

}
