/*
 * Hosts the short-video categories as swipeable pages under a radio-button tab bar and keeps the
 * two in step. initTabs builds two YZBShortVideoFragment pages for categories "1" and "2" and
 * hands them to a FragmentAdapter on the child fragment manager. It then wires one listener in
 * each direction: checking a button moves the pager, and settling on a page checks the matching
 * button.
 */
package com.valvivio.video.mvp.valvivio.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.valvivio.video.adapter.FragmentAdapter;
import com.valvivio.video.base.mvp.EmptyFragment;

import java.util.ArrayList;
import java.util.List;

public class YZBShortVideoMainFragment extends EmptyFragment {
    private RadioGroup tabGroup;
    private ViewPager viewPager;
    /**
     * Pages in tab order; index 0 belongs to radio1 and index 1 to radio2.
     */
    private List<Fragment> fragments;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.valvivio_fragment_short_video_main, container, false);
        tabGroup = (RadioGroup) view.findViewById(R.id.radio_group);
        viewPager = (ViewPager) view.findViewById(com.magic.channel.R.id.view_pager);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Setup waits for onActivityCreated, by which time both views looked up in onCreateView
        // are set.
        initTabs();
    }

    private void initTabs() {
        fragments = new ArrayList<>();
        // The strings are the category keys each page passes to its presenter.
        fragments.add(YZBShortVideoFragment.newInstance6("1"));
        fragments.add(YZBShortVideoFragment.newInstance6("2"));

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the checked button id to a page index.
                if (checkedId == R.id.radio1) {

                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.radio2) {
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(2);
                }
            }
        });

        // The child fragment manager ties the pages to this fragment's lifecycle rather than the
        // activity's.
        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the tab listener; checking an already checked button or selecting the
                // current page triggers no further callback, so the two listeners settle instead
                // of looping.
                if (position == 0) {
                    tabGroup.check(R.id.radio1);
                } else if (position == 1) {
                    tabGroup.check(R.id.radio2);
                } else {
                    tabGroup.check(R.id.radio3);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }
}
