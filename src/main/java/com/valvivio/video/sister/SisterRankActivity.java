/*
 * Screen that shows two ranking lists in swipeable tabs under a back button. initViews builds the
 * pager and its tab strip from parallel title and fragment lists, and the back button closes the
 * activity.
 */
package com.valvivio.video.sister;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;
import com.valvivio.video.activity_new.base.BaseInjectActivity;
import com.valvivio.video.adapter.base_adapter.CommonFragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class SisterRankActivity extends BaseInjectActivity {

    @BindView(R.id.iv_back)
    AppCompatImageView ivBack;
    @BindView(R.id.tablayout)
    XTabLayout mTabLayout;
    @BindView(R.id.viewpager)
    ViewPager mViewPager;
    @BindView(R.id.space_status)
    View spaceStatus;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_sister_rank;
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initViews() {
        setStatusHeight(spaceStatus);
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getSupportFragmentManager());
        // A limit of 4 exceeds the two pages, so neither tab's fragment is destroyed when swiping
        // between them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(adapter);
        // Titles and fragments are paired by index: position 0 is the rich_man tab with
        // RankFragment.newInstance(0), position 1 the rising_star tab with newInstance(1).
        List<String> tialList = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        tialList.add(getString(R.string.rich_man));
        tialList.add(getString(R.string.rising_star));
        fragments.add(RankFragment.newInstance(0));
        fragments.add(RankFragment.newInstance(1));
        adapter.setData(tialList, fragments);
        // Called after setData so the tabs are created once the adapter already holds its pages.
        mTabLayout.setupWithViewPager(mViewPager);

    }


    @OnClick(R.id.iv_back)
    public void onClick() {
        finish();
    }
}
