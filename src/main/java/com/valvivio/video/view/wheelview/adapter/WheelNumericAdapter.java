package com.valvivio.video.view.wheelview.adapter;

import android.content.Context;

import java.util.Locale;

/**
 * The numbers min..max of a {@link com.valvivio.video.view.wheelview.WheelView}, each written with
 * the format (e.g. "%02d") and followed by the label (e.g. "month").
 */
public class WheelNumericAdapter {

    private final int min;
    private final int max;
    private final String format;
    private String label = "";

    public WheelNumericAdapter(Context context, int min, int max) {
        this(context, min, max, null);
    }

    public WheelNumericAdapter(Context context, int min, int max, String format) {
        this.min = min;
        this.max = Math.max(min, max);
        this.format = format;
    }

    public void setLabel(String label) {
        this.label = label == null ? "" : label;
    }

    public int getItemsCount() {
        return max - min + 1;
    }

    /** The text of the item at index (0 is min). */
    public String getItemText(int index) {
        int value = min + index;
        String number = format != null ? String.format(Locale.US, format, value) : String.valueOf(value);
        return number + label;
    }
}
