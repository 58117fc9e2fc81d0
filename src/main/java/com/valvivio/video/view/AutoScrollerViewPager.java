/*
 * ViewPager that shows a list of views as an endless loop by padding the list with copies at both
 * ends. setImageList builds realCount + 2 entries, with the last view first and the first view
 * last, and setupAdapter starts on item 1, the first real page. A page-change listener, added once
 * together with the adapter, jumps without animation from padding item 0 to realCount and from
 * realCount + 1 to 1 when scrolling settles or a drag begins. The same listener forwards events to
 * the caller's listener, with positions mapped by toRealPosition. Touch input is ignored unless
 * looping is enabled and there are at least two real pages.
 */
package com.valvivio.video.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

public class AutoScrollerViewPager extends WrapViewPager {
    private boolean scrollEnabled = true;
    /**
     * Number of views the caller supplied; the adapter holds realCount + 2 entries.
     */
    private int realCount = 0;
    /**
     * Adapter position of the selected page, which can be padding position 0 or realCount + 1.
     */
    private int currentPosition;
    private boolean autoScrollEnabled = true;
    private boolean loopEnabled = true;
    private List<View> imageViews = new ArrayList<>();
    private ImagePagerAdapter adapter;
    private int delayTime = 2000;
    private ViewPager.OnPageChangeListener pageChangeListener;

    private final Runnable autoScrollRunnable = new Runnable() {
        @Override
        public void run() {
            if (realCount <= 1 || !autoScrollEnabled) {
                return;
            }
            // Example: with realCount 3, position 1 moves to 2, 2 to 3, 3 to 4 (the padding copy
            // of the first view), and 4 to 1 without animation; position 0 also moves to 1.
            currentPosition = currentPosition % (realCount + 1) + 1;
            if (currentPosition == 1) {
                setCurrentItem(currentPosition, false);
            } else {
                setCurrentItem(currentPosition);
            }
        }
    };

    public AutoScrollerViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDelayTime(int delayTime) {
        this.delayTime = delayTime;
    }

    public void setImageList(List<View> list) {
        imageViews.clear();
        realCount = list.size();
        // Example: views A, B, C become C, A, B, C, A at positions 0 to 4. An empty list makes
        // realCount 0, so the first get call asks for index -1.
        for (int i = 0; i <= realCount + 1; i++) {
            View current;
            if (i == 0) {
                current = list.get(realCount - 1);
            } else if (i == realCount + 1) {
                current = list.get(0);
            } else {
                current = list.get(i - 1);
            }

            imageViews.add(current);
        }
        setupAdapter();
    }

    private void setupAdapter() {
        currentPosition = 1;
        // The adapter and the internal listener are created only on the first call, so repeated
        // setImageList calls do not stack listeners.
        if (adapter == null) {
            adapter = new ImagePagerAdapter();
            addOnPageChangeListener(new ViewPager.OnPageChangeListener() {

                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrolled(toRealPosition(position), positionOffset, positionOffsetPixels);
                    }
                }

                @Override
                public void onPageSelected(int position) {
                    currentPosition = position;
                    if (pageChangeListener != null) {
                        pageChangeListener.onPageSelected(toRealPosition(position));
                    }
                    if (position == 0) {
                        position = realCount;
                    }
                    if (position == realCount + 1) {
                        position = 1;
                    }
                }

                @Override
                public void onPageScrollStateChanged(int state) {

                    if (pageChangeListener != null) {
                        pageChangeListener.onPageScrollStateChanged(state);
                    }

                    // In ViewPager, state 0 is idle and state 1 is dragging; in either state, a
                    // padding position is swapped for the matching real page so the seam does not
                    // show.
                    switch (state) {
                        case 0:
                            if (currentPosition == 0) {
                                setCurrentItem(realCount, false);
                            } else if (currentPosition == realCount + 1) {
                                setCurrentItem(1, false);
                            }
                            break;
                        case 1:
                            if (currentPosition == realCount + 1) {
                                setCurrentItem(1, false);
                            } else if (currentPosition == 0) {
                                setCurrentItem(realCount, false);
                            }
                            break;
                    }
                }
            });
        }
        setAdapter(adapter);
        setCurrentItem(1);

        if (loopEnabled && realCount > 1) {
            scrollEnabled = true;
        } else {
            scrollEnabled = false;
        }
    }

    public void resumeScroll() {

    }

    public void pauseScroll() {

    }

    class ImagePagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return imageViews.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
            return view == o;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = imageViews.get(position);

            // A View can sit at two padded positions. One that is already attached is detached
            // and then added again.
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
            return view;
        }

        /**
         * Views are never removed here; they stay in the container, and instantiateItem detaches a
         * view before adding it again.
         */
        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {

        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScrollEnabled) {
            int action = ev.getAction();
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    pauseScroll();
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_OUTSIDE:
                    resumeScroll();
                    break;
            }
        }
        return super.dispatchTouchEvent(ev);
    }


    public int toRealPosition(int position) {
        // Example: with realCount 3, position 0 gives -1 % 3 = -1, which is corrected to 2, the
        // last real page; position 4 gives 0.
        int real = (position - 1) % realCount;
        // 避免实际位置为负数
        if (real < 0) {
            real += realCount;
        }
        return real;
    }

    public void setOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        this.pageChangeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            // Item 0 with no children means no pages are attached yet, so the event is not passed
            // on to ViewPager.
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onTouchEvent(ev);
        }
        return false;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (scrollEnabled) {
            if (getCurrentItem() == 0 && getChildCount() == 0) {
                return false;
            }
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

}
