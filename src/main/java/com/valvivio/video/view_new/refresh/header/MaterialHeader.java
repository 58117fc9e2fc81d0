package com.valvivio.video.view_new.refresh.header;

import android.content.Context;
import android.util.AttributeSet;

/**
 * The app's pull-to-refresh header: the material spinner of the refresh library.
 */
public class MaterialHeader extends com.scwang.smartrefresh.header.MaterialHeader {

    public MaterialHeader(Context context) {
        super(context);
    }

    public MaterialHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
