// Stand-in for XTabLayout (com.androidkun.xtablayout): a scrollable row of text tabs, optionally
// tied to a ViewPager, with the members the app calls.
package com.androidkun.xtablayout;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class XTabLayout extends HorizontalScrollView {

    /** Told when tabs are selected, unselected and selected again. */
    public interface OnTabSelectedListener {
        void onTabSelected(Tab tab);

        void onTabUnselected(Tab tab);

        void onTabReselected(Tab tab);
    }

    public static class Tab {
        private final XTabLayout parent;
        private final TextView view;
        private CharSequence text;
        private int position = -1;

        Tab(XTabLayout parent) {
            this.parent = parent;
            view = new TextView(parent.getContext());
            view.setGravity(Gravity.CENTER);
            int pad = (int) (12 * parent.getResources().getDisplayMetrics().density);
            view.setPadding(pad, 0, pad, 0);
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    select();
                }
            });
        }

        /** Sets the text. */
        public Tab setText(CharSequence text) {
            this.text = text;
            view.setText(text);
            return this;
        }

        /** The position in the row. */
        public int getPosition() {
            return position;
        }

        /** The text. */
        public CharSequence getText() {
            return text;
        }

        /** Selects this tab. */
        public void select() {
            parent.selectTab(this);
        }
    }

    private final LinearLayout strip;
    private final List<Tab> tabs = new ArrayList<>();
    private final List<OnTabSelectedListener> listeners = new ArrayList<>();
    private OnTabSelectedListener listener;
    private Tab selected;
    private int displayNum;
    private ViewPager viewPager;

    public XTabLayout(Context context) {
        this(context, null);
    }

    public XTabLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public XTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setHorizontalScrollBarEnabled(false);
        setFillViewport(true);
        strip = new LinearLayout(context);
        strip.setOrientation(LinearLayout.HORIZONTAL);
        addView(strip, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    public Tab newTab() {
        return new Tab(this);
    }

    /** Adds a tab at the end; the first tab added is selected. */
    public void addTab(Tab tab) {
        tab.position = tabs.size();
        tabs.add(tab);
        strip.addView(tab.view, new LinearLayout.LayoutParams(tabWidth(), LayoutParams.MATCH_PARENT,
                displayNum > 0 ? 0 : 1));
        if (selected == null) {
            selectTab(tab);
        } else {
            style(tab, false);
        }
    }

    /** Adds a listener. */
    public void addOnTabSelectedListener(OnTabSelectedListener l) {
        if (l != null) {
            listeners.add(l);
        }
    }

    /** Removes every tab. */
    public void removeAllTabs() {
        tabs.clear();
        strip.removeAllViews();
        selected = null;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener l) {
        listener = l;
    }

    public Tab getTabAt(int index) {
        return index >= 0 && index < tabs.size() ? tabs.get(index) : null;
    }

    public int getTabCount() {
        return tabs.size();
    }

    public int getSelectedTabPosition() {
        return selected == null ? -1 : selected.position;
    }

    /** How many tabs share the visible width. */
    public void setxTabDisplayNum(int num) {
        displayNum = num;
        for (Tab tab : tabs) {
            tab.view.setLayoutParams(new LinearLayout.LayoutParams(tabWidth(), LayoutParams.MATCH_PARENT,
                    displayNum > 0 ? 0 : 1));
        }
    }

    private int tabWidth() {
        int width = getWidth() > 0 ? getWidth() : getResources().getDisplayMetrics().widthPixels;
        return displayNum > 0 ? width / displayNum : LayoutParams.WRAP_CONTENT;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (displayNum > 0 && w != oldw) {
            post(new Runnable() {
                @Override
                public void run() {
                    setxTabDisplayNum(displayNum);
                }
            });
        }
    }

    private void style(Tab tab, boolean isSelected) {
        tab.view.setSelected(isSelected);
        tab.view.setTypeface(null, isSelected ? Typeface.BOLD : Typeface.NORMAL);
        tab.view.setAlpha(isSelected ? 1f : 0.6f);
    }

    void selectTab(Tab tab) {
        List<OnTabSelectedListener> all = new ArrayList<>(listeners);
        if (listener != null) {
            all.add(listener);
        }
        if (tab == selected) {
            for (OnTabSelectedListener l : all) {
                l.onTabReselected(tab);
            }
            return;
        }
        Tab old = selected;
        selected = tab;
        if (old != null) {
            style(old, false);
            for (OnTabSelectedListener l : all) {
                l.onTabUnselected(old);
            }
        }
        style(tab, true);
        smoothScrollTo(Math.max(0, tab.view.getLeft() - (getWidth() - tab.view.getWidth()) / 2), 0);
        if (viewPager != null && viewPager.getCurrentItem() != tab.position) {
            viewPager.setCurrentItem(tab.position);
        }
        for (OnTabSelectedListener l : all) {
            l.onTabSelected(tab);
        }
    }

    /** One tab per page, titled by the adapter; tab and page follow each other. */
    public void setupWithViewPager(ViewPager pager) {
        viewPager = pager;
        removeAllTabs();
        PagerAdapter adapter = pager == null ? null : pager.getAdapter();
        if (adapter != null) {
            for (int i = 0; i < adapter.getCount(); i++) {
                addTab(newTab().setText(adapter.getPageTitle(i)));
            }
            Tab current = getTabAt(pager.getCurrentItem());
            if (current != null && current != selected) {
                selectTab(current);
            }
        }
        if (pager != null) {
            pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    if (viewPager == pager) {
                        Tab tab = getTabAt(position);
                        if (tab != null && tab != selected) {
                            selectTab(tab);
                        }
                    }
                }
            });
        }
    }
}
