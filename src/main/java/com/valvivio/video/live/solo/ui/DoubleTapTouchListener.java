/*
 * Turns raw touch events on a view into single-tap and double-tap hooks for subclasses, using a
 * GestureDetector. onTouch records the touched view and feeds the event to the detector. The inner
 * callback then calls the overridable hooks.
 */
package com.valvivio.video.live.solo.ui;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

public class DoubleTapTouchListener implements View.OnTouchListener {

    private View touchedView;
    private GestureDetector gestureDetector;


    public DoubleTapTouchListener(Context context) {
        gestureDetector = new GestureDetector(context, new GestureCallback());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // GestureDetector callbacks receive only the MotionEvent, so the view is kept here for
        // onDoubleTap2.
        this.touchedView = v;
        return gestureDetector.onTouchEvent(event);
    }

    // Hook for subclasses.
    public void onSingleTap() {

    }

    // Hook for subclasses; receives the view last touched.
    public void onDoubleTap2(View v, MotionEvent event) {

    }


    private final class GestureCallback extends GestureDetector.SimpleOnGestureListener {

        @Override
        public boolean onDown(MotionEvent e) {
            // Returning true makes onTouch report ACTION_DOWN as consumed, so the later events of
            // the gesture keep arriving and double taps can be recognised.
            return true;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            onDoubleTap2(touchedView, e);
            return super.onDoubleTap(e);
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // onSingleTapUp fires on every tap release, so the first tap of a double tap also
            // triggers onSingleTap.
            onSingleTap();
            return super.onSingleTapUp(e);
        }
    }
}
