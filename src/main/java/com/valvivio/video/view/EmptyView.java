package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ccvideo.R;

/**
 * State shown in place of a list: empty (type 1), error (2), loading (3) or network error (4),
 * as an icon, a title, a description and an optional button, centered in a block
 * (R.id.empty_icon_title_ll). The last shown type is kept so a tap handler can decide whether to
 * retry. Hidden until a state is shown.
 */
public class EmptyView extends RelativeLayout {

    public static final int TYPE_EMPTY = 1;
    public static final int TYPE_ERROR = 2;
    public static final int TYPE_LOADING = 3;
    public static final int TYPE_NETWORK_ERROR = 4;

    private final ImageView iconView;
    private final ProgressBar progressBar;
    private final TextView titleView;
    private final TextView subTitleView;
    private final Button button;
    private int emptyType;
    private int emptyIconRes = R.drawable.personal_empty;
    private CharSequence emptyTitle;

    public EmptyView(Context context) {
        this(context, null);
    }

    public EmptyView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LinearLayout block = new LinearLayout(context);
        block.setId(R.id.empty_icon_title_ll);
        block.setOrientation(LinearLayout.VERTICAL);
        block.setGravity(Gravity.CENTER_HORIZONTAL);
        iconView = new ImageView(context);
        block.addView(iconView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        progressBar = new ProgressBar(context);
        progressBar.setVisibility(GONE);
        block.addView(progressBar, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        titleView = new TextView(context);
        titleView.setGravity(Gravity.CENTER);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        block.addView(titleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        subTitleView = new TextView(context);
        subTitleView.setGravity(Gravity.CENTER);
        subTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        subTitleView.setVisibility(GONE);
        block.addView(subTitleView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        button = new Button(context);
        button.setVisibility(GONE);
        block.addView(button, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        LayoutParams blockParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        blockParams.addRule(CENTER_IN_PARENT);
        addView(block, blockParams);
        emptyTitle = context.getString(R.string.empty_title);
        iconView.setImageResource(emptyIconRes);
        titleView.setText(emptyTitle);
        setVisibility(GONE);
    }

    public int getEmptyType() {
        return emptyType;
    }

    public TextView getTitleTextView() {
        return titleView;
    }

    public TextView getSubTitleTextView() {
        return subTitleView;
    }

    public Button getButtonView() {
        return button;
    }

    /** The title shown in the empty state (and now). */
    public void setTitle(CharSequence title) {
        emptyTitle = title;
        titleView.setText(title);
    }

    public void setSubTitle(CharSequence subTitle) {
        subTitleView.setText(subTitle);
        subTitleView.setVisibility(subTitle == null || subTitle.length() == 0 ? GONE : VISIBLE);
    }

    /** The description under the title. */
    public void setTitleDes(CharSequence description) {
        setSubTitle(description);
    }

    /** Shows the button with text, tapping it runs listener. */
    public void setButton(CharSequence text, View.OnClickListener listener) {
        button.setText(text);
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }

    public void setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        button.setVisibility(VISIBLE);
    }

    /** The image shown in the empty state (and now). */
    public void setEmptyIcon(int iconRes) {
        emptyIconRes = iconRes;
        iconView.setImageResource(iconRes);
    }

    public void show() {
        setVisibility(View.VISIBLE);
    }

    public void hide() {
        setVisibility(View.GONE);
    }

    public void showEmpty() {
        showState(TYPE_EMPTY, emptyIconRes, emptyTitle);
    }

    public void showError() {
        showState(TYPE_ERROR, R.drawable.personal_empty, getContext().getString(R.string.Network_error));
    }

    public void showNetworkError() {
        showState(TYPE_NETWORK_ERROR, R.drawable.personal_empty,
                getContext().getString(R.string.msg_network_bad_check_click_retry));
    }

    public void showLoading() {
        emptyType = TYPE_LOADING;
        iconView.setVisibility(GONE);
        progressBar.setVisibility(VISIBLE);
        titleView.setText(null);
        show();
    }

    /** Ends the loading state: the view hides if it was only loading. */
    public void hideLoading() {
        progressBar.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        if (emptyType == TYPE_LOADING) {
            emptyType = 0;
            hide();
        }
    }

    private void showState(int type, int iconRes, CharSequence title) {
        emptyType = type;
        progressBar.setVisibility(GONE);
        iconView.setVisibility(VISIBLE);
        iconView.setImageResource(iconRes);
        titleView.setText(title);
        show();
    }
}
