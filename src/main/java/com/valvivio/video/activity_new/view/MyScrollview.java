/*
 * ScrollView that takes over a touch gesture once the finger has moved vertically past the system
 * touch slop. Taps and smaller moves stay with the child views.
 */
package com.valvivio.video.activity_new.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ScrollView;

public class MyScrollview extends ScrollView{

    private int downX;
    private int downY;
    /**
     * The system's scaled touch slop, read the same way in every constructor.
     */
    private int touchSlop;

    public MyScrollview(Context context) {
        super(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public MyScrollview(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw screen coordinates do not shift as the content scrolls, so the distance
                // compares like with like.
                downX = (int) ev.getRawX();
                downY = (int) ev.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // intercept vertical drags beyond the touch slop
                int moveY = (int) ev.getRawY();
                // For example, with a slop of 8 px, a move of 10 px from the down point takes the
                // gesture; a move of 5 px does not.
                if (Math.abs(moveY - downY) > touchSlop) {
                    return true;
                }
        }
        // Reached for all other actions and for small moves, leaving the decision to ScrollView.
        return super.onInterceptTouchEvent(ev);
    }
}
