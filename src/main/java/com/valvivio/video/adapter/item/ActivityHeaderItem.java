/*
 * Binds a header view for one activity. onBindViews finds the views, shows a zeroed summary and
 * attaches one shared click listener to four views. onSetViews then fills those views from the
 * ActivityEntity given at construction. The activity state decides whether the join button is
 * enabled, and a click on it opens LivePrepareActivity with the activity's id and video title and
 * logs an analytics event. The model passed to onUpdateViews goes to bindVideo, so the header
 * content comes only from the constructor's entity.
 */
package com.valvivio.video.adapter.item;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.activity.LivePrepareActivity;
import com.valvivio.video.adapter.base.AdapterItem;
import com.valvivio.video.bean.ActivityEntity;
import com.valvivio.video.bean.video.VideoEntity;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ImageLoader;

public class ActivityHeaderItem implements AdapterItem {

    @Override
    public void onUpdateViews(Object model, int position) {
        // Casts the model to VideoEntity, so a model of any other type throws ClassCastException
        // here.
        bindVideo((VideoEntity) model, position);
    }

    private ImageView thumbIv;
    private TextView titleTv;
    private TextView introTv;
    private TextView participationTv;
    private TextView awardTv;
    private TextView summaryTv;
    private View summaryLayout;
    private Button joinBtn;

    private ActivityEntity activity;
    private Context context;

    private String activityTitle;

    public ActivityHeaderItem(Context context, ActivityEntity activity) {
        this.context = context;
        this.activity = activity;
    }

    @Override
    public void onBindViews(View view) {
        thumbIv = view.findViewById(R.id.activity_thumb_iv);
        titleTv = view.findViewById(R.id.activity_introduction_title_tv);
        introTv = view.findViewById(R.id.activity_introduction_tv);
        participationTv = view.findViewById(R.id.activity_participation_tv);
        awardTv = view.findViewById(R.id.activity_award_tv);
        summaryTv = view.findViewById(R.id.activity_video_summary_tv);
        summaryLayout = view.findViewById(R.id.activity_summary_ll);
        // The summary shows both counts as 0 until onSetViews calls bindActivity with the real
        // video and person counts.
        summaryLayout.setVisibility(View.VISIBLE);
        summaryTv.setText(context.getString(R.string.activity_video_summary, 0, 0));
        joinBtn = view.findViewById(R.id.activity_join_btn);
        // The field initializer sets the listener when the item is constructed, so it is non-null
        // here; the same instance is reused for the title, intro and summary views below.
        joinBtn.setOnClickListener(joinClickListener);
        view.findViewById(R.id.activity_introduction_title_tv).setOnClickListener(joinClickListener);
        view.findViewById(R.id.activity_introduction_tv).setOnClickListener(joinClickListener);
        view.findViewById(R.id.activity_summary_ll).setOnClickListener(joinClickListener);
    }

    @Override
    public void onSetViews() {
        // With no activity the views keep their layout defaults plus the zeroed summary. This must
        // run after onBindViews, since bindActivity writes into the views found there.
        if (activity != null) {
            bindActivity(activity.getTitle(), activity.getIntroduction(), activity.getParticipation(), activity.getAward(), activity.getThumb(),
                    activity.getVideo_count(), activity.getPerson_count(), activity.getState());
        }
    }

    @Override
    public int getLayoutResId() {
        return R.layout.view_header_activity_info;
    }

    private void bindActivity(String title, String intro, String participation, String award, String thumb, int videoCount, int personCount, int state) {
        ImageLoader.loadImage(context, thumbIv, thumb, R.drawable.load_logo_icon_big);
        activityTitle = title;
        titleTv.setText(title);
        // Turns each two-character sequence of a backslash followed by n into a real line break,
        // so an intro stored on one line with such markers shows as several lines.
        String content = intro.replace("\\n", "\n");
        introTv.setText(content);
        participationTv.setText(participation);
        awardTv.setText(award);
        summaryTv.setText(context.getString(R.string.activity_video_summary, videoCount, personCount));

        // 0: not started, 2: ended
        if (state == 0) {
            joinBtn.setEnabled(false);
            joinBtn.setText(R.string.activity_state_not_start);
        } else if (state == 2) {
            joinBtn.setEnabled(false);
            joinBtn.setText(R.string.activity_state_end);
        } else {
            // Any state other than 0 and 2, such as 1, enables the button and leaves its text
            // unchanged.
            joinBtn.setEnabled(true);
        }
    }

    private View.OnClickListener joinClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The title, intro and summary views share this listener, but only a click whose view
            // id is the join button does anything; clicks on the other views fall through.
            if (v.getId() == R.id.activity_join_btn) {
                Intent intent = new Intent(context, LivePrepareActivity.class);
                // The numeric id is turned into a String by concatenation, so the receiver reads
                // this extra as a string.
                intent.putExtra("extra_live_activity_id", activity.getId() + "");
                intent.putExtra("extra_live_activity_title", activity.getVideo_title());
                context.startActivity(intent);
                AnalyticsUtils.logEvent("activity_join_click");
            }
        }
    };

    public void bindVideo(VideoEntity video, int position) {

    }
}
