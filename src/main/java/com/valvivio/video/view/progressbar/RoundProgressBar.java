package com.valvivio.video.view.progressbar;

import android.content.Context;
import android.util.AttributeSet;

import com.valvivio.video.view.cirleprogressbar.CircleProgressBar;

/**
 * Round download progress (0 to 100) beside a song.
 */
public class RoundProgressBar extends CircleProgressBar {

    public RoundProgressBar(Context context) {
        super(context);
    }

    public RoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
