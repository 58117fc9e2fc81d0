package com.valvivio.video.view_new.media1;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The short-video pages' video view; it plays like
 * {@link com.valvivio.video.view_new.media2.IjkVideoView}.
 */
public class IjkVideoView extends com.valvivio.video.view_new.media2.IjkVideoView {

    public IjkVideoView(Context context) {
        super(context);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
