package com.valvivio.video.mvp.view.pager_layout_manager;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Makes a RecyclerView laid out by {@link PagerGridLayoutManager} stop on whole pages: a fling
 * moves one page, and a drag that ends between pages settles on the nearest one.
 */
public class PagerGridSnapHelper extends RecyclerView.OnFlingListener {

    private RecyclerView recyclerView;

    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
            if (newState != RecyclerView.SCROLL_STATE_IDLE) {
                return;
            }
            PagerGridLayoutManager lm = layoutManager();
            if (lm == null) {
                return;
            }
            int distance = lm.distanceToPage(lm.nearestPage());
            if (distance != 0) {
                smoothScrollBy(lm, distance);
            } else {
                lm.onScrollSettled();
            }
        }
    };

    public void attachToRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView == recyclerView) {
            return;
        }
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(scrollListener);
            this.recyclerView.setOnFlingListener(null);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(scrollListener);
            recyclerView.setOnFlingListener(this);
        }
    }

    private PagerGridLayoutManager layoutManager() {
        if (recyclerView == null || !(recyclerView.getLayoutManager() instanceof PagerGridLayoutManager)) {
            return null;
        }
        return (PagerGridLayoutManager) recyclerView.getLayoutManager();
    }

    private void smoothScrollBy(PagerGridLayoutManager lm, int distance) {
        if (lm.canScrollHorizontally()) {
            recyclerView.smoothScrollBy(distance, 0);
        } else {
            recyclerView.smoothScrollBy(0, distance);
        }
    }

    @Override
    public boolean onFling(int velocityX, int velocityY) {
        PagerGridLayoutManager lm = layoutManager();
        if (lm == null) {
            return false;
        }
        int velocity = lm.canScrollHorizontally() ? velocityX : velocityY;
        int page = lm.nearestPage();
        // The page whose start is at or before the current position.
        int floor = lm.distanceToPage(page) > 0 ? page - 1 : page;
        int target = velocity > 0 ? floor + 1 : floor;
        smoothScrollBy(lm, lm.distanceToPage(Math.max(0, target)));
        return true;
    }
}
