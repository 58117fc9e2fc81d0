package com.valvivio.video.adapter.base_adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * Fragment pager whose pages and titles are given together; titles and fragments are paired by
 * index.
 */
public class CommonFragmentPagerAdapter extends FragmentPagerAdapter {

    private final List<String> titles = new ArrayList<>();
    private final List<Fragment> fragments = new ArrayList<>();

    public CommonFragmentPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public void setData(List<String> titles, List<Fragment> fragments) {
        this.titles.clear();
        this.fragments.clear();
        if (titles != null) {
            this.titles.addAll(titles);
        }
        if (fragments != null) {
            this.fragments.addAll(fragments);
        }
        notifyDataSetChanged();
    }

    public List<Fragment> getFragments() {
        return fragments;
    }

    /** Inserts a page at index; pages are told apart by their fragment, so later pages move along. */
    public void addTab(String title, Fragment fragment, int index) {
        titles.add(Math.min(index, titles.size()), title);
        fragments.add(Math.min(index, fragments.size()), fragment);
        notifyDataSetChanged();
    }

    public void removeTab(int index) {
        if (index < titles.size()) {
            titles.remove(index);
        }
        fragments.remove(index);
        notifyDataSetChanged();
    }

    @Override
    public long getItemId(int position) {
        return System.identityHashCode(fragments.get(position));
    }

    @Override
    public int getItemPosition(Object object) {
        int index = fragments.indexOf(object);
        return index >= 0 ? index : POSITION_NONE;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return position < titles.size() ? titles.get(position) : null;
    }
}
