/*
 * Hosts three short-video category tabs in a ViewPager and keeps a RadioGroup in step with the
 * selected page. A tab tap moves the pager, and a page swipe checks the matching radio button, so
 * either control can drive the other. The pager starts on the middle tab and keeps all three pages
 * alive.
 */
package com.valvivio.video.mvp.fragment;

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

public class ShortVideoMainFragment extends EmptyFragment {

    private ViewPager viewPager;
    private List<Fragment> fragments;
    private RadioGroup tabGroup;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_short_video_main, container, false);
        tabGroup = view.findViewById(R.id.radio_group);
        viewPager = view.findViewById(com.magic.channel.R.id.view_pager);

        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        initViews();
    }

    private void initViews() {

        fragments = new ArrayList<>();
        // Categories "1", "2" and "3" map to pager indices 0, 1 and 2, and the radio and page
        // listeners below assume exactly this order.
        fragments.add(ShortVideoFragment.newInstance("1"));
        fragments.add(ShortVideoFragment.newInstance("2"));
        fragments.add(ShortVideoFragment.newInstance("3"));

        tabGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any checked id other than radio1 or radio2 falls through to page 2.
                if (checkedId == R.id.radio1) {
                    viewPager.setCurrentItem(0);
                } else if (checkedId == R.id.radio2){
                    viewPager.setCurrentItem(1);
                } else {
                    viewPager.setCurrentItem(2);
                }
            }
        });

        FragmentAdapter adapter = new FragmentAdapter(getChildFragmentManager(), fragments);
        viewPager.setAdapter(adapter);
        // This call runs before the page-change listener is added, so this first selection checks
        // no radio button; the layout's own initial state applies.
        viewPager.setCurrentItem(1);
        // Keeps up to two pages on each side of the current one, which with three pages covers all
        // of them from any position, e.g. from page 0 both pages 1 and 2 stay loaded.
        viewPager.setOffscreenPageLimit(2);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Mirrors the tab listener's mapping in reverse, and any position above 1 checks
                // radio3.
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
