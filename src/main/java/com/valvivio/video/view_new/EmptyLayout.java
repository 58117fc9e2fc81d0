package com.valvivio.video.view_new;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.ccvideo.R;

/**
 * Placeholder shown in place of an empty or failed list: an image above a line of text.
 */
public class EmptyLayout extends LinearLayout {

    private final ImageView imageView;
    private final TextView textView;
    private final Button mBtnEmpty;

    public EmptyLayout(Context context) {
        this(context, null);
    }

    public EmptyLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        imageView = new ImageView(context);
        addView(imageView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        textView = new TextView(context);
        textView.setGravity(Gravity.CENTER);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        LayoutParams textParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        textParams.topMargin = (int) (12 * context.getResources().getDisplayMetrics().density);
        addView(textView, textParams);
        mBtnEmpty = new Button(context);
        mBtnEmpty.setVisibility(GONE);
        LayoutParams buttonParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        buttonParams.topMargin = textParams.topMargin;
        addView(mBtnEmpty, buttonParams);
        setEmptyData(R.drawable.personal_empty, context.getString(R.string.empty_no_data_title));
        // Hidden until a screen shows a state.
        setVisibility(GONE);
    }

    /** The action button under the text, hidden until a screen sets it up and shows it. */
    public Button getmBtnEmpty() {
        return mBtnEmpty;
    }

    /** Sets the image and text without changing visibility. */
    public void setEmptyData(int imageRes, CharSequence text) {
        imageView.setImageResource(imageRes);
        textView.setText(text);
    }

    public void setEmptyText(CharSequence text) {
        textView.setText(text);
    }

    /** Shows the image and text. */
    public void show(int imageRes, CharSequence text) {
        setEmptyData(imageRes, text);
        show();
    }

    /** Shows the placeholder with the image and text it already has (by default "no data"). */
    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }
}
