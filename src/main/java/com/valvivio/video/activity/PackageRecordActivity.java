/*
 * Shows two PackRecordFragment pages, built with type 1 and type 2, in a view pager under two text
 * tabs. An indicator line under the tabs is moved by changing its left margin as the pages scroll.
 * initViews must run first, since it sets tabOffset and tabWidth, which the scroll listener later
 * adds together. Tab taps change the pager page, and page selection recolors the tabs and records
 * currentPage, which the scroll listener uses to place the line.
 */
package com.valvivio.video.activity;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.valvivio.video.fragment.PackRecordFragment;
import com.valvivio.video.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class PackageRecordActivity extends FragmentActivity implements View.OnClickListener {

    private TextView getTab, useTab;
    private ViewPager viewPager;
    private ImageView tabLine;
    private List<Fragment> fragments;
    /**
     * Indicator geometry in pixels. tabWidth (108dp) is the distance the line moves between the
     * two tabs, and tabOffset is its left margin under the first tab.
     */
    private int tabWidth, tabOffset;
    /**
     * Last selected page, 0 at start.
     */
    private int currentPage;
    private View backView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_package_record);
        initViews();
        initFragments();
        initPageListener();
    }

    private void initViews() {
        backView = findViewById(R.id.user_info_back);
        getTab = (TextView) findViewById(R.id.record_tv_get);
        useTab = (TextView) findViewById(R.id.record_tv_use);
        tabLine = (ImageView) findViewById(R.id.tvline);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        tabWidth = ScreenUtils.dpToPx(this, 108.0F);
        getTab.setOnClickListener(this);
        useTab.setOnClickListener(this);
        backView.setOnClickListener(this);
        // computeIndicatorOffset also stores tabOffset, so the line starts under the first tab and
        // later scroll offsets build on that value.
        setIndicatorMargin(computeIndicatorOffset());
    }

    private void initFragments() {
        fragments = new ArrayList<>();
        PackRecordFragment fragment1 = new PackRecordFragment();
        Bundle bundle1 = new Bundle();
        bundle1.putInt("type", 1);
        fragment1.setArguments(bundle1);
        PackRecordFragment fragment2 = new PackRecordFragment();
        Bundle bundle2 = new Bundle();
        bundle2.putInt("type", 2);
        fragment2.setArguments(bundle2);
        fragments.add(fragment1);
        fragments.add(fragment2);
        // A limit equal to the page count keeps both pages created alongside the visible one.
        viewPager.setOffscreenPageLimit(fragments.size());
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            // Since super is not called, the fragment manager never detaches a page when it leaves
            // the window.
            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                // pages are kept alive, nothing is destroyed
            }

        });
    }

    private void initPageListener() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // While position is 0, whether on page 0 or swiping back from page 1, the line
                // follows the finger at tabOffset + tabWidth × positionOffset. For example, with
                // tabOffset 324 and tabWidth 324, a halfway swipe gives 324 + 162 = 486.
                if ((position == 0 && currentPage == 0) || (position == 0 && currentPage == 1)) {
                    int offset = tabOffset + (int) (tabWidth * positionOffset);
                    setIndicatorMargin(offset);
                }
                // Once settled on page 1, position is 1, so the line is pinned at tabOffset +
                // tabWidth, which is 648 in the example above.
                if (currentPage == 1 && position == 1) {
                    int offset = tabOffset + tabWidth;
                    setIndicatorMargin(offset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // The selected tab uses color_3 and the other uses color_9.
                switch (position) {
                    case 0:
                        getTab.setTextColor(ContextCompat.getColor(PackageRecordActivity.this, R.color.color_3));
                        useTab.setTextColor(ContextCompat.getColor(PackageRecordActivity.this, R.color.color_9));
                        break;
                    case 1:
                        getTab.setTextColor(ContextCompat.getColor(PackageRecordActivity.this, R.color.color_9));
                        useTab.setTextColor(ContextCompat.getColor(PackageRecordActivity.this, R.color.color_3));
                        break;
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }


    private void setIndicatorMargin(int offset) {
        // The cast requires tvline to sit directly inside a FrameLayout; otherwise
        // ClassCastException is thrown.
        FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) tabLine.getLayoutParams();
        layoutParams.leftMargin = offset;
        tabLine.setLayoutParams(layoutParams);
    }

    private int computeIndicatorOffset() {
        WindowManager wm = (WindowManager) this.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics mDisplayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(mDisplayMetrics);
        // Half the screen width minus 72dp. For example, 1080 px wide at density 3 gives 540 − 216
        // = 324.
        tabOffset = mDisplayMetrics.widthPixels / 2 - ScreenUtils.dpToPx(this, 72.0F);
        return tabOffset;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.record_tv_get:
                // Tab taps only change the page. The page listener then updates the colors and the
                // line.
                viewPager.setCurrentItem(0);
                break;
            case R.id.record_tv_use:
                viewPager.setCurrentItem(1);
                break;
            case R.id.user_info_back:
                finish();
                break;
        }
    }

}
