package com.valvivio.video.view_new.media2;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Video view: plays a URL or file path on a surface with the platform media player, as the RTC
 * SDK's {@link ttt.ijk.media.exo.widget.media.IjkVideoView} does.
 */
public class IjkVideoView extends ttt.ijk.media.exo.widget.media.IjkVideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
