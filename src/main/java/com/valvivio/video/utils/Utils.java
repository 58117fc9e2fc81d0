package com.valvivio.video.utils;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Rank text helpers: a rank description such as "距上一名还差 120" carries a number, which is
 * shown highlighted.
 */
public class Utils {

    private static final Pattern NUMBER = Pattern.compile("\\d+");

    /**
     * The first number in the text, or "" when it holds none.
     */
    public static String isNumeric(String text) {
        if (text == null) {
            return "";
        }
        Matcher matcher = NUMBER.matcher(text);
        return matcher.find() ? matcher.group() : "";
    }

    /**
     * Shows text in colorRes with its numbers in highlightColorRes; sizeSp above 0 also sizes the
     * numbers.
     */
    public static void applyRankStyle(Context context, TextView textView, String text, int colorRes, int highlightColorRes, int sizeSp) {
        String value = text == null ? "" : text;
        SpannableString spannable = new SpannableString(value);
        int highlight = ContextCompat.getColor(context, highlightColorRes);
        Matcher matcher = NUMBER.matcher(value);
        while (matcher.find()) {
            spannable.setSpan(new ForegroundColorSpan(highlight), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            if (sizeSp > 0) {
                spannable.setSpan(new AbsoluteSizeSpan(sizeSp, true), matcher.start(), matcher.end(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        textView.setTextColor(ContextCompat.getColor(context, colorRes));
        textView.setText(spannable);
    }
}
