package com.valvivio.video.view.wheelview;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.NumberPicker;

import androidx.core.content.ContextCompat;

import com.valvivio.video.view.wheelview.adapter.WheelNumericAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A turnable wheel of choices (the items of a {@link WheelNumericAdapter}); items are counted from
 * 0. Listeners hear when turning starts and when it stops.
 */
public class WheelView extends NumberPicker {

    private final List<OnWheelChangedListener> listeners = new ArrayList<>();
    private boolean cyclic;

    public WheelView(Context context) {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        setOnScrollListener(new OnScrollListener() {
            @Override
            public void onScrollStateChange(NumberPicker view, int scrollState) {
                for (OnWheelChangedListener listener : new ArrayList<>(listeners)) {
                    if (scrollState == SCROLL_STATE_IDLE) {
                        listener.onScrollingFinished(WheelView.this);
                    } else if (scrollState == SCROLL_STATE_TOUCH_SCROLL) {
                        listener.onScrollingStarted(WheelView.this);
                    }
                }
            }
        });
    }

    public void setViewAdapter(WheelNumericAdapter adapter) {
        int count = adapter.getItemsCount();
        String[] values = new String[count];
        for (int i = 0; i < count; i++) {
            values[i] = adapter.getItemText(i);
        }
        int current = getValue();
        // The displayed values must never be shorter than the range, so clear them first.
        setDisplayedValues(null);
        setMinValue(0);
        setMaxValue(count - 1);
        setDisplayedValues(values);
        setValue(Math.min(current, count - 1));
        setWrapSelectorWheel(cyclic);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        setWrapSelectorWheel(cyclic);
    }

    public void addScrollingListener(OnWheelChangedListener listener) {
        listeners.add(listener);
    }

    public int getCurrentItem() {
        return getValue();
    }

    public void setCurrentItem(int index) {
        setValue(index);
    }

    /** Moves the wheel back to maxIndex if it is past it. */
    public void limitCurrentItem(int maxIndex) {
        if (getValue() > maxIndex) {
            setValue(maxIndex);
        }
    }

    /** Background color resource behind the selected item. */
    public void setWheelForeground(int colorRes) {
        setBackgroundColor(ContextCompat.getColor(getContext(), colorRes));
    }
}
