package com.valvivio.video.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * A {@link FlowLayout} of tags built by a {@link TagAdapter}. Tapping a tag reports it to the
 * listener and, while fewer than maxSelectCount tags are selected, toggles its selected state.
 */
public class TagFlowLayout extends FlowLayout {

    private TagAdapter<?> adapter;
    private OnTagClickListener onTagClickListener;
    private int maxSelectCount = -1;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        this.onTagClickListener = listener;
    }

    /** At most this many tags can be selected at once; 0 turns selection off, below 0 no limit. */
    public void setMaxSelectCount(int count) {
        this.maxSelectCount = count;
    }

    public void setAdapter(TagAdapter<?> adapter) {
        this.adapter = adapter;
        adapter.setOnDataChanged(new Runnable() {
            @Override
            public void run() {
                buildTags();
            }
        });
        buildTags();
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void buildTags() {
        removeAllViews();
        final TagAdapter a = adapter;
        for (int i = 0; i < a.getCount(); i++) {
            View tag = a.getView(this, i, a.getItem(i));
            final int position = i;
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleSelected(v);
                    if (onTagClickListener != null) {
                        onTagClickListener.onTagClick(v, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tag);
        }
    }

    private void toggleSelected(View tag) {
        if (maxSelectCount == 0) {
            return;
        }
        if (tag.isSelected()) {
            tag.setSelected(false);
            return;
        }
        int selected = 0;
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i).isSelected()) {
                selected++;
            }
        }
        if (maxSelectCount < 0 || selected < maxSelectCount) {
            tag.setSelected(true);
        }
    }

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }
}
