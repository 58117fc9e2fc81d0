package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * Round image view used for avatars; the drawing is the served circleimageview library's.
 */
public class CircleImageView extends de.hdodenhof.circleimageview.CircleImageView {

    public CircleImageView(Context context) {
        super(context);
    }

    public CircleImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
