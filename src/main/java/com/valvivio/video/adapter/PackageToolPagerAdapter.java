/*
 * Pages package tools across a ViewPager, eight per page, each page being a GridView backed by its
 * own PackageToolGridAdapter. setItems splits the list into pages and notifies, and because
 * getItemPosition returns POSITION_NONE, every page is then rebuilt through instantiateItem. Grid
 * clicks on unchecked tools go to the shared OnToolSelectListener. That listener must be set
 * before pages are created, because each grid adapter receives it at construction and every click
 * calls it.
 */
package com.valvivio.video.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.ccvideo.R;
import com.valvivio.video.bean.gift.PackageToolEntity;

import java.util.ArrayList;
import java.util.List;

public class PackageToolPagerAdapter extends PagerAdapter {
    private Context context;
    private List<List<PackageToolEntity>> pages;
    private int mode, pageCount;
    private OnToolSelectListener toolSelectListener;
    /**
     * The grid that was last clicked, refreshed on the next click so that a selection shown on
     * another page is redrawn.
     */
    private PackageToolGridAdapter lastGridAdapter;

    public PackageToolPagerAdapter(Context context) {
        this.context = context;
        pages = new ArrayList<>();
    }

    public void setItems(List<PackageToolEntity> entities) {
        splitIntoPages(entities);
        notifyDataSetChanged();
    }

    /**
     * Builds ceil(count / 8) empty pages, then fills them in order. For 19 tools, pageCount is 2
     * plus 1 for the remainder of 3, and cur advances at i = 8 and i = 16, giving pages of 8, 8
     * and 3. An empty list leaves no pages.
     */
    private void splitIntoPages(List<PackageToolEntity> entities) {
        pages.clear();
        int count = entities.size();
        int mod = count % 8;
        int pageCount = count / 8;
        if (mod > 0) {
            pageCount++;
        }
        for (int i = 0; i < pageCount; i++) {
            pages.add(new ArrayList<PackageToolEntity>());
        }
        int cur = 1;
        for (int i = 0; i < count; i++) {
            if (i > cur * 8 - 1) {
                cur++;
            }
            pages.get(cur - 1).add(entities.get(i));
        }
        // The local pageCount shadows the field, so only this assignment updates what getCount
        // returns.
        this.pageCount = pageCount;
    }

    public void setOnToolSelectListener(OnToolSelectListener l) {
        this.toolSelectListener = l;
    }

    public void setMode(int mode) {
        this.mode = mode;
    }

    @Override
    public int getCount() {
        return pageCount;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        // Inflated without a parent and added to the container by hand below; destroyItem removes
        // the same view.
        View view = LayoutInflater.from(context).inflate(R.layout.item_gift_content, null);
        final GridView gridView = view.findViewById(R.id.gift_content_gv);
        final PackageToolGridAdapter gridAdapter = new PackageToolGridAdapter(context, toolSelectListener);
        gridView.setAdapter(gridAdapter);
        gridAdapter.setItems(pages.get(position));
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position1, long id) {
                PackageToolEntity entity = (PackageToolEntity) gridAdapter.getItems().get(position1);
                // Clicking the tool that is already checked does nothing.
                if(null != entity && entity.isChecked())
                    return ;
                toolSelectListener.onToolSelected(entity);
                ((PackageToolGridAdapter) parent.getAdapter()).notifyDataSetChanged();
                // Also refreshes the previously clicked grid so its old selection is redrawn; on
                // the first click there is no previous grid.
                if (lastGridAdapter != null) {
                    lastGridAdapter.notifyDataSetChanged();
                }
                lastGridAdapter = (PackageToolGridAdapter) parent.getAdapter();
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // Makes the ViewPager drop and recreate every page after notifyDataSetChanged, so new
        // items always appear.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }


    public interface OnToolSelectListener {
        void onToolSelected(PackageToolEntity entity);
    }
}
