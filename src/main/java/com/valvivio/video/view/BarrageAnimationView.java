package com.valvivio.video.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.valvivio.video.bean.socket.ChatMessageEntity;

import java.util.LinkedList;
import java.util.List;

/**
 * Shows the room's barrages: each one flies from the right edge to the left on one of a few
 * lanes. Barrages that arrive while every lane is busy wait in a queue.
 */
public class BarrageAnimationView extends FrameLayout {

    private static final int LANE_COUNT = 3;
    private static final int LANE_HEIGHT_DP = 36;
    /** Time a barrage takes to cross the whole view. */
    private static final long CROSS_DURATION = 6000;

    private final LinkedList<ChatMessageEntity.BarrageEntity> queue = new LinkedList<>();
    private final View[] lanes = new View[LANE_COUNT];
    private final int laneHeight;

    public BarrageAnimationView(Context context) {
        this(context, null);
    }

    public BarrageAnimationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        laneHeight = (int) (LANE_HEIGHT_DP * getResources().getDisplayMetrics().density);
        setMinimumHeight(laneHeight * LANE_COUNT);
        setClipChildren(true);
    }

    public void addBarrages(List<ChatMessageEntity.BarrageEntity> barrages) {
        queue.addAll(barrages);
        showNext();
    }

    private void showNext() {
        for (int lane = 0; lane < LANE_COUNT && !queue.isEmpty(); lane++) {
            if (lanes[lane] == null) {
                fly(lane, queue.poll());
            }
        }
    }

    private void fly(final int lane, ChatMessageEntity.BarrageEntity barrage) {
        final TextView textView = new TextView(getContext());
        String nickname = barrage.getNickname();
        String content = barrage.getContent() == null ? "" : barrage.getContent();
        textView.setText(TextUtils.isEmpty(nickname) ? content : nickname + ": " + content);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        textView.setSingleLine();
        textView.setGravity(Gravity.CENTER_VERTICAL);
        int padding = laneHeight / 3;
        textView.setPadding(padding, 0, padding, 0);
        GradientDrawable background = new GradientDrawable();
        background.setColor(0x66000000);
        background.setCornerRadius(laneHeight / 2f);
        textView.setBackground(background);
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, laneHeight * 4 / 5);
        params.topMargin = lane * laneHeight + laneHeight / 10;
        lanes[lane] = textView;
        addView(textView, params);
        // Starts just past the right edge and ends just past the left one.
        textView.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
                MeasureSpec.makeMeasureSpec(params.height, MeasureSpec.EXACTLY));
        float start = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        float end = -textView.getMeasuredWidth();
        textView.setTranslationX(start);
        long duration = (long) (CROSS_DURATION * (start - end) / start);
        textView.animate().translationX(end).setDuration(duration)
                .setInterpolator(new LinearInterpolator())
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        textView.animate().setListener(null);
                        removeView(textView);
                        lanes[lane] = null;
                        showNext();
                    }
                }).start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        queue.clear();
        for (int lane = 0; lane < LANE_COUNT; lane++) {
            if (lanes[lane] != null) {
                lanes[lane].animate().setListener(null).cancel();
                lanes[lane] = null;
            }
        }
        removeAllViews();
    }
}
