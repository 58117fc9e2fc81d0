/*
 * A MagicIndicator subclass that adds no behaviour of its own and only passes through the code and
 * XML-inflation constructors.
 */
package com.valvivio.video.mvp.view;

import android.content.Context;
import android.util.AttributeSet;

import com.valvivio.video.view.indicator.MagicIndicator;

public class MyTabLayout extends MagicIndicator {

    public MyTabLayout(Context context) {
        super(context);
    }

    public MyTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
