/*
 * A RelativeLayout that inflates the anchor-ready layout into itself during construction and shows
 * countdown text passed to setTime in its down_time view.
 */
package com.valvivio.video.activity_new.view.grabbench;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccvideo.R;

/**
 * <主播准备界面>
 */
public class GrabBenchAnchorReadyView extends RelativeLayout{
    /**
     * Assigned in initView from the inflated layout, so it is set before any caller can reach
     * setTime.
     */
    TextView downTimeView;
    public GrabBenchAnchorReadyView(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        View root = LayoutInflater.from(getContext()).inflate(R.layout.grab_bench_anchor_ready_view, this);
        downTimeView = root.findViewById(R.id.down_time);
    }

    public void setTime(String time){
        downTimeView.setText(time);
    }

}
