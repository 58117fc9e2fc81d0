/*
 * Shows a countdown number with an optional title in a vertical layout, plus two one-shot
 * animations. slideIn shows the view and slides it into place, while fadeOut fades it and then
 * hides it. A shared flag tells onAnimationEnd which of the two just finished, so only a fade
 * leaves the view invisible.
 */
package com.valvivio.video.live.guess;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.ccvideo.R;

public class CountDownView extends LinearLayout {

    private TextView timeView;
    private TextView titleView;
    private boolean hideAfterAnimation;

    public CountDownView(Context context) {
        this(context, null);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(VERTICAL);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_circle_count_down_layout, this);
        timeView = findViewById(R.id.tv_cd_time);
        titleView = findViewById(R.id.tv_cd_title);
    }

    public void setTime(long second) {
        timeView.setText(String.valueOf(second));
    }

    public void setTitle(String title) {
        // An empty or null title makes the title INVISIBLE rather than GONE, keeping its space so
        // the number does not shift.
        if (!TextUtils.isEmpty(title)) {
            titleView.setVisibility(VISIBLE);
            titleView.setText(title);
        } else {
            titleView.setVisibility(INVISIBLE);
        }
    }

    public void fadeOut(int duration) {
        hideAfterAnimation = true;
        // No fill-after is set, so the view would return to full alpha when the fade ends;
        // onAnimationEnd hides it at that moment instead.
        Animation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        startAnimation(animation);
    }

    public void slideIn(int duration) {
        // Clearing the flag stops onAnimationEnd from hiding the view when this slide finishes,
        // even right after an earlier fadeOut.
        hideAfterAnimation = false;
        setVisibility(VISIBLE);
        // Moves on the Y axis from 2 pixels below its final place up to 0, with no horizontal
        // movement.
        Animation animation = new TranslateAnimation(0f, 0f, 2f, 0f);
        animation.setDuration(duration);
        animation.setRepeatCount(0);
        startAnimation(animation);
    }

    @Override
    protected void onAnimationEnd() {
        super.onAnimationEnd();
        if (hideAfterAnimation) {
            setVisibility(INVISIBLE);
        }
    }
}
