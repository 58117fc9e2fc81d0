package com.valvivio.video.view.indicator;

import android.content.Context;
import android.database.DataSetObserver;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import com.valvivio.video.view.indicator.adapter.NavigatorAdapter;
import com.valvivio.video.view.indicator.base.IPagerIndicator;
import com.valvivio.video.view.indicator.base.PagerTitleView;
import com.valvivio.video.view.indicator.model.PositionData;
import com.valvivio.video.view.indicator.navigator.Navigator;
import com.valvivio.video.view.indicator.title.ClipPagerTitleView;
import com.valvivio.video.view.indicator.title.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

/**
 * A row of tab titles from a {@link NavigatorAdapter} with the adapter's indicator behind them.
 * The row scrolls sideways when the titles are wider than the view; in adjust mode the titles
 * share the width equally instead.
 */
public class CommonNavigator extends FrameLayout implements Navigator {

    private NavigatorAdapter adapter;
    private boolean adjustMode;
    private HorizontalScrollView scrollView;
    private LinearLayout titleContainer;
    private FrameLayout indicatorContainer;
    private IPagerIndicator indicator;
    private final List<PositionData> positions = new ArrayList<>();
    private int selected = -1;
    private int lastPosition;
    private float lastOffset;

    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }
    };

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjustMode) {
        this.adjustMode = adjustMode;
    }

    public NavigatorAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(NavigatorAdapter adapter) {
        if (this.adapter == adapter) {
            return;
        }
        if (this.adapter != null) {
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        notifyDataSetChanged();
    }

    @Override
    public void notifyDataSetChanged() {
        removeAllViews();
        positions.clear();
        indicator = null;
        selected = -1;
        if (adapter == null) {
            return;
        }
        Context context = getContext();
        FrameLayout content = new FrameLayout(context);
        indicatorContainer = new FrameLayout(context);
        titleContainer = new LinearLayout(context);
        titleContainer.setOrientation(LinearLayout.HORIZONTAL);
        titleContainer.setGravity(Gravity.CENTER_VERTICAL);
        int count = adapter.getCount();
        for (int i = 0; i < count; i++) {
            PagerTitleView title = adapter.getTitleView(context, i);
            if (title instanceof View) {
                LinearLayout.LayoutParams lp = adjustMode
                        ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1f)
                        : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT);
                titleContainer.addView((View) title, lp);
            }
        }
        indicator = adapter.getIndicator(context);
        if (indicator instanceof View) {
            indicatorContainer.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        if (adjustMode) {
            content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            content.addView(titleContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            addView(content, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            scrollView = null;
        } else {
            content.addView(indicatorContainer, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            content.addView(titleContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            scrollView = new HorizontalScrollView(context);
            scrollView.setHorizontalScrollBarEnabled(false);
            scrollView.setFillViewport(true);
            scrollView.addView(content, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scrollView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (titleContainer == null) {
            return;
        }
        positions.clear();
        for (int i = 0; i < titleContainer.getChildCount(); i++) {
            View v = titleContainer.getChildAt(i);
            PositionData data = new PositionData();
            data.left = v.getLeft();
            data.top = v.getTop();
            data.right = v.getRight();
            data.bottom = v.getBottom();
            int contentWidth = contentWidth(v);
            int center = (v.getLeft() + v.getRight()) / 2;
            data.contentLeft = center - contentWidth / 2;
            data.contentRight = center + contentWidth / 2;
            data.contentTop = data.top;
            data.contentBottom = data.bottom;
            positions.add(data);
        }
        if (indicator != null) {
            indicator.onPositionDataProvide(positions);
            indicator.onPageScrolled(lastPosition, lastOffset, 0);
        }
        if (selected < 0 && titleContainer.getChildCount() > 0) {
            onPageSelected(lastPosition);
        }
    }

    private static int contentWidth(View v) {
        if (v instanceof ClipPagerTitleView) {
            return ((ClipPagerTitleView) v).getContentWidth();
        }
        if (v instanceof CommonPagerTitleView && ((CommonPagerTitleView) v).getInnerPagerTitleView() instanceof ClipPagerTitleView) {
            return ((ClipPagerTitleView) ((CommonPagerTitleView) v).getInnerPagerTitleView()).getContentWidth();
        }
        return v.getWidth();
    }

    private PagerTitleView title(int index) {
        if (titleContainer == null || index < 0 || index >= titleContainer.getChildCount()) {
            return null;
        }
        View v = titleContainer.getChildAt(index);
        return v instanceof PagerTitleView ? (PagerTitleView) v : null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        lastPosition = position;
        lastOffset = positionOffset;
        if (indicator != null) {
            indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
        int total = titleContainer == null ? 0 : titleContainer.getChildCount();
        PagerTitleView current = title(position);
        PagerTitleView next = title(position + 1);
        if (current != null) {
            current.onLeave(position, total, positionOffset, true);
        }
        if (next != null) {
            next.onEnter(position + 1, total, positionOffset, true);
        }
        for (int i = 0; i < total; i++) {
            if (i != position && i != position + 1) {
                PagerTitleView other = title(i);
                if (other != null) {
                    other.onLeave(i, total, 1f, true);
                }
            }
        }
        if (scrollView != null && position >= 0 && position < positions.size()) {
            PositionData now = positions.get(position);
            int target = now.left + (int) (now.width() * positionOffset) - (getWidth() - now.width()) / 2;
            scrollView.scrollTo(Math.max(0, target), 0);
        }
    }

    @Override
    public void onPageSelected(int position) {
        int total = titleContainer == null ? 0 : titleContainer.getChildCount();
        if (selected != position) {
            PagerTitleView old = title(selected);
            if (old != null) {
                old.onDeselected(selected, total);
            }
        }
        selected = position;
        lastPosition = position;
        lastOffset = 0f;
        PagerTitleView now = title(position);
        if (now != null) {
            now.onSelected(position, total);
            now.onEnter(position, total, 1f, true);
        }
        for (int i = 0; i < total; i++) {
            if (i != position) {
                PagerTitleView other = title(i);
                if (other != null) {
                    other.onLeave(i, total, 1f, true);
                }
            }
        }
        if (indicator != null) {
            indicator.onPageSelected(position);
            indicator.onPageScrolled(position, 0f, 0);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (indicator != null) {
            indicator.onPageScrollStateChanged(state);
        }
        if (state == ViewPager.SCROLL_STATE_IDLE && selected >= 0) {
            onPageSelected(selected);
        }
    }

    @Override
    public void onAttachToMagicIndicator() {
        notifyDataSetChanged();
    }

    @Override
    public void onDetachFromMagicIndicator() {
    }
}
