/*
 * Hosts a ViewPager of YZBTikTokFragment pages chosen by the "type" extra, with the start
 * position, user name and video list also taken from the intent. Type "4" gets a single page built
 * with the user name and list, and its tab strip is hidden. Any other type gets two tabbed pages
 * titled from the attention and recommend strings. Any floating window is closed before the layout
 * is set.
 */
package com.valvivio.video.mvp.valvivio.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.ccvideo.R;
import com.flyco.tablayout.SlidingTabLayout;
import com.valvivio.video.adapter.FragmentAdapter;
import com.valvivio.video.base.mvp.EmptyActivity;
import com.valvivio.video.bean.ShortVideoListBean;
import com.valvivio.video.mvp.valvivio.fragment.YZBTikTokFragment;
import com.valvivio.video.utils.StatusBarUtils;
import com.valvivio.video.view.dialog.FloatWindowManager;

import java.util.ArrayList;
import java.util.List;

public class YZBTikTokActivity extends EmptyActivity {

    private List<Fragment> mFragments;
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private ArrayList<ShortVideoListBean> list;
    /**
     * Index in list to open at; passed only to the page that also receives list.
     */
    int position;
    String type;
    String userName;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatWindowManager.getInstance().closeWindow();
        StatusBarUtils.setStatusBarDefault(this);
        setContentView(R.layout.valvivio_activity_tik_tok);

        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");
        userName = getIntent().getStringExtra("userName");
        list = getIntent().getParcelableArrayListExtra("list");

        initViews();

        if (TextUtils.equals(type, "4")) {
            setupSingleTypeTabs();
        } else {
            setupDoubleTabs();
        }
    }

    /**
     * A one-entry empty title array is bound to match the single page, then the strip is hidden
     * with INVISIBLE, so it keeps its space in the layout.
     */
    private void setupSingleTypeTabs() {
        mFragments = new ArrayList<>();
        mFragments.add(YZBTikTokFragment.newInstance7("4",position, userName, list));
        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        String[] titles = new String[]{""};
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * Page "1" always comes first and page "2" second. Type "1" gives list and position to page
     * "1" and opens it; otherwise page "2" opens, e.g. type "2" with position 3 opens page "2" at
     * item 3 of list.
     */
    private void setupDoubleTabs() {
        int current = 0;
        mFragments = new ArrayList<>();
        if (TextUtils.equals(type, "1")) {
            mFragments.add(YZBTikTokFragment.newInstance8("1", position, list));
            mFragments.add(YZBTikTokFragment.newInstance8("2", 0, null));
            current = 0;
        } else {
            // Any type other than "1" or "2" gets both pages with no list; current is still 1.
            if (TextUtils.equals(type, "2")) {
                mFragments.add(YZBTikTokFragment.newInstance8("1", 0, null));
                mFragments.add(YZBTikTokFragment.newInstance8("2", position, list));
            } else {
                mFragments.add(YZBTikTokFragment.newInstance8("1", 0, null));
                mFragments.add(YZBTikTokFragment.newInstance8("2", 0, null));
            }
            current = 1;
        }

        FragmentAdapter adapter = new FragmentAdapter(getSupportFragmentManager(), mFragments);
        viewPager.setAdapter(adapter);
        String[] titles = new String[]{getString(R.string.attention), getString(R.string.recommend)};
        tabLayout.setViewPager(viewPager, titles);
        viewPager.setCurrentItem(current);
    }

    private void initViews() {
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(com.magic.channel.R.id.view_pager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                YZBTikTokActivity.this.finish();
            }
        });
    }
}
