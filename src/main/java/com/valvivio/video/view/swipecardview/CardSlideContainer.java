package com.valvivio.video.view.swipecardview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccvideo.R;
import com.valvivio.video.bean.swipe.SwipeBean;

import java.util.ArrayList;
import java.util.List;

/**
 * A pile of user cards, one shown at a time. Dragging the card sideways past a third of the width
 * throws it out to that side (left 0, right 1) and shows the next card. The listener hears which
 * card is shown, which was thrown where, and taps on the card's picture or its connect button.
 */
public class CardSlideContainer extends FrameLayout {

    public static final int DIRECTION_LEFT = 0;
    public static final int DIRECTION_RIGHT = 1;

    private final List<SwipeBean.SwipeItemUser> items = new ArrayList<>();
    private final int touchSlop;
    private CardSwitchListener listener;
    private View card;
    private TextView nameView;
    private int index;
    private float downX;
    private boolean dragging;

    public CardSlideContainer(Context context) {
        this(context, null);
    }

    public CardSlideContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setCardSwitchListener(CardSwitchListener listener) {
        this.listener = listener;
    }

    /** Shows the given cards from the first one; the listener hears of cards that a swipe brings up, not of these. */
    public void setData(List<SwipeBean.SwipeItemUser> list) {
        items.clear();
        if (list != null) {
            items.addAll(list);
        }
        index = 0;
        showCard(false);
    }

    /** Adds cards after the ones there are. */
    public void appendData(List<SwipeBean.SwipeItemUser> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        boolean wasEmpty = index >= items.size();
        items.addAll(list);
        if (wasEmpty) {
            showCard(true);
        }
    }

    private View buildCard() {
        Context context = getContext();
        float density = getResources().getDisplayMetrics().density;
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Color.WHITE);
        background.setCornerRadius(12 * density);
        layout.setBackground(background);
        int padding = (int) (16 * density);
        layout.setPadding(padding, padding, padding, padding);
        ImageView header = new ImageView(context);
        header.setId(R.id.card_img_header);
        header.setImageResource(R.drawable.somebody);
        int size = (int) (160 * density);
        layout.addView(header, new LinearLayout.LayoutParams(size, size));
        nameView = new TextView(context);
        nameView.setGravity(Gravity.CENTER);
        layout.addView(nameView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        TextView connect = new TextView(context);
        connect.setId(R.id.tvConnect);
        connect.setText(R.string.label_say_hi);
        connect.setGravity(Gravity.CENTER);
        layout.addView(connect, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        OnClickListener click = new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null && index < items.size()) {
                    listener.onItemClick(v, index);
                }
            }
        };
        header.setOnClickListener(click);
        connect.setOnClickListener(click);
        return layout;
    }

    private void showCard(boolean notify) {
        if (card == null) {
            card = buildCard();
            addView(card, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        }
        card.animate().cancel();
        card.setTranslationX(0);
        card.setRotation(0);
        card.setAlpha(1f);
        if (index < items.size()) {
            SwipeBean.SwipeItemUser item = items.get(index);
            nameView.setText(item.getUser() != null ? item.getUser().getNickname() : "");
            card.setVisibility(VISIBLE);
        } else {
            card.setVisibility(INVISIBLE);
        }
        if (listener != null && notify) {
            listener.onShow(index);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            dragging = false;
        } else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - downX) > touchSlop) {
            dragging = true;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (card == null || index >= items.size()) {
            return false;
        }
        float dx = event.getX() - downX;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
                card.setTranslationX(dx);
                card.setRotation(dx / Math.max(1, getWidth()) * 20);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (Math.abs(dx) > getWidth() / 3f) {
                    throwCard(dx > 0 ? DIRECTION_RIGHT : DIRECTION_LEFT);
                } else {
                    card.animate().translationX(0).rotation(0).setDuration(200).start();
                }
                dragging = false;
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void throwCard(final int direction) {
        final int thrown = index;
        float target = direction == DIRECTION_RIGHT ? getWidth() * 1.5f : -getWidth() * 1.5f;
        card.animate().translationX(target).alpha(0f).setDuration(250).setListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                card.animate().setListener(null);
                if (cancelled) {
                    return;
                }
                if (listener != null) {
                    listener.onCardVanish(thrown, direction);
                }
                index = thrown + 1;
                showCard(true);
            }
        }).start();
    }

    public interface CardSwitchListener {
        /** The card at index is now on top (index equals the count when none is left). */
        void onShow(int index);

        /** The card at index was thrown out to direction (0 left, 1 right). */
        void onCardVanish(int index, int direction);

        void onItemClick(View clickView, int index);
    }
}
