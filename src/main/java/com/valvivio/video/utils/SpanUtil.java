package com.valvivio.video.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.util.TypedValue;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/**
 * Text sizes and multi-style text.
 */
public class SpanUtil {

    public static float spToPx(Context context, float sp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, context.getResources().getDisplayMetrics());
    }

    /**
     * Shows text with each of parts (found in order) in its own colour, style (1 bold, 0 normal)
     * and size in sp.
     */
    public static void setMultiStyleText(Context context, TextView textView, String text, String[] parts,
                                         int[] colorRes, int[] styles, int[] sizesSp) {
        SpannableString spannable = new SpannableString(text);
        int from = 0;
        for (int i = 0; i < parts.length; i++) {
            if (parts[i] == null) {
                continue;
            }
            int start = text.indexOf(parts[i], from);
            if (start < 0) {
                continue;
            }
            int end = start + parts[i].length();
            if (i < colorRes.length) {
                spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, colorRes[i])), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (i < styles.length && styles[i] == 1) {
                spannable.setSpan(new StyleSpan(Typeface.BOLD), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (i < sizesSp.length && sizesSp[i] > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(sizesSp[i], true), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            from = end;
        }
        textView.setText(spannable);
    }
}
