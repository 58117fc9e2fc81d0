package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;

/**
 * A user's round avatar.
 */
public class MyUserPhoto extends CircleImageView {

    public MyUserPhoto(Context context) {
        super(context);
    }

    public MyUserPhoto(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MyUserPhoto(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
