/*
 * Activity base that fills a tab strip (R.id.tabs) and a ViewPager (R.id.base_tabpager) in the
 * subclass layout. After super.onCreate has set and bound the content, initTabs asks the subclass
 * for fragments and titles, checks that both lists are non-empty and the same size, styles the
 * tabs through TabInit and gives the pager an adapter over the fragment list. If the check fails
 * it only logs, and the pager gets no adapter.
 */
package com.valvivio.video.base.mvp;

import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.valvivio.video.mvp.util.TabInit;
import com.valvivio.video.mvp.view.MyTabLayout;

import java.util.ArrayList;

public abstract class MvpBaseTabActivity<V extends BaseView, T extends BasePresenter<V>> extends AbsMvpBaseActivity<V, T> {


    private final String tag = "MvpBaseTabActivity";
    private MyAdapter adapter;

    /**
     * Replaced by createFragments() in initTabs; the adapter reads this field each time, so count
     * and pages follow it.
     */
    protected ArrayList<Fragment> fragments = new ArrayList<>();

    protected MyTabLayout tabLayout;
    protected ArrayList<String> titles = new ArrayList<>();
    protected ViewPager viewPager;

    @Override
    protected void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // Must follow super.onCreate, since the tab views and the context field used by
        // setupTabLayout exist only after it.
        initTabs();
    }

    /**
     * 初始化tabs
     */
    protected void initTabs() {
        tabLayout = (MyTabLayout) findViewById(R.id.tabs);
        viewPager = (ViewPager) findViewById(R.id.base_tabpager);
        fragments = createFragments();
        titles = createTitles();
        Log.e(tag, "fragments.size():" + (fragments == null ? 0 : fragments.size()) + ",titles.size():" + (titles == null ? 0 : titles.size()));
        // For example, three fragments with two titles fail the size check, so the method logs and
        // returns before any tab or adapter is set up.
        if (fragments == null || fragments.size() == 0 || titles == null || titles.size() == 0 || titles.size() != fragments.size()) {
            Log.e(tag, "BaseTabViewPagerActivity:The number of titles and fragments is wrong.Please make sure that their number is not 0 and the number is equal. ");
            return;
        }
        setupTabLayout();
        // With this behaviour only the current page is resumed and other pages are held at
        // STARTED, so onResume marks the page the user sees.
        adapter = new MyAdapter(getSupportFragmentManager(), FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
        viewPager.setAdapter(adapter);
    }

    /**
     * 初始化TabLayout的样式
     */
    protected void setupTabLayout() {
        TabInit.init(context, tabLayout, viewPager, getTabType(), titles);
    }

    protected TabInit.TabType getTabType() {
        // Scrollable tabs by default; override to choose another TabInit type.
        return TabInit.TabType.scroll;
    }

    /**
     * 获取每个tab需要显示的fragment
     */
    protected abstract ArrayList<Fragment> createFragments();


    /**
     * 获取每个tab需要显示的title
     */
    protected abstract ArrayList<String> createTitles();

    protected class MyAdapter extends FragmentStatePagerAdapter {


        public MyAdapter(@NonNull FragmentManager fm, int behavior) {
            super(fm, behavior);
        }
        @NonNull
        @Override
        public Fragment getItem(int position) {
            // Returns the same instances from the list, so a page the adapter removes and later
            // needs again comes back as the same fragment object.
            return fragments.get(position);
        }

        @Override
        public int getCount() {
            return fragments == null ? 0 : fragments.size();
        }

    }

}
