/*
 * Feeds a FragmentStatePagerAdapter from a caller-supplied list of fragments: the page count is
 * the list size, and each position returns the fragment at that index.
 */
package com.valvivio.video.fragment;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MyFragmentPagerAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;

    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    protected MyFragmentPagerAdapter() {
        super(null);
    }

    /**
     * The list is stored as given, not copied, so later changes to it show up in getCount and
     * getItem.
     */
    public MyFragmentPagerAdapter(FragmentManager fm, List<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }


}
