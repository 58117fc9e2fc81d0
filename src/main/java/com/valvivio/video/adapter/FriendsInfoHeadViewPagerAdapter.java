/*
 * A PagerAdapter whose pages are View objects from its own list. instantiateItem adds a page's
 * view to the container and returns it. destroyItem removes it again.
 */
package com.valvivio.video.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.ArrayList;

public class FriendsInfoHeadViewPagerAdapter extends PagerAdapter {
    private ArrayList<View> views = new ArrayList<>();

    @Override
    public int getCount() {
        return views.size();
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(views.get(position));
        return views.get(position);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {// view为当前views
        // An identity check suffices because instantiateItem returns the view itself as the page
        // key.
        return view == object;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
