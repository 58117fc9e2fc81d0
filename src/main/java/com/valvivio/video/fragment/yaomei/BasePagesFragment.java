/*
 * Hosts a set of child fragments in a ViewPager with a linked XTabLayout. Subclasses supply the
 * pages through createPageItems, and initView turns them into the pager adapter's data once the
 * bound views exist.
 */
package com.valvivio.video.fragment.yaomei;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;
import com.valvivio.video.adapter.base_adapter.CommonFragmentPagerAdapter;
import com.valvivio.video.base.BaseBindFragment;
import com.valvivio.video.fragment.version_new.TabPage;

import java.util.ArrayList;
import java.util.List;

public abstract class BasePagesFragment extends BaseBindFragment {

    @BindView(R.id.viewpager)
    ViewPager mViewPager;

    @BindView(R.id.tablayout)
    XTabLayout mTabLayout;

    @Override
    protected void initData() {

    }

    @Override
    protected void initView() {
        // The child fragment manager keeps the page fragments nested under this fragment rather
        // than under the hosting activity.
        CommonFragmentPagerAdapter adapter = new CommonFragmentPagerAdapter(getChildFragmentManager());
        // Keeps up to four pages on each side of the current one alive, so switching between tabs
        // does not recreate them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(adapter);

        List<TabPage> list = createPageItems();

        // Titles and fragments are filled in the same order, so index i of each list belongs to
        // the same tab.
        List<String> titles = new ArrayList<>();
        List<Fragment> fragments = new ArrayList<>();
        for (TabPage page : list) {
            titles.add(page.getTitle());
            fragments.add(page.getFragment());
        }
        adapter.setData(titles, fragments);
        mTabLayout.setupWithViewPager(mViewPager);
    }

    /**
     * Called on each initView and must not return null; the order of the returned pages is the tab
     * order.
     */
    @NonNull
    protected abstract List<TabPage> createPageItems();

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_yoamei_fragment_pages_layout;
    }
}
