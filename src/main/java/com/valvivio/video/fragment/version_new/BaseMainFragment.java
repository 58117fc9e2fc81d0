/*
 * Main-screen container fragment that hosts child fragments in a ViewPager whose pages come from
 * getTabItems, which subclasses override. The base version returns null, which leaves the pager
 * empty. When pages exist, it hides the logo, spacer and XTabLayout, then shows a clickable
 * MagicIndicator title strip for two or more pages or a plain title for a single page. Pager
 * scroll and selection events are forwarded to the indicator, and each selection also restyles the
 * header and status bar through updateTitleStyle. onHiddenChanged passes visibility changes on to
 * the current page when it is a chat fragment, and the search and logo buttons open their
 * activities.
 */
package com.valvivio.video.fragment.version_new;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.androidkun.xtablayout.XTabLayout;
import com.ccvideo.R;
import com.viewpagerindicator.TitlePageIndicator;
import com.valvivio.video.activity_new.EasyLiveMyCenterActivity;
import com.valvivio.video.activity_new.SearchActivity;
import com.valvivio.video.activity_new.fragment.NewPrivateChatFragmet;
import com.valvivio.video.adapter.base_adapter.CommonFragmentPagerAdapter;
import com.valvivio.video.bean.eventbus.RefreshMainPageFragmentEvent;
import com.valvivio.video.utils.AnalyticsUtils;
import com.valvivio.video.utils.ShareUtils;
import com.valvivio.video.view.GuideTipView;
import com.valvivio.video.view.MyUserPhoto;
import com.valvivio.video.view.NoSlideViewPager;
import com.valvivio.video.view.indicator.MagicIndicator;
import com.valvivio.video.view.indicator.adapter.NavigatorAdapter;
import com.valvivio.video.view.indicator.base.IPagerIndicator;
import com.valvivio.video.view.indicator.base.PagerTitleView;
import com.valvivio.video.view.indicator.CommonNavigator;
import com.valvivio.video.view.indicator.title.ClipPagerTitleView;
import com.valvivio.video.view.indicator.title.CommonPagerTitleView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

//主界面父fragmnget
public class BaseMainFragment extends AbstractBaseFragment {

    protected CommonFragmentPagerAdapter pagerAdapter;
    /**
     * With style 1 and the second page current, indicator titles use white tones instead of the
     * header colours.
     */
    protected int pageStyle;//分页页面的样式

    @BindView(R.id.view_space)
    View viewSpace;
    @BindView(R.id.xTablayout) XTabLayout mTablayout;

    @BindView(R.id.person_pager) NoSlideViewPager mViewPager;//无法滑动viewpager
    @BindView(R.id.person_indicator) TitlePageIndicator mTitlePageIndicator;

    //指示器
    @BindView(R.id.magic_indicator)
    MagicIndicator mMagicIndicator;

    @BindView(R.id.home_page_title_bkg_rl) View mHomePageTitleBkgRl;
    @BindView(R.id.tip_viewHead) GuideTipView guideTipView;

    //title
    @BindView(R.id.text_title) TextView mTvTItle;
    @BindView(R.id.magic_indicator_layout) View mMagicLayout;

    //search
    @BindView(R.id.tab_bar_search_btn) View mTabSearchBtn;
    @BindView(R.id.iv_logo) MyUserPhoto mIvLogo;
    @BindView(R.id.iv_home_search)  ImageView mSearchView;


    @Override
    protected int getLayoutId() {
        return R.layout.fragment_base_main1;
    }

    @Override
    protected void initView() {
        setStatusBarColor3(R.color.white);

        // Consuming every touch stops taps on the header from reaching views beneath it.
        mHomePageTitleBkgRl.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });

        pagerAdapter = new CommonFragmentPagerAdapter(getChildFragmentManager());
        // Keeps up to four pages on each side of the current one alive, so switching tabs does not
        // recreate them.
        mViewPager.setOffscreenPageLimit(4);
        mViewPager.setAdapter(pagerAdapter);

        List<TabPage> tabItems = getTabItems();
        if(tabItems != null && tabItems.size() > 0) {

            // The tab layout is hidden but still linked to the pager below, so its selection
            // listener keeps firing as pages change.
            mIvLogo.setVisibility(View.GONE);
            viewSpace.setVisibility(View.GONE);
            mTablayout.setVisibility(View.GONE);

            mMagicIndicator.setVisibility(View.VISIBLE);
            mTablayout.setxTabDisplayNum(tabItems.size());

            final List<String> titles = new ArrayList<>();
            List<Fragment> fragments = new ArrayList<>();
            // Titles and fragments are built in the same order, so index i in each list refers to
            // the same page.
            for(TabPage t : tabItems) {
                titles.add(t.getTitle());
                fragments.add(t.getFragment());
            }
            pagerAdapter.setData(titles, fragments);

            // Example: three pages show the indicator strip, one page shows only its title text,
            // and otherwise the title stays hidden.
            if(titles.size() > 1) {
                mMagicLayout.setVisibility(View.VISIBLE);
                setupMagicIndicator();
            }else if(titles.size() == 1) {
                mTvTItle.setVisibility(View.VISIBLE);
                mTvTItle.setText(titles.get(0));
                mTvTItle.setTextColor(ContextCompat.getColor(activity, R.color.color_0));
            }

            mTablayout.addOnTabSelectedListener(new XTabLayout.OnTabSelectedListener() {
                @Override
                public void onTabSelected(XTabLayout.Tab tab) {
                    if(titles.size() == 0) {
                        return;
                    }
                    // Selecting the tab with exactly this title posts a refresh event on EventBus.
                    if(TextUtils.equals("热门", tab.getText())) {
                        EventBus.getDefault().post(new RefreshMainPageFragmentEvent());
                    }
                }

                @Override
                public void onTabUnselected(XTabLayout.Tab tab) {
                }

                @Override
                public void onTabReselected(XTabLayout.Tab tab) {
                }
            });

            // Linking happens last, so the tab layout builds its tabs from the adapter titles that
            // are already set.
            mTablayout.setupWithViewPager(mViewPager);
        }
    }

    /**
     * Builds the title strip with one clipped title per adapter page and no underline, since
     * getIndicator returns null; clicking a title selects its page.
     */
    private void setupMagicIndicator() {
        if(mMagicIndicator != null) {

            CommonNavigator commonNavigator = new CommonNavigator(activity);
            commonNavigator.setAdapter(new NavigatorAdapter() {
                @Override
                public int getCount() {
                    return pagerAdapter.getCount();
                }

                @Override
                public PagerTitleView getTitleView(Context context, final int position) {

                    CommonPagerTitleView commonPagerTitleView = new CommonPagerTitleView(context);
                    ClipPagerTitleView simplePagerTitleView = new ClipPagerTitleView(context);

                    simplePagerTitleView.setText((String) pagerAdapter.getPageTitle(position));
                    // dpToPx converts 17 dp to pixels for both the normal and the clipped text
                    // size.
                    simplePagerTitleView.setTextSize(ShareUtils.dpToPx(activity, 17.0F));
                    simplePagerTitleView.setmClipTextSize(ShareUtils.dpToPx(activity, 17.0F));

                    // Colours are chosen when a title view is created; updateTitleStyle calls
                    // notifyDataSetChanged so the titles are rebuilt for the current page.
                    if(1 == pageStyle && mViewPager.getCurrentItem() == 1) {
                        simplePagerTitleView.setClipColor(ContextCompat.getColor(activity, R.color.white));
                        simplePagerTitleView.setTextColor(getResources().getColor(R.color.half_white_really));
                    }else {
                        simplePagerTitleView.setClipColor(ContextCompat.getColor(activity, R.color.text_header_selected));
                        simplePagerTitleView.setTextColor(getResources().getColor(R.color.text_header_unselected));
                    }
                    simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            mViewPager.setCurrentItem(position);
                        }
                    });

                    commonPagerTitleView.setInnerPagerTitleView(simplePagerTitleView);
                    return commonPagerTitleView;
                }

                @Override
                public IPagerIndicator getIndicator(Context context) {
                    return null;
                }
            });

            mMagicIndicator.setNavigator(commonNavigator);

            // The indicator is not linked to the pager, so every pager event is forwarded to it
            // here.
            mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                    mMagicIndicator.dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
                }

                @Override
                public void onPageSelected(int position) {
                    // Restyling runs before the indicator is told about the selection.
                    updateTitleStyle(position);
                    mMagicIndicator.dispatchPageSelected(position);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    mMagicIndicator.dispatchPageScrollStateChanged(state);
                }
            });
        }
    }

    protected void updateTitleStyle(int position) {
        if(isAdded()){
            // Only FindsFragment gets page-specific styling: page 0 has a white header and the
            // dark search icon, page 1 has the ranking background and the white icon, and any
            // other page has a white header.
            if(this instanceof FindsFragment){
                if(mMagicIndicator.getNavigator() != null) {
                    mMagicIndicator.getNavigator().notifyDataSetChanged();
                }
                if(position == 0){
                    mSearchView.setBackgroundResource(R.drawable.home_icon_search_white);
                    mHomePageTitleBkgRl.setBackgroundColor(getResources().getColor(R.color.white));
                    setStatusBarColor3(R.color.white);
                    mSearchView.setBackgroundResource(R.drawable.home_icon_search);
                }else if(position == 1){
                    mHomePageTitleBkgRl.setBackgroundResource(R.drawable.bg_assets_ranking_header);
                    setStatusBarColor3(R.color.bg_find_rank_status);
                    mSearchView.setBackgroundResource(R.drawable.home_icon_search_white);
                }else{
                    mHomePageTitleBkgRl.setBackgroundColor(getResources().getColor(R.color.white));
                    setStatusBarColor3(R.color.white);
                    mSearchView.setBackgroundResource(R.drawable.home_icon_search);
                }

            }else if(this instanceof MainFriendFragment){
            }
        }
    }

    @Override
    protected void initData() {

    }

    protected void selectPage(final int position) {
        // Ignores an out-of-range position or a pager without an adapter; for example, with 3
        // pages, position 3 returns early.
        if (mViewPager == null || mViewPager.getAdapter() == null
                || mViewPager.getAdapter().getCount() <= position) {
            return;
        }

        // Posting defers the switch until the pager's queued work has run; the null check covers
        // views unbound before the Runnable executes.
        mViewPager.post(new Runnable() {
            @Override
            public void run() {
                if (mViewPager != null) {
                    mViewPager.setCurrentItem(position);
                }
            }
        });
    }

    protected void setCurrentPage(final int position) {
        Log.i("Chosen", "设置索引" + position);
        // Page 0 gets a white header and status bar at once, before the deferred page switch.
        if (position == 0) {
            mHomePageTitleBkgRl.setBackgroundColor(0xffffffff);
            setStatusBarColor3(R.color.white);
        }
        selectPage(position);
    }

    @OnClick({R.id.tab_bar_search_btn, R.id.iv_logo})
    public void onClickView(View view) {
        // Two separate checks compare the view id, and only one can match per click.
        if (view.getId() == R.id.tab_bar_search_btn) {
            startActivity(new Intent(getActivity(), SearchActivity.class));//跳转界面
            AnalyticsUtils.logEvent("discover_search_btn");
        }
        if (view.getId() == R.id.iv_logo) {
            startActivity(new Intent(getActivity(), EasyLiveMyCenterActivity.class));
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Nothing is forwarded before pages exist or after the views are unbound.
        if (pagerAdapter != null && pagerAdapter.getCount() > 0) {
            if(mViewPager == null) {
                return;
            }
            List<Fragment> fragments = pagerAdapter.getFragments();
            // The hidden flag reaches only the page currently shown, and only when it is one of
            // the two chat fragment types.
            if(fragments != null && mViewPager.getCurrentItem() < fragments.size()) {
                Fragment fragment = fragments.get(mViewPager.getCurrentItem());
                if (fragment instanceof PrivateChatFragment) {
                    ((PrivateChatFragment) fragment).onParentHiddenChanged(hidden);
                }
                if(fragment instanceof NewPrivateChatFragmet) {
                    ((NewPrivateChatFragmet) fragment).setPaused(hidden);
                }
            }
        }
    }

    /**
     * Subclasses return their pages here; null or an empty list leaves the pager without pages and
     * skips tab setup.
     */
    protected List<TabPage> getTabItems() {
        return null;
    }
}
