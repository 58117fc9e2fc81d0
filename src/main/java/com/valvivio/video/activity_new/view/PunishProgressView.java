/*
 * Shows a punishment score as a progress bar with the current and maximum values. Every
 * constructor calls init, which inflates the layout, binds the holder views, then adds the layout
 * as the only child. setScore turns the scores into a percentage. resetProgress zeroes the bar and
 * the current value and leaves the maximum shown. applyRightBackground swaps the background
 * drawable and needs the context that init stores.
 */
package com.valvivio.video.activity_new.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.ccvideo.R;
import com.valvivio.video.bean.pk.PunishScoreEntity;

public class PunishProgressView extends FrameLayout {

    private View rootView;
    private ViewHolder viewHolder;
    private Context context;

    /**
     * Its fields are filled by the generated binding when the constructor calls ButterKnife.bind.
     */
    class ViewHolder {
        @BindView(R.id.tv_all_score)
        TextView tvAllScore;
        @BindView(R.id.progress)
        ProgressBar progress;
        @BindView(R.id.tv_score)
        TextView tvScore;
        @BindView(R.id.view_bg)
        LinearLayout viewBg;

        ViewHolder(View view){
            ButterKnife.bind(this,view);
        }
    }

    public PunishProgressView(@NonNull Context context) {
        super(context);
        init(context);
    }

    public PunishProgressView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public PunishProgressView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context){
        // With a null parent, the root's layout_ attributes from XML are dropped; addView then
        // gives it FrameLayout's default match-parent params.
        this.rootView = LayoutInflater.from(context).inflate(R.layout.view_pk_punish_progress_layout,null);
        this.viewHolder = new ViewHolder(this.rootView);
        this.context = context;
        addView(rootView);
    }

    public void applyRightBackground(){
        this.viewHolder.viewBg.setBackground(ContextCompat.getDrawable(context,R.drawable.shape_right_punish_progress));
    }

    public void setScore(PunishScoreEntity entity){
        int progress = 0;
        if(entity.getPunishMaxScore()>0){
            // Integer percent, truncated. For example, 7 of 20 gives 700 / 20 = 35, and 1 of 3
            // gives 33. A max of 0 or less leaves the bar at 0.
            progress = entity.getPunishCurrentScore() * 100 /entity.getPunishMaxScore();
        }
        this.viewHolder.progress.setProgress(progress);
        // The empty-string prefix makes text; a bare int would be read as a string resource id.
        this.viewHolder.tvAllScore.setText(""+entity.getPunishMaxScore());
        this.viewHolder.tvScore.setText(""+entity.getPunishCurrentScore());
    }

    public void resetProgress(){
        this.viewHolder.progress.setProgress(0);
        // The maximum text is left as the last setScore set it.
        this.viewHolder.tvScore.setText("0");
    }
}
