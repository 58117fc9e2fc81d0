package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * Wraps its content (the children from the layout) and shows instead either the content, a
 * loading state, an empty state or an error state. Taps on the empty and error states go to the
 * listeners set for them.
 */
public class StateLayout extends FrameLayout {

    private EmptyView stateView;
    private View.OnClickListener emptyClick;
    private View.OnClickListener errorClick;
    private int emptyImageRes;
    private CharSequence emptyHintText;

    public StateLayout(Context context) {
        super(context);
    }

    public StateLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StateLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setEmptyClick(View.OnClickListener listener) {
        this.emptyClick = listener;
    }

    public void setErrorClick(View.OnClickListener listener) {
        this.errorClick = listener;
    }

    public void setEmptyImageRes(int imageRes) {
        this.emptyImageRes = imageRes;
    }

    public void setEmptyHintText(CharSequence text) {
        this.emptyHintText = text;
    }

    public void showContent() {
        setContentVisibility(VISIBLE);
        if (stateView != null) {
            stateView.hide();
        }
    }

    public void showLoading() {
        state().showLoading();
        state().setOnClickListener(null);
    }

    public void showEmpty() {
        EmptyView view = state();
        if (emptyImageRes != 0) {
            view.setEmptyIcon(emptyImageRes);
        }
        if (emptyHintText != null) {
            view.setTitle(emptyHintText);
        }
        view.showEmpty();
        view.setOnClickListener(emptyClick);
    }

    public void showError() {
        state().showNetworkError();
        state().setOnClickListener(errorClick);
    }

    private EmptyView state() {
        if (stateView == null) {
            stateView = new EmptyView(getContext());
            addView(stateView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        setContentVisibility(GONE);
        return stateView;
    }

    private void setContentVisibility(int visibility) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != stateView) {
                child.setVisibility(visibility);
            }
        }
    }
}
