/*
 * Feeds pager pages from a SparseArray looked up by position. getCount is the array size, so keys
 * must run 0 to size-1 without gaps; a missing key makes getItem return null.
 */
package com.valvivio.video.mvp.adapter;

import android.util.SparseArray;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

public class FootheelsMainTabsAdapter extends FragmentPagerAdapter {
    private SparseArray<Fragment> fragments;

    public FootheelsMainTabsAdapter(@NonNull FragmentManager fm, SparseArray<Fragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
