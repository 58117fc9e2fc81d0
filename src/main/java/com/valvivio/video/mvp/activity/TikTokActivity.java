/*
 * Shows full-screen short videos as fragment pages opened from a list, starting at the tapped
 * position. Type "4" shows one page of a single user's videos with the tab bar hidden. Types "1"
 * to "3" build follow, recommend and special-area tabs, and only the tab matching the type gets
 * the incoming list and position. The activity then opens on that tab. The floating window is
 * closed before the layout is set.
 */
package com.valvivio.video.mvp.activity;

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
import com.valvivio.video.mvp.fragment.TikTokFragment1;
import com.valvivio.video.utils.StatusBarUtils;
import com.valvivio.video.view.dialog.FloatWindowManager;

import java.util.ArrayList;
import java.util.List;

/**
 * 小视频播放页面
 */
public class TikTokActivity extends EmptyActivity {
    private SlidingTabLayout tabLayout;
    private ViewPager viewPager;
    private List<Fragment> fragments;
    int position;
    String type;
    String userName;
    /**
     * Passed unchanged to the one fragment that starts from it; null when the "list" extra is
     * absent.
     */
    private ArrayList<ShortVideoListBean> videoList;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FloatWindowManager.getInstance().closeWindow();
        StatusBarUtils.setStatusBarDefault(this);
        setContentView(R.layout.activity_tik_tok);

        position = getIntent().getIntExtra("position", 0);
        type = getIntent().getStringExtra("type");
        userName = getIntent().getStringExtra("userName");
        videoList = getIntent().getParcelableArrayListExtra("list");

        initViews();
        if (TextUtils.equals(type, "4")) {
            setupSingleFragment();
        } else {
            setupFragments();
        }
    }

    /**
     * 单个用户的视频页面，隐藏标签栏
     */
    private void setupSingleFragment() {
        fragments = new ArrayList<>();
        fragments.add(TikTokFragment1.newInstanceWithUser("4", position, userName, videoList));
        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // A single empty title keeps the tab layout's title count equal to the single page; the
        // bar is then made invisible, which still keeps its space in the layout.
        String[] titles = {""};
        tabLayout.setViewPager(viewPager, titles);
        tabLayout.setVisibility(View.INVISIBLE);
    }

    /**
     * 关注、推荐、专区三个页面
     */
    private void setupFragments() {
        fragments = new ArrayList<>();
        // Index of the tab opened first. It stays 1 when the type matches none of the cases, and
        // then no pages are added.
        int part = 1;
        if (TextUtils.equals(type, "1")) {
            //按道理只有当前观察的要传入position参数，其他两个默认为0就可以了
            fragments.add(TikTokFragment1.newInstance("1", position, videoList));
            fragments.add(TikTokFragment1.newInstance("2", 0, null));
            fragments.add(TikTokFragment1.newInstance("3", 0, null));
            part = 0;
        } else if (TextUtils.equals(type, "2")) {
            fragments.add(TikTokFragment1.newInstance("1", 0, null));
            fragments.add(TikTokFragment1.newInstance("2", position, videoList));
            fragments.add(TikTokFragment1.newInstance("3", 0, null));
            part = 1;
        } else if (TextUtils.equals(type, "3")) {
            fragments.add(TikTokFragment1.newInstance("1", 0, null));
            fragments.add(TikTokFragment1.newInstance("2", 0, null));
            fragments.add(TikTokFragment1.newInstance("3", position, videoList));
            part = 2;
        }

        FragmentAdapter pagerAdapter = new FragmentAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        // With three pages, a limit of 2 keeps every page alive from any tab, so switching tabs
        // does not recreate fragments.
        viewPager.setOffscreenPageLimit(2);
        String[] titles = {getString(R.string.attention), getString(R.string.recommend), getString(R.string.special_area)};
        tabLayout.setViewPager(viewPager, titles);
        // Opens on the tab that received the list: 0, 1 or 2 for types "1", "2" and "3".
        viewPager.setCurrentItem(part);
    }

    private void initViews() {
        tabLayout = findViewById(R.id.slidingTabLayout);
        viewPager = findViewById(com.magic.channel.R.id.view_pager);
        findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}
